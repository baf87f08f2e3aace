/*
 * An activity for sending a support query. It prefills the name from the "user_details"
 * preferences, and its own onClick checks the query, phone and email fields before calling
 * send_email. send_email posts the stored name with the typed phone, query and email as encoded
 * query parameters, with a 180-second socket timeout, and opens DrawerActivity when the reply's
 * scalar is "mail sent". The toolbar's home button finishes the activity.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.DrawerActivity;
import com.galvidex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself only on Submit, so onClick below handles that one button.
 */
public class Feedback extends AppCompatActivity implements View.OnClickListener {
    EditText name,email,phone_no,query;
    TextView Submit;
    Toolbar toolbar;
    ProgressDialog pd;
    SharedPreferences shared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        name = (EditText)findViewById(R.id.name);

        pd = new ProgressDialog(this);
        email = (EditText)findViewById(R.id.email);
        phone_no = (EditText)findViewById(R.id.phone);
        query = (EditText)findViewById(R.id.query);
        Submit = (TextView)findViewById(R.id.submit);
        Submit.setOnClickListener(this);
        shared =getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // Only the name is prefilled; send_email reads the name from preferences again, not from
        // this field.
        name.setText(shared.getString("name", ""));

        getSupportActionBar().setTitle("Tutorapp");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The toolbar's home arrow closes this activity and returns to whatever started it.
            case android.R.id.home:
                finish();
                break;
        }

        // super is still called after finish, so the item is passed on as well.
        return super.onOptionsItemSelected(item);
    }


    private void send_email()
    {
        Log.e("send........","send");
        // Each value is encoded with Uri.encode, so a query "hi there" is sent as hi%20there.
        String url = ("http://tutorapp.example/app/support.php?name="+Uri.encode(shared.getString("name",""))+"&phone_no=" +Uri.encode(phone_no.getText().toString())+"&query="+Uri.encode(query.getText().toString())+"&email="+Uri.encode(email.getText().toString())).replace(" ", "%20");
        Log.e("urlll", url);
        // No message is set on this dialog, so it shows only the spinner.
        pd.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonreq = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj)
            {
                queue.stop();
                pd.dismiss();
                Log.e("res", obj.toString());

                try {
                    // Only the exact text "mail sent" counts as success; other text shows Network
                    // Problem, and a missing scalar field reaches the catch with the same toast.
                    if(obj.getString("scalar").equals("mail sent"))
                    {

                        Toast.makeText(Feedback.this, "Your  query is submitted successfully", Toast.LENGTH_LONG).show();
                        // DrawerActivity is started without finishing this activity, so Back from
                        // there returns here.
                        Intent i = new Intent(Feedback.this,DrawerActivity.class);
                        startActivity(i);

                    }
                    else
                        Toast.makeText(Feedback.this, "Network Problem", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Log.e("e", "e", e);
                    Toast.makeText(Feedback.this, "Network Problem", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError e) {
                queue.stop();
                pd.dismiss();
                Log.e("error", e.toString());
                Toast.makeText(Feedback.this, "Network Problem", Toast.LENGTH_LONG).show();

            }
        });
        // 180000 ms is three minutes per attempt; DefaultRetryPolicy retries up to its default
        // count and grows the timeout by the backoff factor each time.
        int socketTimeout = 180000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonreq.setRetryPolicy(policy);
        queue.add(jsonreq);
    }
    public Boolean emailchecking(String Email) {
        Boolean check = false;

        String semail = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if (!Email.matches(semail)) {
            Toast.makeText(this, "Please enter a valid email address", Toast.LENGTH_SHORT).show();
            check = true;
        }
        return check;
    }

    @Override
    public void onClick(View v) {

       Log.e("log","log");

        // Empty checks come first, then phone length, then the email pattern; send_email runs only
        // when all pass. The toast does not say which field is empty.
        boolean check1 = (query.getText().toString().length() <= 0);
        boolean check3 = (phone_no.getText().toString().length() <= 0);
        boolean check4 = (email.getText().toString().length() <= 0);
        if ( check1 | check3|check4) {

            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();

        }
        else if(phone_no.getText().length()!=10)
        {
            Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
        }
        // emailchecking returns true (and shows a toast) when the address is invalid
        else if (!emailchecking(email.getText().toString())) {
            Log.e("send", "send");
            send_email();
        }
    }
}
