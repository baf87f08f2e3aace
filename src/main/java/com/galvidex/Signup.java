/*
 * Collects a name, password, email, ten-character phone, a district from state_list and a class
 * from clas, and asks the server to send a four-digit code to that phone. If the "user_details"
 * preferences already have "log" set to true, it finishes and opens DrawerActivity. The two
 * spinner listeners keep `state` and `cls` in step with the selections. onClick validates every
 * field before volley() sends only the code, phone and email. On the expected reply, the code and
 * all entered details go as extras to SendOtp, which checks the code and completes registration; a
 * clickable span on the login text opens Login.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class Signup extends AppCompatActivity  implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    EditText Username,Password,Email,Phone;
    Spinner State,spinner_class;
    ProgressDialog pDialog;
TextView Signup,login,spinner_text;
    String url,user,pass,cls,mail,phone,semail;
    /**
     * Starts empty, so onClick rejects the form until the district spinner's listener has stored a
     * selection.
     */
    String state="";
    String[] state_list={"Ambala","Bhiwani"," Delhi(NCR)","Faridabad","Fatehabad","Gurgaon","Hisar","Jhajjar",
            "Jind","Kaithal","Karnal","Kurukshetra","Mahendragarh","Mewat","Palwal","Panchkula","Panipat","Rewari","Rohtak","Sirsa","Yamunanagar"};
    String[] clas={"IX","X","XI (Medical)","XI (Non-Medical)","XI (Commerce)","XI (Humanities)","XII (Medical)","XII (Non-Medical)","XII (Commerce)","XII (Arts)"};
/**
 * Made once per onCreate. The same value goes to the server in volley() and to SendOtp as the
 * "otp" extra.
 */
int randomPIN;
    SharedPreferences shared;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signup);
        // Four-digit OTP in the range 1000..9999
        randomPIN = new SecureRandom().nextInt(9000)+ 1000;
        shared=getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // finish() does not return from onCreate, so the rest of the setup below still runs before
        // the activity closes.
        if(shared.getBoolean("log",false)){
            finish();
            Intent i=new Intent(this,DrawerActivity.class);
            startActivity(i);
        }
