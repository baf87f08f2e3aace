/*
 * Describes the SMS news service with its activation charge; pressing Activate opens
 * Student_Detail with that charge and an sms marker.
 */
package com.galvidex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Sms_Service_description extends AppCompatActivity {
    Toolbar toolbar;
    TextView description;
    Button activate;
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_service_description);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sms Activation Service");

        // The charge arrives as a string and is shown and forwarded unchanged; a missing extra
        // appears as the text null.
        amount = getIntent().getStringExtra("amount");
        description = (TextView) findViewById(R.id.sms_description);
        description.setText(Html.fromHtml("Get news of courses, entrance exams, admissions and scholarships for your class by SMS on your phone.<br/><br/>Activation charge : Rs " + amount));

        activate = (Button) findViewById(R.id.activate);
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Sms_Service_description.this, Student_Detail.class);
                // Among the shown screens, only this one gives Student_Detail the sms extra;
                // counsellor_detail launches it with amount alone.
                i.putExtra("sms", "sms");
                i.putExtra("amount", amount);
                startActivity(i);
            }
        });
    }
}
