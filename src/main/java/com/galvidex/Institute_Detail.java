/*
 * Shows one institution's details, all taken from string extras of the launching intent. The name
 * becomes the toolbar title, and Picasso loads an image from a URL extra. About, programmes,
 * eligibility, contact and up to six specification bullets are shown as HTML-formatted text.
 * onCreate does all the work, and the only other behaviour is that the toolbar's home button
 * closes the screen.
 */
package com.galvidex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class Institute_Detail extends AppCompatActivity {

    TextView name;
    ImageView image;
    TextView text, text1, about, prog, contact, eligibility, text2;
    Typeface tf;
    /**
     * Starts empty and collects the bullet list, with each spec extra that is present adding to
     * it.
     */
    String spec = "";
    private ImageView mImageView;
    private Toolbar mToolbarView;
    private int mParallaxImageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutedetail);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mImageView = (ImageView) findViewById(R.id.image);
        mToolbarView = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(mToolbarView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));



        image = (ImageView) findViewById(R.id.image);
        // Picasso loads the "image" extra in the background and sets it on the view when it
        // arrives.
        Picasso.with(this).load(getIntent().getStringExtra("image")).into(image);
        text = (TextView) findViewById(R.id.text);

        text1 = (TextView) findViewById(R.id.text1);
        about = (TextView) findViewById(R.id.about);
        prog = (TextView) findViewById(R.id.programme);
        contact = (TextView) findViewById(R.id.contact);
        eligibility = (TextView) findViewById(R.id.eligibility);



        text2 = (TextView) findViewById(R.id.text2);
        TextView specifications = (TextView) findViewById(R.id.specification);
        // Each spec1 to spec5 that is present adds an HTML bullet entity, its text and two line
        // breaks; spec6 adds no breaks after it. For example, with only spec1 and spec3 the string
        // holds bullet, spec1, breaks, bullet, spec3, breaks, which shows as two bullet lines
        // separated by a blank line.
        if (getIntent().hasExtra("spec1")) {
            spec = "&#8226;" + getIntent().getStringExtra("spec1") + "<br/> <br/>";
        }
        if (getIntent().hasExtra("spec2")) {
            spec += "&#8226;" + getIntent().getStringExtra("spec2") + "<br/> <br/>";
        }
        if (getIntent().hasExtra("spec3")) {
            spec += "&#8226;" + getIntent().getStringExtra("spec3") + "<br/> <br/>";
        }
        if (getIntent().hasExtra("spec4")) {
            spec += "&#8226;" + getIntent().getStringExtra("spec4") + "<br/> <br/>";
        }
        if (getIntent().hasExtra("spec5")) {
            spec += "&#8226;" + getIntent().getStringExtra("spec5") + "<br/> <br/>";
        }
        if (getIntent().hasExtra("spec6")) {
            spec += "&#8226;" + getIntent().getStringExtra("spec6");
        }
        // fromHtml turns the entity and the <br/> tags into a bullet character and line breaks; an
        // empty spec gives an empty field.
        specifications.setText(Html.fromHtml(spec));
        about.setText(Html.fromHtml(getIntent().getStringExtra("about")));
        prog.setText(Html.fromHtml(getIntent().getStringExtra("prog")));
        // Joins the contact extras into lines: the address, then "state - pin", then labelled
        // email and phone. A missing extra appears as the word null, because Java string
        // concatenation writes a null String that way.
        contact.setText(Html.fromHtml(getIntent().getStringExtra("address") + "<br/>" +
                getIntent().getStringExtra("state") + " - " + getIntent().getStringExtra("pin")
                + "<br/>" + "Email : " + getIntent().getStringExtra("email") +
                "<br/>" + "Phone : " + getIntent().getStringExtra("phone")
        ));
        eligibility.setText(Html.fromHtml(getIntent().getStringExtra("eligibility")));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Home finishes the activity and returns to whatever screen started it. The call
                // still goes on to the superclass, whose result is returned.
                finish();
                break;


        }

        return super.onOptionsItemSelected(item);

    }

}
