/*
 * Sends a password-reset request for an email address and reports the server's answer. onClick
 * refuses an empty field. Otherwise forgot_password shows a progress dialog, builds a query URL
 * with the encoded address and posts it through a Volley queue made just for this request. The
 * success and error callbacks both stop that queue and dismiss the dialog. The success callback
 * chooses its message, and whether to open Login, from the response's "scalar" field.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgotpassword extends AppCompatActivity implements View.OnClickListener {


    /**
     * Read as the email address, since its text is what gets sent as the email parameter.
     */
    EditText otp;
    TextView send;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);
        pd = new ProgressDialog(this);
        otp=(EditText)findViewById(R.id.otp);
        send=(TextView)findViewById(R.id.send);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Only an empty field is rejected; whitespace-only or malformed text is still sent to the
       // server.
       if(otp.getText().toString().length()<=0)
       {
           Toast.makeText(this, "Email Id cannot be blank", Toast.LENGTH_LONG).show();
       }
        else
       {
           forgot_password();
       }
    }

    private void forgot_password() {
        pd.show();
        // Uri.encode escapes the address for the query string, so a space has already become %20
        // and @ has become %40 by the time the replace runs.
        String url="http://www.appsite.example/mobileapp/forget.php?email="+Uri.encode(otp.getText().toString());
        url= url.replace(" ","%20");
        // A new queue is made for each call and stopped in whichever callback runs, so it serves
        // exactly one request.
        RequestQueue Queue = Volley.newRequestQueue(this);
        // The address travels in the query string; the POST body is null.
        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST,url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Queue.stop();
                pd.dismiss();
                try {
                    Log.e("res",response+"");
                    // Compares the exact text of "scalar". Any other value goes to the generic
                    // network-error branch, and a missing "scalar" key throws JSONException, which
                    // is handled below.
                    if(response.getString("scalar").equals("mail sent"))
                    {
                        Toast.makeText(getApplicationContext(), "Password is sent to your registered Email Id", Toast.LENGTH_LONG).show();
                        Intent i=new Intent(Forgotpassword.this,Login.class);
                        // Login is started without finishing this activity, so Back from Login
                        // returns here.
                        startActivity(i);
                    }
                    else if(response.getString("scalar").equals("Email Id is not match"))
                    {

                        Toast.makeText(getApplicationContext(), "The email id you entered is incorect", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Network Error.Try Again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Reached when the response has no string "scalar" field.
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_LONG).show();
                    Log.e("excptn","e",e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Queue.stop();
                pd.dismiss();
                Log.e("error", String.valueOf(error));
                Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_LONG).show();
            }
        });

        Queue.add(request);


    }


}
