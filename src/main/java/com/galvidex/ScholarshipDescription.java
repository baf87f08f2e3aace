/*
 * Shows one scholarship, fetched by the id passed in the Intent, inside a fragment container that
 * two buttons switch between eligibility and contact views. onCreate sets the title from the
 * passed name, shows a loading dialog and calls volley. The response fills the fields and places
 * Scholarship_Description_Frag in the container. str_name and description are static, so other
 * classes can read them without arguments; the remaining fields reach the fragments in Bundles
 * built by onClick. Until a response arrives those fields are null, and the buttons pass null
 * values.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import fragments.Contact_Frag;
import fragments.Eligibility_Frag;
import fragments.Scholarship_Description_Frag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScholarshipDescription extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so these outlive the activity and hold the last scholarship loaded; opening another
     * one overwrites both.
     */
    public static String str_name, description;
    String id, url, detail, gender, region, clas, phone, email, website;
    Toolbar toolbar;
    Button eligibility, contact;
    ProgressDialog pd;
    FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_description);
        id = getIntent().getStringExtra("id");
        str_name = getIntent().getStringExtra("name");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // fromHtml renders any HTML markup in the name for the title.
        getSupportActionBar().setTitle(Html.fromHtml(str_name));

        eligibility = (Button) findViewById(R.id.show_eligibility);
        contact = (Button) findViewById(R.id.show_contact);
        eligibility.setOnClickListener(this);
        contact.setOnClickListener(this);
        fm = getSupportFragmentManager();

        pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.show();
        volley();
    }

    private void volley() {
        url = "http://www.courseportal.example/app/scholarship_detail.php?id=" + id;
        Log.e("url", url);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        queue.stop();
                        pd.dismiss();
                        Log.e("response", "" + res);
                        try {
                            // The details sit in an array under the key Name; if it holds several
                            // objects, each overwrites the fields and the last one wins.
                            JSONArray array = res.getJSONArray("Name");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // This replaces the Intent's name with the server's copy, but the
                                // toolbar title keeps the Intent value.
                                str_name = obj.getString("name");
                                description = obj.getString("description");
                                detail = obj.getString("detail");
                                gender = obj.getString("gender");
                                region = obj.getString("region");
                                clas = obj.getString("class");
                                phone = obj.getString("phone");
                                email = obj.getString("email");
                                website = obj.getString("website");
                            }
                            // The fragment is created only after the fields are set, so the static
                            // values are already filled when it starts.
                            fm.beginTransaction().replace(R.id.Framelayout, new Scholarship_Description_Frag()).commit();
                        } catch (JSONException e) {
                            pd.dismiss();
                            Toast.makeText(ScholarshipDescription.this, "Network error", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(ScholarshipDescription.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
        queue.add(request);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle on each click means each fragment gets only its own keys.
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.show_eligibility:
                // These are whatever the last response set, or null if it has not arrived or has
                // failed.
                b.putString("detail", detail);
                b.putString("gender", gender);
                b.putString("region", region);
                b.putString("class", clas);
                Eligibility_Frag eligibility_frag = new Eligibility_Frag();
                eligibility_frag.setArguments(b);
                // replace removes whatever is in the container, including the description
                // fragment; no back stack entry is added, so Back leaves the activity.
                fm.beginTransaction().replace(R.id.Framelayout, eligibility_frag).commit();
                break;
            case R.id.show_contact:
                b.putString("phone", phone);
                b.putString("email", email);
                b.putString("website", website);
                Contact_Frag contact_frag = new Contact_Frag();
                contact_frag.setArguments(b);
                fm.beginTransaction().replace(R.id.Framelayout, contact_frag).commit();
                break;
        }
    }
}
