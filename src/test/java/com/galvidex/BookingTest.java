package com.galvidex;

import static com.galvidex.App.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.Book_Counsellor;
import fragments.Professional_Courses;
import fragments.counsellor_detail;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    @BeforeClass
    public static void backend() throws Exception {
        App.startBackend();
    }

    /** Counsellors: the list -> detail (broadcast "counsellor") -> Book -> Student_Detail -> PayUMoneyActivity. */
    @Test
    public void bookCounsellor() throws Exception {
        // Starts from the seeded user's saved login, so the drawer is reached without a login
        // request.
        DrawerActivity home = App.home();
        // Drawer row 3 shows Book_Counsellor in the Framelayout.
        App.tapDrawerRow(home, 3);
        Book_Counsellor list = (Book_Counsellor) App.shown(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // The adapter appears only after the list request answers, so the test idles until it
        // exists.
        App.idleUntil(() -> rows.getAdapter() != null);
        // Position 1 is read below, and a count above one makes sure that row exists.
        assertTrue(rows.getAdapter().getItemCount() > 1);
        View row = row(rows, 1);
        assertEquals("Mr. Arun Rao", text(row, R.id.desc));
        row.performClick();
        // The row click swaps fragments asynchronously, so the test idles until counsellor_detail
        // is shown.
        App.idleUntil(() -> App.shown(home) instanceof counsellor_detail);
        View detail = App.shown(home).getView();
        assertEquals("Mr. Arun Rao", text(detail, R.id.counsellor_name));
        assertEquals("rao@counsel.example", text(detail, R.id.counsellor_email));
        detail.findViewById(R.id.book).performClick();

        Student_Detail form = App.next(Student_Detail.class);
        fill(form, "Asha Verma", "asha@example.com", "9876543210");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        form.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, shown as 03-05-2026 in
        // month-day-year order.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03-05-2026", text(form, R.id.date));
        // 10:10 falls in the 8 to 22 minute band, so it rounds to 10:15, which the payment intent
        // carries.
        pickTime(form, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit).performClick();

        // getNextStartedActivity consumes the intent, so the payment extras are checked without
        // building PayUMoneyActivity.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // The counsellor booking carries amount 300, payment_type counsellor, and success1 and
        // failure1 URLs of its own.
        assertEquals("300", pay.getStringExtra("amount"));
        assertEquals("9876543210", pay.getStringExtra("phone"));
        assertEquals("counsellor", pay.getStringExtra("payment_type"));
        assertEquals("Female", pay.getStringExtra("gender"));
        assertEquals("03-05-2026", pay.getStringExtra("date"));
        assertEquals("10:15", pay.getStringExtra("time"));
        assertEquals("http://payments.example/success1.php", pay.getStringExtra("success_url"));
        assertEquals("http://payments.example/failure1.php", pay.getStringExtra("failure_url"));
    }

    /** Professional courses: the list -> Professional_course_desc, its FAB menu switching jobs / further education / course. */
    @Test
    public void professionalCourses() throws Exception {
        DrawerActivity home = App.home();
        // Drawer row 4 shows Professional_Courses.
        App.tapDrawerRow(home, 4);
        Professional_Courses list = (Professional_Courses) App.shown(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        App.idleUntil(() -> rows.getAdapter() != null);
        assertTrue(rows.getAdapter().getItemCount() > 1);
        View row = row(rows, 1);
        assertEquals("Company Secretary", text(row, R.id.course_name));
        row.performClick();

        // Professional_course_desc opens on the course section.
        Professional_course_desc desc = App.next(Professional_course_desc.class);
        assertEquals("Company Secretary", text(desc, R.id.name));
        assertEquals("Company law and governance.", text(desc, R.id.content));
        // fab3 switches to jobs and fab2 to further education; each click rewrites the same name
        // and content views.
        desc.findViewById(R.id.fab3).performClick();
        assertEquals("Job Opportunities", text(desc, R.id.name));
        assertEquals("Company secretary of listed firms.", text(desc, R.id.content));
        desc.findViewById(R.id.fab2).performClick();
        assertEquals("Further Education", text(desc, R.id.name));
        assertEquals("LLB, MBA.", text(desc, R.id.content));
        FloatingActionMenu menu = desc.findViewById(R.id.menu1);
        // The Course button is found by its label among the menu's children rather than by id. If
        // nothing matches, course stays null and the visibility check throws.
        FloatingActionButton course = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && "Course".equals(((FloatingActionButton) child).getLabelText())) {
                course = (FloatingActionButton) child;
            }
        }
        // It must be visible, because clicking it returns to the course section.
        assertEquals(View.VISIBLE, course.getVisibility());
        course.performClick();
        assertEquals("Company Secretary", text(desc, R.id.name));
        assertEquals("Company law and governance.", text(desc, R.id.content));
    }

    /**
     * SMS activation: drawer row 5 -> Sms_Service_description (Rs 120) -> Student_Detail in "sms" mode -> Pay ->
     * PayUMoneyActivity sends the payment to the gateway, which answers unpaid: failure.php is told, a toast, finish.
     */
    @Test
    public void smsActivation() throws Exception {
        DrawerActivity home = App.home();
        // Drawer row 5 starts Sms_Service_description as an activity rather than a fragment.
        App.tapDrawerRow(home, 5);
        Sms_Service_description sms = App.next(Sms_Service_description.class);
        assertTrue(text(sms, R.id.sms_description).contains("Rs 120"));
        sms.findViewById(R.id.activate).performClick();

        Student_Detail form = App.next(Student_Detail.class);
        // In sms mode the date and time fields are hidden.
        assertEquals(View.GONE, form.findViewById(R.id.date).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.time).getVisibility());
        fill(form, "Asha Verma", "asha@example.com", "9876543210");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit).performClick();

        // PayUMoneyActivity, built from its intent, posts to the gateway as it starts.
        PayUMoneyActivity pay = App.next(PayUMoneyActivity.class);
        Intent in = pay.getIntent();
        assertEquals("XII (Medical)", in.getStringExtra("class"));
        // The SMS payment has no success_url extra; the gateway line below shows an empty surl and
        // a failure.php furl.
        assertFalse(in.hasExtra("success_url"));
        String status = text(pay, R.id.payment_status);
        // the transaction id is this payment's own: the log lines below are this step's
        String txnid = status.substring(status.indexOf("txn"));
        // Idles until the refused payment finishes the activity.
        App.idleUntil(pay::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        String log = App.log();
        // The gateway request encodes the space in the name as %20, leaves the @ as it is, and
        // carries amount 120 and productinfo sms.
        assertTrue(log.contains("POST /gateway.php?txnid=" + txnid + "&amount=120&productinfo=sms&firstname=Asha%20Verma"
                + "&email=asha@example.com&phone=9876543210&surl=&furl=http://payments.example/failure.php\n"));
        // Each expected line ends in a newline, so a longer txnid with the same prefix cannot
        // match.
        assertTrue(log.contains("POST /failure.php?txnid=" + txnid + "\n"));
        assertTrue(log.contains("payment " + txnid + ": failure\n"));
    }

    /** The Done button rounds the picked time to a quarter hour; 53..59 go to the next hour, 23:53 wraps to 0:00. */
    @Test
    public void quarterHourRounding() {
        // Built directly with only an amount extra, so neither the drawer nor the backend is
        // involved.
        Student_Detail form = Robolectric.buildActivity(Student_Detail.class,
                new Intent(RuntimeEnvironment.getApplication(), Student_Detail.class).putExtra("amount", "300")).setup().get();
        // Each pick sits on a rounding boundary. Minutes 0..7 round to :00, 8..22 to :15, 23..37
        // to :30, 38..52 to :45, and 53..59 to the next hour. For example, 9:53 gives 10:00, and
        // 23:53 wraps to 0:00.
        int[][] picks = {{9, 0}, {9, 1}, {9, 7}, {9, 8}, {9, 22}, {9, 23}, {9, 37}, {9, 38}, {9, 52}, {9, 53}, {9, 59}, {23, 53}};
        String[] shown = {"9:00", "9:00", "9:00", "9:15", "9:15", "9:30", "9:30", "9:45", "9:45", "10:00", "10:00", "0:00"};
        for (int i = 0; i < picks.length; i++) {
            Dialog dialog = pickTime(form, picks[i][0], picks[i][1]);
            // The message names the pick, such as 9:53, so a failure shows which case broke.
            assertEquals(picks[i][0] + ":" + picks[i][1], shown[i], text(form, R.id.time));
            // Done also closes the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    /** Student_Detail checks blanks first, then the email, then a 10-digit phone; one message per tap, nothing started. */
    @Test
    public void checkOrder() {
        // In sms mode date and time are hidden, so only name, email and phone are checked.
        Student_Detail form = Robolectric.buildActivity(Student_Detail.class,
                new Intent(RuntimeEnvironment.getApplication(), Student_Detail.class)
                        .putExtra("sms", "sms").putExtra("amount", "120")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each row gives the name, email, phone and expected toast. The second row shows that
        // blanks win over a bad email, and phones of 9 and 11 digits both fail.
        String[][] cases = {
                {"", "", "", "Fill all the fields"},
                {"", "bad", "1", "Fill all the fields"},
                {"Asha", "asha@example", "1", "Please enter a valid email address"},
                {"Asha", "asha@example.com", "987654321", "Enter a valid Phone No."},
                {"Asha", "asha@example.com", "98765432100", "Enter a valid Phone No."}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            // Comparing the toast count before and after proves each click shows exactly one new
            // toast rather than a stale one.
            int before = ShadowToast.shownToastCount();
            form.findViewById(R.id.submit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(before + 1, ShadowToast.shownToastCount());
            // getNextStartedActivity also consumes the intent, so each case starts with an empty
            // queue.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 pixels so that view holders exist.
     * Without a layout pass, findViewHolderForAdapterPosition would find no holder.
     */
    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the time dialog, sets hour and minute on its TimePicker, then clicks button5, which
     * the rounding test treats as Done. It returns the dialog so callers can check that it closed.
     */
    private static Dialog pickTime(Student_Detail form, int hour, int minute) {
        form.findViewById(R.id.time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.button5).performClick();
        return dialog;
    }

    /**
     * Overwrites all three fields on each call, so the previous case's values never carry into the
     * next one.
     */
    private static void fill(Student_Detail form, String name, String email, String phone) {
        ((EditText) form.findViewById(R.id.user)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
    }
}
