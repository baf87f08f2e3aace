/*
 * Inflates the new-password layout, binds the one-time code, new-password and confirmation fields
 * plus the reset button, and routes reset taps to this activity's onClick.
 */
package com.galvidex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class NewPassword extends AppCompatActivity implements View.OnClickListener {
    EditText Otp, newpass, confirmpass;
    TextView Reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpassword);
        Otp = (EditText) findViewById(R.id.otp);
        newpass = (EditText) findViewById(R.id.newpass);
        confirmpass = (EditText) findViewById(R.id.confirmpass);
        Reset = (TextView) findViewById(R.id.reset);

        Reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
