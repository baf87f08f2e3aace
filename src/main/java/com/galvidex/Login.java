/*
 * Signs a user in against a remote login endpoint and routes them by the reply. onCreate goes
 * straight to DrawerActivity when the "log" flag is already set in the "user_details" preferences,
 * and otherwise turns part of two labels into links to Signup and Forgotpassword. The login
 * button's onClick checks that both fields are non-empty, shows the progress dialog and calls
 * volley(). The listener in volley() either reports bad credentials, sends an unverified user to
 * SendOtp, or stores the profile, sets "log" and opens DrawerActivity. Every navigation away calls
 * finish() first, so back does not return here.
 */
package com.galvidex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {

    TextView Createaccount, Forgotpassword, Login;
    EditText Email, Password;
    SharedPreferences pref;
    /**
     * mail and pass hold the typed input; name, email, password and clas hold values read back
     * from the server reply.
     */
    String mail, pass, name, email, password, clas;
    SharedPreferences.Editor editor;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlogin);
        Email = (EditText) findViewById(R.id.email);
        Password = (EditText) findViewById(R.id.password);
        Login = (TextView) findViewById(R.id.login);
        Forgotpassword = (TextView) findViewById(R.id.forgot);
        Createaccount = (TextView) findViewById(R.id.account);

        // The success path writes to this same preferences file, so a stored "log" flag persists
        // across launches.
        pref = getSharedPreferences("user_details", MODE_PRIVATE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A user whose "log" flag is already set never sees this screen; the setup below still
        // runs afterwards, because finish() does not end onCreate.
        if (pref.getBoolean("log", false)) {
            finish();
            Intent i = new Intent(Login.this, DrawerActivity.class);
            startActivity(i);
        }

        String text = "Don't have an account yet? Create an account";
        // indexOf("C") finds the only capital C, at the start of "Create", and lastIndexOf("t")
        // finds the final letter, so with the +1 end below the link covers exactly "Create an
        // account".
        int i1 = text.indexOf("C");
        int i2 = text.lastIndexOf("t");
        Createaccount.setMovementMethod(LinkMovementMethod.getInstance());
        Createaccount.setText(text,
                TextView.BufferType.SPANNABLE);
        // The text was set as SPANNABLE so getText() can be cast to Spannable and take a span;
        // LinkMovementMethod is what lets the span receive taps.
        Spannable myspan = (Spannable) Createaccount.getText();
        ClickableSpan myclickablespan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                finish();
                Intent in = new Intent(getApplicationContext(), Signup.class);
                startActivity(in);
                Log.e("nkklmxl,z;", "click1");
            }
        };
        myspan.setSpan(myclickablespan, i1, i2 + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String text1 = "Forgot Password? Click here";
        // Same scheme: "h" first occurs in "here" and the last "e" ends the string, so only "here"
        // is clickable.
        int i3 = text1.indexOf("h");
        int i4 = text1.lastIndexOf("e");
        Forgotpassword.setMovementMethod(LinkMovementMethod.getInstance());
        Forgotpassword.setText(text1,
                TextView.BufferType.SPANNABLE);
        Spannable span = (Spannable) Forgotpassword.getText();
        ClickableSpan clickablespan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                finish();
                Intent inte = new Intent(getApplicationContext(), Forgotpassword.class);
                startActivity(inte);
                Log.e("nkklmxl,z;", "click");
            }
        };
        span.setSpan(clickablespan, i3, i4 + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Logging in.Please wait");

        Login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mail = Email.getText().toString();
        pass = Password.getText().toString();
        // Both fields must be non-empty before any request is sent; otherwise only a toast appears
        // and the dialog stays hidden.
        if (mail.length() > 0 && pass.length() > 0) {
            pDialog.show();
            volley();
        } else
            Toast.makeText(this, "Email or Password cannot be blank", Toast.LENGTH_LONG).show();
    }

    private void volley() {

        String loginUrl = "http://www.backend.example/app/login.php";
        String url = loginUrl + "?email=" + Uri.encode(mail) + "&password=" + Uri.encode(pass);
        // the full url carries the password, so only the endpoint is logged
        Log.e("url", loginUrl);
        RequestQueue Queue = Volley.newRequestQueue(this);
        JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The per-call queue is stopped and the dialog closed before any branch, so every
                // outcome, parse failure included, leaves no spinner behind.
                Queue.stop();
                pDialog.dismiss();
                // length() counts top-level keys; an empty object falls through every branch and
                // shows nothing.
                int length = response.length();
                try {
                    if (length > 0) {
                        // the user record carries the password, so only the response's size is logged
                        Log.e("res", "" + length);

                        // A top-level "email" key marks the failure form of the reply; the message
                        // appears only when its value is the literal string "null".
                        if (response.has("email")) {
                            if (response.getString("email").equals("null"))
                                Toast.makeText(Login.this, "The Username or Password you entered is incorrect", Toast.LENGTH_LONG).show();
                        } else {
                            // Otherwise the user records sit in the "Name" array. Each element is
                            // checked in order: first for a "null" email, then for a status other
                            // than "verify", which sends the user to SendOtp.
                            JSONArray jsonArray = response.getJSONArray("Name");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                name = jsonObject.getString("name");
                                email = jsonObject.getString("email");
                                password = jsonObject.getString("password");
                                clas = jsonObject.getString("class");
                                Log.e("mail", email);
                                if (email.equals("null"))
                                    Toast.makeText(Login.this, "The email or password you entered is incorrect ", Toast.LENGTH_LONG).show();
                                else if (!jsonObject.getString("status").equals("verify")) {
                                    Toast.makeText(Login.this, "Please verify your Phone number", Toast.LENGTH_SHORT).show();
                                    finish();
                                    Intent intent = new Intent(Login.this, SendOtp.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "You are successfully logged in", Toast.LENGTH_LONG).show();
                                    // On success the profile fields are written to "user_details";
                                    // setting "log" to true is what lets onCreate skip this screen
                                    // next time. commit() writes synchronously before the activity
                                    // switch.
                                    editor = pref.edit();
                                    editor.putBoolean("log", true);
                                    editor.putString("name", name);
                                    editor.putString("class", clas);
                                    editor.putString("email", email);
                                    editor.putString("phone", jsonObject.getString("phone"));
                                    editor.putString("city", jsonObject.getString("city"));
                                    editor.putString("password", jsonObject.getString("password"));
                                    editor.commit();
                                    finish();
                                    Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Reached when a key such as "Name", "status", "phone" or "city" is absent;
                    // the dialog was already dismissed above.
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport and HTTP errors land here and get the same generic toast as a parse
                // failure.
                Queue.stop();
                pDialog.dismiss();
                Log.e("error", String.valueOf(volleyError));
                Toast.makeText(getApplicationContext(), "Network error", Toast.LENGTH_LONG).show();
            }
        });

        Queue.add(request);

    }

}