Username=(EditText)findViewById(R.id.username);
        Password=(EditText)findViewById(R.id.password);
        State=(Spinner)findViewById(R.id.state);
        Email=(EditText)findViewById(R.id.email);
        Phone=(EditText)findViewById(R.id.phone);
         ArrayAdapter adap=new ArrayAdapter(this,R.layout.row_spn,state_list);
        State.setAdapter(adap);
        spinner_class=(Spinner)findViewById(R.id.clas);
        Signup=(TextView)findViewById(R.id.signup);
        Signup.setOnClickListener(this);
        login=(TextView)findViewById(R.id.login);
        pDialog=new ProgressDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) State.getSelectedView()).setTextColor(Color.WHITE);
                ((TextView) State.getSelectedView()).setTextSize(18f);
                ((TextView) State.getSelectedView()).setPadding(5,5,5,5);
                // Concatenating with "" turns the selected item into its String form for the
                // "city" extra.
                state=""+State.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        pDialog.setMessage("Signing Up.Please wait");
     ArrayAdapter adapter=new ArrayAdapter(this,R.layout.row_spn,clas);
        spinner_class.setAdapter(adapter);
        spinner_class.setOnItemSelectedListener(this);
        String forgot="Already Registered? Login";
        // In "Already Registered? Login", "L" is at index 20 and the last "n" at 24, so the span
        // covers 20 to 25 and exactly the word "Login" is clickable.
        int start=forgot.indexOf("L");
        int end=forgot.lastIndexOf("n");
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        login.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE makes getText() return a Spannable, so the cast on the next line holds.
        login.setText(forgot,TextView.BufferType.SPANNABLE);
        Spannable span= (Spannable) login.getText();
        ClickableSpan clickablespan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent i=new Intent(getApplicationContext(),Login.class);
                startActivity(i);
                Log.e("nkklmxl,z;","click");
            }
        };
        span.setSpan(clickablespan,start,end+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public void onClick(View v) {
        user = Username.getText().toString();
        mail = Email.getText().toString();
        phone = Phone.getText().toString();
        pass = Password.getText().toString();
        // `|` evaluates every operand. If any field or selection is empty, one toast is shown and
        // no request is sent.
        if (user.length() <= 0 | mail.length() <= 0 | phone.length() <= 0 | state.length() <= 0 | pass.length() <= 0 | Password.length()<=0 | cls.length() <= 0)        {
            Toast.makeText(this, "Fill all the fields", Toast.LENGTH_SHORT).show();

        } else {

// emailchecking returns true for an invalid address and has already shown its toast, so this
// branch does nothing.
if(emailchecking(mail)){

} else if (phone.length() != 10) {
    Toast.makeText(this, "Enter a valid Phone No.", Toast.LENGTH_SHORT).show();
}
else {


    if (cls.isEmpty()) {
        Toast.makeText(this, "Please select your class", Toast.LENGTH_SHORT).show();

    } else {
        // Shown here and dismissed by whichever volley() listener runs.
        pDialog.show();
        volley();
    }
        }
    }
    }


    public Boolean emailchecking(String Email){
        Boolean check=false;
        semail="^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if(!Email.matches(semail))
        {
            check=true;
            Toast.makeText(this, "Please enter a valid email address", Toast.LENGTH_SHORT).show();
        }
else
{
    return  check;
}
        return check;
    }

    // URL-encodes a query parameter value; null becomes "null" as in plain concatenation
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void volley()
    {

        // Only the code, phone and email go to the server here. Name, password, class and district
        // are held in fields until they are passed to SendOtp.
        url="http://studyportal.example/mobileapi/register.php?rand="+randomPIN+"&phone="+encode(phone)+"&email="+encode(mail);
        url=url.replace(" ","%20");
        RequestQueue queue= Volley.newRequestQueue(this);
        JsonRequest<JSONObject> request=new JsonObjectRequest(Request.Method.POST, url,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The single-use queue is stopped as soon as any reply arrives.
                queue.stop();
                try{
Log.e("res",""+response);
                    pDialog.dismiss();

                    // Unlike the checks in SendOtp, this reply match ignores case.
                    if(response.getString("scalar").equalsIgnoreCase("OTP Send successfully"))
                    {
                        // Closing this screen first means going back from SendOtp does not return
                        // to the filled-in form.
                        finish();
                        Toast.makeText(getApplicationContext(), "An OTP is sent to your registered Mobile Number", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), SendOtp.class);
                        // Stored as an int because SendOtp reads it with getIntExtra. A different
                        // type there would read as the default 0.
                        intent.putExtra("otp",randomPIN);
                        intent.putExtra("mail",mail);
                        intent.putExtra("password",pass);
                        intent.putExtra("name",user);
                        intent.putExtra("phone", phone);
                        intent.putExtra("class",cls);
                        // The selected district travels under the key "city", which SendOtp saves
                        // and sends under that name.
                        intent.putExtra("city", state);
                        startActivity(intent);
                    }

                    else {
                        // Any other "scalar" value is reported as an existing email or phone.
                        Toast.makeText(getApplicationContext(), "The email or phone number you entered is already registered", Toast.LENGTH_SHORT).show();
                    }
                }

                catch (Exception e)
                {   pDialog.dismiss();
                // A reply without a "scalar" string ends up here and is reported as a network
                // error.
                Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_SHORT).show();
                    Log.e("exception",e.getMessage());

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                pDialog.dismiss();
                Log.e("error",String.valueOf(volleyError));
                Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_SHORT).show();

            }
        });
        queue.add(request);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) spinner_class.getSelectedView()).setTextColor(Color.WHITE);
        ((TextView) spinner_class.getSelectedView()).setTextSize(15f);
        ((TextView) spinner_class.getSelectedView()).setPadding(10,10,10,10);
        // Stores the chosen class label, which onClick checks and which is passed to SendOtp as
        // "class".
        cls=spinner_class.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Prompts for a class when the spinner reports no selection. `cls` keeps its previous
        // value.
        Toast.makeText(this,"Please select your class",Toast.LENGTH_SHORT).show();
    }
}
