/*
 * Collects a student's name, email and phone before handing off to PayUMoneyActivity, in one of
 * two modes chosen by whether the launching intent carries an "sms" extra. In "sms" mode the
 * spinner lists classes and the date and time fields are hidden; otherwise it lists genders and
 * the user picks a date and a quarter-hour time for a counsellor booking. Whatever the spinner
 * shows, its selection is kept in str_gender. The submit view runs onClick, which validates the
 * fields in a fixed order and then forwards them, plus the incoming amount, as intent extras.
 */
package com.galvidex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Student_Detail extends AppCompatActivity implements View.OnClickListener {
    EditText name, email, phoneNo, date, time;
    TextView payment;
    /**
     * str_gender holds the spinner's current selection as text, which is a class name rather than
     * a gender in "sms" mode; dtime holds the last picked time in unpadded "h:m" form.
     */
    String str_gender, dtime;
    MaterialSpinner spinner;
    TimePicker timepick;
    ArrayAdapter adapter;
    String[] Gender = {"Male", "Female"};
    String[] clas = {"IX", "X", "XI (Medical)", "XI (Non-Medical)", "XI (Commerce)", "XI (Humanities)", "XII (Medical)", "XII (Non-Medical)", "XII (Commerce)", "XII (Arts)"};

    Toolbar toolbar;
    ArrayAdapter adap;
    Dialog dialog;
    int hour, minute;
    View v;
    Calendar calendar;
    SimpleDateFormat dateFormatter;
    String str_date = "", str_time = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Galvidex");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        name = findViewById(R.id.user);
        email = findViewById(R.id.email);
        phoneNo = findViewById(R.id.phone);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        payment = findViewById(R.id.submit);
        payment.setOnClickListener(this);
        spinner = findViewById(R.id.spinner);

        // The mere presence of the "sms" extra selects the mode; its value is never read here.
        if (getIntent().hasExtra("sms")) {
            spinner.setFloatingLabelText("Select your Class");
            spinner.setHint("Select your Class");
            adap = new ArrayAdapter(this, android.R.layout.simple_spinner_item, clas);
            adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adap);
            date.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            // Hidden fields still get non-empty text so the empty-field check in onClick passes in
            // "sms" mode.
            date.setText("date");
            time.setText("time");
        } else {
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Gender);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns the selected array entry into a String, so a class
                // or a gender ends up in the same field.
                str_gender = spinner.getSelectedItem() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Locale.US keeps the digits and separators fixed, so 5 March 2024 always becomes
        // "03-05-2024".
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        // TYPE_NULL keeps the soft keyboard from opening, so the date field is filled only through
        // the picker dialog.
        date.setInputType(InputType.TYPE_NULL);


        calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // One dialog is built here, starting on today's date, and the same instance is shown on
        // every tap of the date field.
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it is passed on unchanged;
                // the time of day left from getInstance is dropped by the date-only format.
                newDate.set(year, monthOfYear, dayOfMonth);
                date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();


            }
        });


        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time.setText(showTimeDialog());
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled, and it closes the screen; every item is reported
        // as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    public String showTimeDialog() {
        // Each call builds a new title-less dialog holding a TimePicker and a Done button.
        final Dialog dialog1 = new Dialog(Student_Detail.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.show();
        dialog1.setContentView(R.layout.time_pick_dialog);
        TextView done = dialog1.findViewById(R.id.button5);
        timepick = dialog1.findViewById(R.id.timePicker);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentHour gives 0–23, so the wrap below works on a 24-hour clock.
                int hh = timepick.getCurrentHour();
                int mm = timepick.getCurrentMinute();
                // round the minutes to a quarter hour
                if (mm > 0 & mm < 8) {
                    // Minute windows: 1–7 give 0, 8–22 give 15, 23–37 give 30, 38–52 give 45, and
                    // 53–59 round up to the next hour at :00. A minute of 0 matches no branch and
                    // stays 0. For example 10:37 becomes 10:30 and 10:53 becomes 11:00.
                    mm = 0;
                } else if (mm >= 8 & mm < 23) {
                    mm = 15;
                } else if (mm >= 23 & mm < 38) {
                    mm = 30;
                } else if (mm >= 38 & mm < 53) {
                    mm = 45;
                } else if (mm >= 53 & mm <= 59) {
                    // From 23:53 onward the time wraps to 0:00, and the date field is not moved to
                    // the next day.
                    if (hh < 23) {

                        hh = hh + 1;
                        mm = 0;
                    } else {
                        hh = 0;
                        mm = 0;

                    }

                }
                showTime(hh, mm);
                // dtime is built without zero padding, so 11:00 is stored as "11:0", while
                // showTime writes "11:00" to the field.
                dtime = String.valueOf(hh) + ":" + String.valueOf(mm);
                dialog1.dismiss();
            }
        });
        return dtime;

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

    /**
     * Writes the picked time to the field, padding only a zero minute, so (9, 0) shows "9:00" and
     * (9, 15) shows "9:15"; the value returned is dtime as it stands, not the text written.
     */
    public String showTime(int hour, int min) {

        if (min == 0) {

            time.setText(hour + ":00");
        } else {

            time.setText(hour + ":" + min);
        }
        return dtime;
    }


    @Override
    public void onClick(View v) {
        // The checks run in order: any empty field first, then the email pattern, then a phone
        // length of exactly 10 characters; only one message shows per tap.
        if (name.getText().toString().length() <= 0
                | email.getText().toString().length() <= 0
                | phoneNo.getText().toString().length() <= 0
                | date.getText().toString().length() <= 0
                | time.getText().toString().length() <= 0
                | str_gender.length() <= 0) {
            Toast.makeText(Student_Detail.this, "Fill all the fields", Toast.LENGTH_LONG).show();
        } else if (emailchecking(email.getText().toString())) {

        } else if (phoneNo.getText().toString().length() != 10) {
            Toast.makeText(Student_Detail.this, "Enter a valid Phone No.", Toast.LENGTH_LONG).show();
        } else {

            Intent in = new Intent(Student_Detail.this, PayUMoneyActivity.class);
            in.putExtra("name", name.getText().toString());
            in.putExtra("email", email.getText().toString());
            in.putExtra("phone", phoneNo.getText().toString());
            // The amount is passed straight through from the intent that opened this screen.
            in.putExtra("amount", getIntent().getStringExtra("amount"));
            // "sms" mode sends the spinner value under "class" with only a failure URL; counsellor
            // mode sends it under "gender" together with the date, the time and both URLs.
            if (getIntent().hasExtra("sms")) {
                in.putExtra("payment_type", "sms");
                in.putExtra("class", str_gender);
                in.putExtra("failure_url", "http://payments.example/failure.php");
            } else {
                in.putExtra("payment_type", "counsellor");
                in.putExtra("gender", str_gender);
                in.putExtra("date", date.getText().toString());
                in.putExtra("time", time.getText().toString());
                in.putExtra("success_url", "http://payments.example/success1.php");
                in.putExtra("failure_url", "http://payments.example/failure1.php");
            }


            startActivity(in);

        }


    }

}
