/*
 * Hosts the app's main screen: a navigation drawer list, a toolbar with a circular-reveal panel of
 * links, and one content frame (R.id.Framelayout). The fragment in that frame is swapped by drawer
 * taps, by launch-intent extras and by three broadcast receivers. onCreate picks the first
 * fragment from the extras, builds the drawer list from TITLES and ICONS plus the saved name and
 * email, and wires the touch handling that maps a tapped row to a fragment or activity. The
 * receivers are registered only between onResume and onPause, and each shows a new fragment built
 * from the broadcast's extras. The hidden flag is shared by the reveal animation in
 * onOptionsItemSelected and by hideRevealView, which onClick calls before acting on any link.
 */
package com.galvidex;

import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvidex.adapter.DrawerAdapter;

import fragments.About_US;
import fragments.Book_Counsellor;
import fragments.Comment;
import fragments.Datestory;
import fragments.DrawerFragment;
import fragments.EditProfile;
import fragments.Feedback;
import fragments.Notification;
import fragments.Professional_Courses;
import fragments.StoryList;
import fragments.counsellor_detail;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class DrawerActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private LinearLayout mRevealView;

    DrawerLayout Drawer;

    ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * True while the reveal panel counts as closed, which matches onCreate starting it GONE. It
     * turns false as soon as an open animation starts, but turns true again only when a close
     * animation ends or hideRevealView runs.
     */
    private boolean hidden = true;
    FragmentManager fm;
    DrawerFragment Frag;
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    /**
     * These fragments are created once in onCreate and then reused, so every drawer tap or launch
     * extra that targets one of them puts the same instance back into the frame.
     */
    EditProfile editprofilefrag;
    About_US about;
    Book_Counsellor book_counsellor;
    Professional_Courses prof_course;
    StoryList storylist;
    Institutions inst;
    Student_Detail student_detail;

    /**
     * Labels in drawer order. The adapter adds a header before them, so the touch handler treats a
     * row's position as its label's index plus one. Reordering this array means renumbering the
     * switch cases below.
     */
    String TITLES[] = {"About us", "Edit Profile", "Counsellor", "Professional Courses", "Sms Activation Service", "Today\'s Motvation", "Signout"};
    /**
     * Must keep the same length and order as TITLES, because each icon is paired with the label at
     * the same index.
     */
    int ICONS[] = {R.drawable.about, R.drawable.profile, R.drawable.counsellor, R.drawable.drawercourse, R.drawable.message, R.drawable.drawermotivation, R.drawable.signout};


    /**
     * Filled from the user_details preferences in onCreate before the adapter is built, and left
     * empty when no value is saved.
     */
    String NAME = "";
    String EMAIL = "";
    int PROFILE = R.drawable.userprofile;
   TextView contact,faq,fb,rate,galvidex,twitter,google;

    @Override
    protected void onResume() {
        super.onResume();
        // Each action string selects one receiver: "event" shows comments, "i" shows a story and
        // "counsellor" shows counsellor details. Broadcasts are handled only while the screen is
        // in the foreground. These three registrations must stay paired with the three
        // unregisterReceiver calls in onPause, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter("event");

        registerReceiver(receiver, filter);
        IntentFilter filte = new IntentFilter("i");
        registerReceiver(rcvr, filte);
        IntentFilter filt = new IntentFilter("counsellor");
        registerReceiver(counsellor, filt);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        unregisterReceiver(rcvr);
        unregisterReceiver(counsellor);

    }

    BroadcastReceiver rcvr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // show the story passed in the intent

            Bundle extras = intent.getExtras();
            FragmentManager fm = getSupportFragmentManager();
            Datestory story = new Datestory();
            story.setArguments(extras);
            // The broadcast's whole extras bundle becomes the fragment's arguments, so the sender
            // decides which keys the fragment gets. replace drops whatever fragment the frame held
            // before.
            fm.beginTransaction().replace(R.id.Framelayout, story).commit();


        }

    };
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // show the comments for the details passed in the intent
            Bundle arg = intent.getExtras();
            FragmentManager fmanager = getSupportFragmentManager();
            Comment comment_frag = new Comment();
            comment_frag.setArguments(arg);
            fmanager.beginTransaction().replace(R.id.Framelayout, comment_frag).commit();

        }
    };
    BroadcastReceiver counsellor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg, Intent intent) {
            // show the counsellor passed in the intent

            Bundle extra = intent.getExtras();
            FragmentManager fm2 = getSupportFragmentManager();
            counsellor_detail counsellor = new counsellor_detail();
            counsellor.setArguments(extra);
            fm2.beginTransaction().replace(R.id.Framelayout, counsellor).commit();


        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        mRevealView = (LinearLayout) findViewById(R.id.reveal_items);
        // Starts GONE so the panel takes no space until the galvidex menu item reveals it, which
        // agrees with hidden starting as true.
        mRevealView.setVisibility(View.GONE);
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the drawer icon, so the home button reads as a drawer
        // opener.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.drawer);

        fm = getSupportFragmentManager();
        // A "notify" extra shows notifications first. The chain below can still replace them if
        // another recognised extra is also present, and its final branch is skipped so
        // DrawerFragment never overwrites them.
        if (getIntent().hasExtra("notify")) {
            Notification notification_frag = new Notification();
            fm.beginTransaction().replace(R.id.Framelayout, notification_frag).commit();
        }


         galvidex=(TextView)findViewById(R.id.galvidex);
         faq=(TextView)findViewById(R.id.faq);
         contact=(TextView)findViewById(R.id.contact);
         fb=(TextView)findViewById(R.id.fb);
         rate=(TextView)findViewById(R.id.rate);
         twitter=(TextView)findViewById(R.id.twitter);
         google=(TextView)findViewById(R.id.google);
        google.setOnClickListener(this);
        twitter.setOnClickListener(this);
        rate.setOnClickListener(this);
        galvidex.setOnClickListener(this);
        fb.setOnClickListener(this);
        contact.setOnClickListener(this);
        faq.setOnClickListener(this);

        storylist = new StoryList();
        editprofilefrag = new EditProfile();
        book_counsellor = new Book_Counsellor();
        about = new About_US();
        prof_course = new Professional_Courses();
        student_detail = new Student_Detail();

        inst = new Institutions();
        // The sign-out row clears this same preferences file, so after sign-out NAME and EMAIL
        // read as empty strings.
        shared = getSharedPreferences("user_details", MODE_PRIVATE);
        editor = shared.edit();

        NAME = shared.getString("name", "");
        EMAIL = shared.getString("email", "");

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        // Lets RecyclerView skip re-measuring itself when adapter contents change; the rows come
        // from fixed arrays.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new DrawerAdapter(TITLES, ICONS, NAME, EMAIL, PROFILE);
        mRecyclerView.setAdapter(mAdapter);


        // Only the first matching extra wins, and the extras are checked in this order. For
        // example, an intent carrying both "story" and "about" shows the story list.
        if (getIntent().hasExtra("inst")) {
            fm.beginTransaction().replace(R.id.Framelayout, inst).commit();
        } else if (getIntent().hasExtra("story")) {
            fm.beginTransaction().replace(R.id.Framelayout, storylist).commit();
        } else if (getIntent().hasExtra("counsellor")) {
            fm.beginTransaction().replace(R.id.Framelayout, book_counsellor).commit();
        } else if (getIntent().hasExtra("profile")) {
            fm.beginTransaction().replace(R.id.Framelayout, editprofilefrag).commit();
        } else if (getIntent().hasExtra("prof_course")) {
            fm.beginTransaction().replace(R.id.Framelayout, prof_course).commit();
        } else if (getIntent().hasExtra("about")) {
            fm.beginTransaction().replace(R.id.Framelayout, about).commit();
        } else if (!getIntent().hasExtra("notify")) {


            Frag = new DrawerFragment();
            fm.beginTransaction().replace(R.id.Framelayout, Frag).commit();
        }

        // Used only to tell a tap from other gestures. onDown returns false and onSingleTapUp
        // returns true, so onTouchEvent reports true only on the finger-up of a tap, and not on
        // the initial press, a scroll, a fling or a long press.
        final GestureDetector mGestureDetector = new GestureDetector(DrawerActivity.this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });


        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                // Null when the touch lands between rows or below the last one; in that case the
                // event is not intercepted.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Returning true intercepts the event, so the row's own views do not also receive
                // it. The drawer closes before any navigation starts.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    Drawer.closeDrawers();

                    // position 0 is the header row
                    switch (recyclerView.getChildPosition(child)) {

                        // Each case is its label's index plus one. Row 1 is About us, row 5 is the
                        // SMS service, row 6 is the motivation row (which shows the story list)
                        // and row 7 is Signout.
                        case 1:
                            fm.beginTransaction().replace(R.id.Framelayout, about).commit();
                            break;
                        case 2:
                            fm.beginTransaction().replace(R.id.Framelayout, editprofilefrag).commit();
                            break;
                        case 3:
                            fm.beginTransaction().replace(R.id.Framelayout, book_counsellor).commit();
                            break;
                        case 4:
                            fm.beginTransaction().replace(R.id.Framelayout, prof_course).commit();
                            break;
                        case 5:
                            // Opens a separate activity instead of swapping the frame, and passes
                            // the amount as a string extra.
                            Intent i7 = new Intent(DrawerActivity.this, Sms_Service_description.class);
                            i7.putExtra("amount", "120");
                            startActivity(i7);
                            break;

                        case 6:
                            fm.beginTransaction().replace(R.id.Framelayout, storylist).commit();
                            break;

                        case 7:
                            // Removes every key in user_details and commits synchronously.
                            // finish() then removes this screen, so Back from Login does not
                            // return to it.
                            editor.clear();
                            editor.commit();
                            Intent i = new Intent(DrawerActivity.this, Login.class);
                            startActivity(i);
                            finish();
                            break;
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });


        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);


        // The touch listener above reads this field only when a touch arrives, and touches arrive
        // after onCreate has returned and the field is set.
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }
        };

        // Calling syncState after the listener is attached makes the toggle's indicator match the
        // drawer's current open or closed state.
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the reveal branch reports the item as handled; only the default path can
        // turn it false.
        boolean handle = true;
        switch (item.getItemId()) {
            // There is no break here, so after starting a new DrawerActivity control falls into
            // default and the drawer toggle also receives the item.
            case R.id.home:
                Intent i = new Intent(DrawerActivity.this, DrawerActivity.class);
                startActivity(i);
            default:
                // The toggle consumes the home button to open or close the drawer; any item it
                // declines goes to the superclass.
                if (!mDrawerToggle.onOptionsItemSelected(item)) {
                    handle = super.onOptionsItemSelected(item);
                }
                break;
            case R.id.galvidex:

                // cx is the sum of the panel's left and right edges and cy is its top edge. With
                // left 0 and right 400, the circle centre is x 400 at the top. The radius is the
                // larger side, so a 400 by 200 panel gives a radius of 400.
                int cx = (mRevealView.getLeft() + mRevealView.getRight());
                int cy = mRevealView.getTop();

                int radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());

                // Below Lollipop the circular reveal comes from the io.codetail library's
                // SupportAnimator, and reverse() gives the same animation run backwards for
                // closing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                    SupportAnimator animator =
                            ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(700);

                    SupportAnimator animator_reverse = animator.reverse();

                    // The panel is made visible before the animation starts, otherwise nothing
                    // would be drawn while the circle grows.
                    if (hidden) {
                        mRevealView.setVisibility(View.VISIBLE);
                        animator.start();
                        hidden = false;
                    }

                    else {
                        animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {
                                // INVISIBLE rather than GONE, so the closed panel keeps its place
                                // and size in the layout.
                                mRevealView.setVisibility(View.INVISIBLE);
                                hidden = true;
                            }

                            @Override
                            public void onAnimationCancel() {

                            }

                            @Override
                            public void onAnimationRepeat() {

                            }
                        });
                        animator_reverse.start();

                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // A new platform animator is created on each tap. It grows from radius 0 to
                    // full size when opening and shrinks from full size to 0 when closing.
                    if (hidden) {
                        android.animation.Animator anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
                        mRevealView.setVisibility(View.VISIBLE);
                        anim.start();
                        hidden = false;

                    }

                    else {
                        android.animation.Animator anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, radius, 0);
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(android.animation.Animator animation) {
                                super.onAnimationEnd(animation);
                                // hidden becomes true only when the shrink finishes, so a second
                                // tap during the closing animation still sees hidden as false and
                                // starts another close.
                                mRevealView.setVisibility(View.INVISIBLE);
                                hidden = true;
                            }
                        });
                        anim.start();

                    }


                }
                break;

        }
        return handle;

    }


    /**
     * Closes the panel at once, with no animation, and only if it is VISIBLE. onClick calls it so
     * the panel is shut before any link is followed.
     */
    public void hideRevealView() {

        if (mRevealView.getVisibility() == View.VISIBLE) {
            mRevealView.setVisibility(View.GONE);
            hidden = true;
        }

    }

    @Override
    public void onClick(View v) {
        hideRevealView();
        switch (v.getId())
        {

            case  R.id.contact:
                Intent i=new Intent(this,Feedback.class);
                startActivity(i);
                break;
            case  R.id.galvidex:
                // Each link opens its address with ACTION_VIEW, which lets the system choose the
                // app that handles it. If no app can handle it, startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appsite.example/"));
                startActivity(browserIntent);

                break;

            case R.id.fb:
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/appsitepage"));
                startActivity(browserIntent1);
                break;

            case  R.id.google:
                Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/100000000000000000000/posts"));
                startActivity(browserIntent3);
                break;
            case R.id.twitter:
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/@appsitepage"));
                startActivity(browserIntent2);
                break;





            // faq and rate have listeners but no case of their own, so for them only the panel
            // hiding at the top of onClick takes effect.
            default:
                break;



        }


    }
}
