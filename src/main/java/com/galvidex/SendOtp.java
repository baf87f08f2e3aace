/*
 * Checks the code the user types against the "otp" int extra of the launching intent and, on a
 * match, posts the sign-up details carried in that intent's extras to the server. The extras
 * ("otp", "mail", "phone", "password", "name", "city", "class") are the only source of user data,
 * and each request reads them again from getIntent() rather than from fields. Each request makes
 * its own Volley queue, shows the shared progress dialog, and then stops the queue and dismisses
 * the dialog in both its success and error listeners. A successful registration saves the details
 * with "log" set to true in the "user_details" preferences, starts push notifications and opens
 * DrawerActivity. The resend button posts only email and phone and reports the reply in a toast.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendOtp extends AppCompatActivity implements View.OnClickListener {
    TextView Submit,Resend;
    EditText Otp;
    /**
     * Raw text from the OTP field, read again on every submit tap.
     */
    String code;
    SharedPreferences shared,pref;
    SharedPreferences.Editor editor;
    String url,mail,phone,random,otp;
    /**
     * One dialog serves both requests; each listener dismisses it, so a second tap while a request
     * is running shows the same dialog again.
     */
    ProgressDialog pd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    pd= new ProgressDialog(this);
        setContentView(R.layout.sendotp);
        Log.e("intnt","intnt");
        Otp=(EditText)findViewById(R.id.otp);
