/*
 * Shows one course's guide and lets a floating action menu switch the text between three pages:
 * the course itself, further education and job opportunities. All of them come as HTML from the
 * launching intent's "name", "desc", "education" and "jobs" extras. The course page is shown
 * first, so its button programFab1, built in code and appended to menu1, starts hidden. Each page
 * button hides itself and reveals the other two, so the menu always offers the two pages not on
 * screen. The menu button appears after a delay, and the toolbar's up arrow closes the activity.
 */
package com.galvidex;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

public class Professional_course_desc extends AppCompatActivity {
    View v;
    FloatingActionButton programFab1;
    private FloatingActionButton fab2, fab3;
    TextView heading, content;
    FloatingActionMenu menu1;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prof_course_desc);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Course Guide");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        menu1 = (FloatingActionMenu) findViewById(R.id.menu1);
        heading = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        // Html.fromHtml renders markup in the extras; the same two extras are read again whenever
        // the course page is shown.
        heading.setText(Html.fromHtml(getIntent().getStringExtra("name")));
        content.setText(Html.fromHtml(getIntent().getStringExtra("desc")));

        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        programFab1 = new FloatingActionButton(this);
        programFab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        programFab1.setLabelText("Course");
        programFab1.setImageResource(R.drawable.prof_course);
        menu1.addMenuButton(programFab1);
        programFab1.setVisibility(View.GONE);
        programFab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                programFab1.setVisibility(View.GONE);
                fab3.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.VISIBLE);

                heading.setText(Html.fromHtml(getIntent().getStringExtra("name")));
                content.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
                Log.e("Ist click", "click");
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                programFab1.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.VISIBLE);
                fab2.setVisibility(View.GONE);
                // Further education uses a fixed heading, unlike the course page, whose heading
                // comes from the intent.
                heading.setText("Further Education");
                content.setText(Html.fromHtml(getIntent().getStringExtra("education")));
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                programFab1.setVisibility(View.VISIBLE);
                fab3.setVisibility(View.GONE);
                fab2.setVisibility(View.VISIBLE);
                heading.setText("Job Opportunities");
                content.setText(Html.fromHtml(getIntent().getStringExtra("jobs")));

            }
        });

        menu1.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu1.isOpened())
                    Log.e("click2", "click2");
                // toggle(true) opens or closes the menu with animation; the log line above runs
                // only when the menu was open before the toggle.
                menu1.toggle(true);
            }
        });

        new ContextThemeWrapper(this, R.style.MenuButtonsStyle);
        menus.add(menu1);
        // Menus in the list are revealed one after another, the first after 400 ms and each later
        // one 150 ms after the previous; with only menu1 added, it appears at 400 ms.
        int delay = 400;
        for (final FloatingActionMenu menu : menus) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menu.showMenuButton(true);
                }
            }, delay);
            delay += 150;
        }

        // A tap outside the opened menu closes it.
        menu1.setClosedOnTouchOutside(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, finishes this activity.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
