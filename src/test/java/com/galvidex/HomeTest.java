/*
 * Exercises the home screen, the profile and feedback forms, push notifications and the sections
 * grid under Robolectric, against a backend started once for the class. Tests act through clicks,
 * toolbar menu actions and broadcast intents, then check visibility, toasts, started-activity
 * intents, App's request log and the notification database. Helpers share the common moves: idle
 * advances the main looper 200 ms, started takes the next intent from the application shadow, and
 * push builds a notification broadcast. stamp gives values unique to the run so log lookups match
 * this run's requests.
 */
package com.galvidex;

import static com.galvidex.App.text;
import static com.galvidex.App.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import fragments.About_US;
import fragments.DrawerFragment;
import fragments.EditProfile;
import fragments.Feedback;
import fragments.Notification;
import getter_setter.Notificationlist;

/** Home (drawer, menu, reveal links), about us, edit profile, feedback, notifications, the sections grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void backend() throws Exception {
        App.startBackend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Values of this run only: the stand-in's log outlives it. */
    private static String stamp() {
        // nanoTime modulo one billion, padded to nine digits: a remainder of 12345 gives
        // "000012345", so "7" plus it is always ten digits.
        return String.format("%09d", System.nanoTime() % 1_000_000_000L);
    }

    private static void idle() {
        // Advances the paused main looper 200 ms, running tasks due in that time, such as queued
        // clicks and selections.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void menu(DrawerActivity home, int id) {
        Toolbar bar = home.findViewById(R.id.tool_bar);
        // The item must exist in the toolbar menu; performIdentifierAction then runs its handler
        // as a tap would.
        assertNotNull(bar.getMenu().findItem(id));
        bar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static Intent started() {
        // Removes and returns the next started intent, or null when none, which is what the
        // assertNull checks rely on.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void push(String title, String custom) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("custom", custom);
        // The bundle under "data" carries the title and a JSON "custom" field; the receiver reads
        // link or desc from its "a" object.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.galvidex");
        app().sendBroadcast(intent.putExtra("data", data));
        idle();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void homeDrawerMenuAndRevealLinks() {
        DrawerActivity home = App.home();
        assertTrue(App.shown(home) instanceof DrawerFragment);
        RecyclerView drawer = home.findViewById(R.id.RecyclerView);
        // Eight items: the header at position 0 with the signed-in name and email, then the rows.
        assertEquals(8, drawer.getAdapter().getItemCount());
        View header = drawer.getLayoutManager().findViewByPosition(0);
        assertEquals("Asha Verma", text(header, R.id.name));
        assertEquals("asha@example.com", text(header, R.id.email));
        assertEquals("About us", text(drawer.getLayoutManager().findViewByPosition(1), R.id.rowText));

        menu(home, R.id.home);
        // The home menu item starts DrawerActivity again.
        assertEquals(DrawerActivity.class.getName(), started().getComponent().getClassName());

        View panel = home.findViewById(R.id.reveal_items);
        // The links panel stays hidden until the galvidex menu item opens it; a link tap hides it
        // and starts a VIEW intent.
        assertEquals(View.GONE, panel.getVisibility());
        menu(home, R.id.galvidex);
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.findViewById(R.id.fb).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.facebook.com/appsitepage", browser.getDataString());

        menu(home, R.id.galvidex);
        // The panel was hidden by the earlier tap, but performClick runs the listeners of hidden
        // views too.
        home.findViewById(R.id.galvidex).performClick();
        assertEquals("http://www.appsite.example/", started().getDataString());
        home.findViewById(R.id.twitter).performClick();
        assertEquals("https://twitter.com/@appsitepage", started().getDataString());
        home.findViewById(R.id.google).performClick();
        assertTrue(started().getDataString().startsWith("https://plus.google.com/"));

        menu(home, R.id.galvidex);
        home.findViewById(R.id.contact).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Feedback.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aboutUsRowAndBack() {
        DrawerActivity home = App.home();
        // Drawer row 1 is About us; back must return to the home fragment.
        App.tapDrawerRow(home, 1);
        About_US about = (About_US) App.shown(home);
        assertTrue(((TextView) about.getView().findViewById(R.id.text)).getText().toString().startsWith("About us"));
        about.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(App.shown(home) instanceof DrawerFragment);
    }

    @Test
    public void editProfileSendsTheTypedFields() throws Exception {
        DrawerActivity home = App.home();
        // Drawer row 2 opens the profile form, filled from the stored user details.
        App.tapDrawerRow(home, 2);
        View form = ((EditProfile) App.shown(home)).getView();
        assertEquals("Asha Verma", ((EditText) form.findViewById(R.id.username)).getText().toString());
        String s = stamp();
        ((EditText) form.findViewById(R.id.username)).setText("Meera Rani");
        ((EditText) form.findViewById(R.id.email)).setText("meera" + s + "@example.com");
        ((EditText) form.findViewById(R.id.password)).setText("pw&" + s);
        ((EditText) form.findViewById(R.id.phone)).setText("7" + s);
        ((Spinner) form.findViewById(R.id.clas)).setSelection(4);
        ((Spinner) form.findViewById(R.id.city)).setSelection(16);
        // Lets the spinner selections be delivered before the form reads them.
        idle();
        form.findViewById(R.id.edit_profile).performClick();
        toast("Profile updated successfully");
        // each value goes encoded, so an "&" in the password stays in the password
        assertTrue(App.log().contains("/app/edit_profile.php?name=Meera%20Rani&email=meera" + s
                + "%40example.com&password=pw%26" + s + "&phone=7" + s + "&clas=XI%20(Commerce)&city=Panipat"));
        App.next(DrawerActivity.class);
    }

    @Test
    public void editProfileChecks() throws Exception {
        DrawerActivity home = App.home();
        App.tapDrawerRow(home, 2);
        View form = ((EditProfile) App.shown(home)).getView();
        idle();
        EditText email = form.findViewById(R.id.email);
        EditText phone = form.findViewById(R.id.phone);
        View save = form.findViewById(R.id.edit_profile);

        // Checks run in order: empty fields, then email format, then phone; each step fixes the
        // previous fault so the next message shows.
        phone.setText("");
        save.performClick();
        assertEquals("Fill all the fields", ShadowToast.getTextOfLatestToast());
        phone.setText("98765");
        email.setText("asha@example");
        save.performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        email.setText("asha@example.com");
        save.performClick();
        assertEquals("Enter a valid Phone No.", ShadowToast.getTextOfLatestToast());
        // No rejected save may start an activity.
        assertNull(started());
    }

    @Test
    public void feedbackFromContactLink() throws Exception {
        DrawerActivity home = App.home();
        menu(home, R.id.galvidex);
        home.findViewById(R.id.contact).performClick();
        Feedback feedback = App.next(Feedback.class);
        assertEquals("Asha Verma", ((EditText) feedback.findViewById(R.id.name)).getText().toString());
        String s = stamp();
        ((EditText) feedback.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) feedback.findViewById(R.id.phone)).setText("8" + s);
        ((EditText) feedback.findViewById(R.id.query)).setText("Which course & fees " + s);
        feedback.findViewById(R.id.submit).performClick();
        toast("Your  query is submitted successfully");
        assertTrue(App.log().contains("/app/support.php?name=Asha%20Verma&phone_no=8" + s
                + "&query=Which%20course%20%26%20fees%20" + s + "&email=asha%40example.com"));
        App.next(DrawerActivity.class);
    }

    @Test
    public void feedbackChecks() {
        // Built on its own, without the drawer, to reach the checks directly.
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        EditText email = feedback.findViewById(R.id.email);
        EditText phone = feedback.findViewById(R.id.phone);
        View submit = feedback.findViewById(R.id.submit);
        ((EditText) feedback.findViewById(R.id.query)).setText("A question");

        // Feedback checks the phone before the email, unlike the profile form: an empty phone
        // fails first, five digits fail the phone check, ten digits pass.
        email.setText("bad@mail");
        submit.performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        submit.performClick();
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        phone.setText("1234567890");
        submit.performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /**
     * A sign-up verified through SendOtp hands the push service its notification-opened handler; pushes reach
     * OneSignalReceiver, and opening one (the push service calls the handler) lists them, newest first.
     */
    @Test
    public void pushIsStoredListedAndDeleted() throws Exception {
        // Cleared first, so a non-null handler later proves this sign-up registered it.
        OneSignal.openedHandler = null;
        String phone = "9" + stamp();
        SendOtp otp = App.signUp("p" + phone + "@example.com", phone);
        // The expected code is read from the intent's otp extra, 0 if absent, and typed back in.
        App.type(otp, R.id.otp, String.valueOf(otp.getIntent().getIntExtra("otp", 0)));
        otp.findViewById(R.id.submit).performClick();
        App.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        App.next(DrawerActivity.class);
        push("Exam dates", "{\"a\":{\"link\":\"http://exams.example/dates\"}}");
        push("Results out", "{\"a\":{\"desc\":\"See your marks\"}}");
        assertNotNull("SendOtp registered no notification-opened handler", OneSignal.openedHandler);
        // Calls the handler directly; the notification list it opens shows the newest push first.
        OneSignal.openedHandler.notificationOpened("Results out", null, false);
        DrawerActivity home = App.next(DrawerActivity.class);
        assertTrue(App.shown(home) instanceof Notification);
        idle();
        ListView list = home.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View descRow = list.getChildAt(0);
        assertEquals("Results out", text(descRow, R.id.heading));
        assertEquals(View.VISIBLE, shown(descRow, R.id.desc));
        assertEquals(View.GONE, shown(descRow, R.id.link));
        assertEquals("See your marks", text(descRow, R.id.desc));
        View linkRow = list.getChildAt(1);
        assertEquals("Exam dates", text(linkRow, R.id.heading));
        assertEquals(View.VISIBLE, shown(linkRow, R.id.link));
        assertEquals(View.GONE, shown(linkRow, R.id.desc));
        assertEquals("http://exams.example/dates", text(linkRow, R.id.link));

        // Deleting the older row removes it from the adapter and from the database.
        linkRow.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Results out", text(list.getChildAt(0), R.id.heading));
        List<Notificationlist> left = new DatabaseHandler(app()).getAllNotifications();
        assertEquals(1, left.size());
        assertEquals("Results out", left.get(0).getName());
    }

    @Test
    public void receiverStoresLinkOrDescriptionOrNothing() {
        // Link wins when both are sent, stored with an empty desc; a push with neither, or without
        // an "a" object, is not stored.
        push("Both", "{\"a\":{\"link\":\"http://x.example/\",\"desc\":\"ignored\"}}");
        push("Desc only", "{\"a\":{\"desc\":\"plain words\"}}");
        push("Neither", "{\"a\":{\"other\":\"x\"}}");
        push("No a", "{\"b\":{\"link\":\"http://y.example/\"}}");
        List<Notificationlist> stored = new DatabaseHandler(app()).getAllNotifications();
        assertEquals(2, stored.size());
        // Newest first: the later push is at index 0.
        assertEquals("Desc only", stored.get(0).getName());
        assertEquals("", stored.get(0).getLink());
        assertEquals("plain words", stored.get(0).getDesc());
        assertEquals("Both", stored.get(1).getName());
        assertEquals("http://x.example/", stored.get(1).getLink());
        assertEquals("", stored.get(1).getDesc());
    }

    @Test
    public void sectionsGridTilesOpenTheirScreens() {
        DrawerActivity home = App.home();
        App.shown(home).getView().findViewById(R.id.sections).performClick();
        // GridView here is the app's activity in this package, not the widget named in full below.
        GridView sections = App.next(GridView.class);
        android.widget.GridView grid = sections.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Institutions", text(grid.getChildAt(0), R.id.tile_title));

        // Tile 0 opens Institutions and tile 3 opens EditProfile, each in a new DrawerActivity.
        grid.getChildAt(0).performClick();
        assertTrue(App.shown(App.next(DrawerActivity.class)) instanceof Institutions);
        grid.getChildAt(3).performClick();
        assertTrue(App.shown(App.next(DrawerActivity.class)) instanceof EditProfile);
    }
}
