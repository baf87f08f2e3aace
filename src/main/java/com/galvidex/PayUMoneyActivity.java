/*
 * Runs one payment for the details in the launching Intent. It shows the amount and a generated
 * transaction id, posts the details to a gateway script and reacts to the JSON status that comes
 * back. A status of paid goes straight to done, or through result first when a success page was
 * given; any other status goes through result with the failure page. done closes the progress
 * dialog, opens DrawerActivity only after success and finishes the activity. Network and parse
 * errors only dismiss the dialog and show a toast, leaving the activity open.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUMoneyActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView status;
    ProgressDialog pd;
    /**
     * surl is never null: it is empty when no success page was supplied, and onResponse tests its
     * length to choose the path.
     */
    String txnid, name, email, phone, amount, product, surl, furl, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payumoney);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment");
        status = (TextView) findViewById(R.id.payment_status);

        name = getIntent().getStringExtra("name");
        email = getIntent().getStringExtra("email");
        phone = getIntent().getStringExtra("phone");
        amount = getIntent().getStringExtra("amount");
        product = getIntent().getStringExtra("payment_type");
        // sms mode sends no success_url
        surl = getIntent().hasExtra("success_url") ? getIntent().getStringExtra("success_url") : "";
        furl = getIntent().getStringExtra("failure_url");
        // The id is the prefix plus the clock in milliseconds, so a reading of 1234 gives txn1234;
        // two payments started in the same millisecond would share an id.
        txnid = "txn" + System.currentTimeMillis();
        status.setText("Paying Rs " + amount + " for " + product + "\nTransaction id : " + txnid);

        pd = new ProgressDialog(this);
        pd.setMessage("Processing payment");
        // The dialog stays up across both requests; only done or an error path dismisses it.
        pd.show();
        pay();
    }

    private void pay() {
        // Only spaces are escaped, so a product value of Sms Service goes out as Sms%20Service.
        url = ("http://payments.example/gateway.php?txnid=" + txnid + "&amount=" + amount + "&productinfo=" + product
                + "&firstname=" + name + "&email=" + email + "&phone=" + phone + "&surl=" + surl + "&furl=" + furl).replace(" ", "%20");
        Log.e("url", url);
        // A new queue is made for this call and stopped inside whichever callback fires, so it
        // lives for this one request only.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        queue.stop();
                        Log.e("response", "" + res);
                        try {
                            // getString throws JSONException when status is missing, which lands
                            // in the catch below and is reported to the user as a network error.
                            if (res.getString("status").equals("paid")) {
                                status.setText("Payment successful\nTransaction id : " + txnid);
                                if (surl.length() > 0) {
                                    result(surl, true);
                                } else {
                                    done(true);
                                }
                            } else {
                                status.setText("Payment failed\nTransaction id : " + txnid);
                                // A failed payment always reports to the failure page before
                                // done(false) runs.
                                result(furl, false);
                            }
                        } catch (JSONException e) {
                            // After a parse error the activity stays open and the status text
                            // keeps its earlier value.
                            pd.dismiss();
                            Toast.makeText(PayUMoneyActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            Log.e("e", "e", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        pd.dismiss();
                        Log.e("err", "err", error);
                        Toast.makeText(PayUMoneyActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
        queue.add(request);
    }

    // tells the success or failure page the outcome of the transaction
    private void result(String page, final boolean paid) {
        RequestQueue queue = Volley.newRequestQueue(this);
        // The transaction id is the only query parameter sent to the page.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, page + "?txnid=" + txnid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        queue.stop();
                        Log.e("response", "" + res);
                        // The page's reply is not read; getting any reply is enough to finish.
                        done(paid);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Log.e("err", "err", error);
                        // An error from the page still ends with the payment's own outcome, so a
                        // failed report never turns a success into a failure.
                        done(paid);
                    }
                });
        queue.add(request);
    }

    private void done(boolean paid) {
        pd.dismiss();
        if (paid) {
            Toast.makeText(this, "Payment successful", Toast.LENGTH_LONG).show();
            // Only success opens DrawerActivity; on failure, finish just returns to the screen
            // underneath.
            startActivity(new Intent(this, DrawerActivity.class));
        } else {
            Toast.makeText(this, "Payment failed", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