Submit=(TextView)findViewById(R.id.submit);
        Resend=(TextView)findViewById(R.id.resend);
        // Signup reads the same "user_details" file and skips itself when "log" is true, so the
        // keys written after registration must keep these names.
        shared = getSharedPreferences("user_details", Context.MODE_PRIVATE);

        Submit.setOnClickListener(this);
        Resend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                code=Otp.getText().toString();
                // Non-numeric or empty input counts as a wrong OTP
                if(code.matches("\\d{1,9}") && Integer.parseInt(code) == getIntent().getIntExtra("otp",0)){
                volley();}
                else
                {
                    Toast toast=Toast.makeText(this,"The OTP you entered is incorect",Toast.LENGTH_LONG);
                    toast.show();
                }


                break;
            case R.id.resend:
                resend_otp();
                break;
        }
    }

    // URL-encodes a query parameter value; null becomes "null" as in plain concatenation
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void resend_otp() {
         // Email and phone go as query parameters. The POST itself has a null JSON body.
         String url1="http://www.studyportal.example/mobileapi/resend.php?email="+encode(getIntent().getStringExtra("mail"))+"&phone="+encode(getIntent().getStringExtra("phone"));
        Log.e("urllllll",url1);
        pd.show();
        // The queue is final so the anonymous listeners can stop it once the reply or the error
        // arrives.
        final RequestQueue que= Volley.newRequestQueue(this);
        JsonObjectRequest req=new JsonObjectRequest(Request.Method.POST, url1,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        que.stop();
                        pd.dismiss();
                        Log.e("response",""+res);
                        try{
                            // The server's reply must be a JSON object with a "scalar" string. The
                            // match is exact and case-sensitive, and a missing key throws
                            // JSONException, which ends in the catch below.
                            if(res.getString("scalar").equals("message send successfully")){
                                Toast.makeText(SendOtp.this,"Otp is sent to your registerd mobile number", Toast.LENGTH_LONG).show();

                            }
                            else
                        {
                            Toast.makeText(SendOtp.this,"Network error", Toast.LENGTH_LONG).show();
                        }
                            }
                        catch(JSONException e){pd.dismiss();
                            Toast.makeText(SendOtp.this, "Network error", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            Log.e("e","e",e);}


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Stopping first ends this single-use queue whichever way the request
                        // finishes.
                        que.stop();
                        pd.dismiss();
                        Log.e("err","err",volleyError);
                        Toast.makeText(SendOtp.this, "Network error", Toast.LENGTH_LONG).show();
                    }
                });
        que.add(req);


    }

    private void volley() {
        // The int code is appended as plain digits, for example rand=4821, while every string
        // extra is URL-encoded. A missing string extra is sent as the text "null" by encode.
        url="http://www.studyportal.example/mobileapi/user_detail.php?email="+encode(getIntent().getStringExtra("mail"))+"&rand="
                +getIntent().getIntExtra("otp",0)+"&password="+encode(getIntent().getStringExtra("password"))+"&name="+encode(getIntent().getStringExtra("name"))
                +"&phone="+encode(getIntent().getStringExtra("phone"))+"&city="+encode(getIntent().getStringExtra("city"))+"&class="+encode(getIntent().getStringExtra("class"));
        url=url.replace(" ","%20");
        pd.show();
        RequestQueue queue= Volley.newRequestQueue(this);
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        queue.stop();
                        pd.dismiss();
                        Log.e("response",""+res);
                        try{
                            // Only this exact reply counts as success. Any other "scalar" value is
                            // treated as a wrong code.
                            if(res.getString("scalar").equals("registration successful")){
                                // finish() only marks the activity to close, so the lines below
                                // still run with this activity's intent and context.
                                finish();
                                Toast.makeText(SendOtp.this, "Registration Successful", Toast.LENGTH_LONG).show();
                                // Push setup happens only after a successful registration. Tagging
                                // by phone lets notifications be addressed to this number.
                                OneSignal.startInit(SendOtp.this).setNotificationOpenedHandler(new ExampleNotificationOpenedHandler()).setAutoPromptLocation(true).init();
                                OneSignal.sendTag("phone",getIntent().getStringExtra("phone"));
                                // These values mirror the intent extras so later launches can act
                                // without signing up again.
                                editor = shared.edit();
                                editor.putBoolean("log",true);
                                editor.putString("name",getIntent().getStringExtra("name"));
                                editor.putString("phone", getIntent().getStringExtra("phone"));
                                editor.putString("class", getIntent().getStringExtra("class"));
                                editor.putString("email", getIntent().getStringExtra("mail"));
                                editor.putString("city", getIntent().getStringExtra("city"));
                                editor.putString("password",getIntent().getStringExtra("password"));
                                // commit() writes synchronously, so "log" is already true when
                                // DrawerActivity starts.
                                editor.commit();
                                finish();
                                Intent i=new Intent(SendOtp.this,DrawerActivity.class);
                                startActivity(i);

                            }
                            else
                            {
                                // The local code check has already passed, so this message covers
                                // any server reply other than success.
                                Toast.makeText(SendOtp.this,"The OTP you entered is incorrect", Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(JSONException e){pd.dismiss();
                            Toast.makeText(SendOtp.this, "Network error", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            Log.e("e","e",e);}


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        queue.stop();
                        pd.dismiss();
                        Log.e("err","err",volleyError);
                        Toast.makeText(SendOtp.this, "Network error", Toast.LENGTH_LONG).show();
                    }
                });
        queue.add(request);
    }
    /**
     * Opening a notification starts DrawerActivity with a "notify" extra so that screen can tell
     * it was reached from a push.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Called when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param message        The message string the user seen/should see in the Android status bar.
         * @param additionalData The additionalData key value pair section of the notification.
         * @param isActive       Was the app in the foreground when the notification was received.
         */
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
            try {
                // Navigation happens before any JSON is read, so a failure while logging cannot
                // stop the screen from opening.
                Intent i = new Intent(SendOtp.this,DrawerActivity.class);
                i.putExtra("notify","notify");
                startActivity(i);
                if (additionalData != null) {
                    if (additionalData.has("actionSelected"))
                        Log.e("OneSignalExample", "OneSignal notification button with id " + additionalData.getString("actionSelected") + " pressed");

                    Log.e("OneSignalExample", "Full additionalData:\n" + additionalData.toString());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
