package com.galvidex;

import static com.galvidex.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** The account: log in, sign up, verify the OTP, forgot password, sign out, and the NewPassword screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void backend() throws Exception {
        App.startBackend();
    }

    /**
     * The same preference file the app writes on login, from which the tests read log, name,
     * class, phone and email.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_details", Context.MODE_PRIVATE);
    }

    /**
     * Peeks without consuming the intent, so App.next can still take it afterwards; serves as the
     * condition for idleUntil.
     */
    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Each call builds a new Login activity, so no field state carries over from an earlier
     * instance.
     */
    private static Login login(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        return login;
    }

    /**
     * Yields nine digits from the nanosecond clock. Adding 1e9 to the remainder forces ten digits,
     * and substring(1) drops the leading 1 while keeping any zeros. For example, a remainder of 42
     * gives 1000000042, which becomes "000000042". Callers prefix one digit to make a ten-digit
     * phone number.
     */
    private static String unique() {
        return String.valueOf(System.nanoTime() % 1000000000L + 1000000000L).substring(1);
    }

    @Test
    public void logIn() throws Exception {
        // Both fields are blank, so the toast appears at once, with no idling needed.
        Login login = login("", "");
        tap(login, R.id.login);
        assertEquals("Email or Password cannot be blank", ShadowToast.getTextOfLatestToast());
        type(login, R.id.email, "asha@example.com");
        type(login, R.id.password, "asha123");
        tap(login, R.id.login);
        // The login answer comes back through Volley on the main looper, so the test idles until
        // an activity intent is queued.
        App.idleUntil(AccountTest::started);
        App.next(DrawerActivity.class);
        assertEquals("You are successfully logged in", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("log", false));
        assertEquals("Asha Verma", prefs().getString("name", ""));
        assertEquals("XII (Medical)", prefs().getString("class", ""));
        assertEquals("9876543210", prefs().getString("phone", ""));
        // the answer carries the password: the device log does not
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("asha123"));
        }
        // the saved login: the launcher goes straight to DrawerActivity
        Robolectric.buildActivity(Login.class).setup();
        // next consumes the intent and throws unless it names DrawerActivity.
        App.next(DrawerActivity.class);
    }

    @Test
    public void loginAnswers() throws Exception {
        Login login = login("asha@example.com", "wrong");
        tap(login, R.id.login);
        // toast() idles until the text shows, because the rejection arrives asynchronously.
        toast("The Username or Password you entered is incorrect");
        assertFalse(started());
        type(login, R.id.email, "ravi@example.com");
        type(login, R.id.password, "ravi123");
        tap(login, R.id.login);
        App.idleUntil(AccountTest::started);
        App.next(SendOtp.class);
        assertEquals("Please verify your Phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("log", false));
    }

    @Test
    public void signUpSendsOtp() throws Exception {
        String phone = "7" + unique();
        Signup signup = signupForm("s" + phone + "@example.com", phone);
        // First checks that Signup's Login link opens Login. next consumes that intent, so the
        // later started() sees only the sign-up result.
        tapSpan(signup, R.id.login);
        App.next(Login.class);
        tap(signup, R.id.signup);
        App.idleUntil(AccountTest::started);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        App.next(SendOtp.class);
        // The OTP travels as an int extra; the default 0 or any value outside 1000..9999 fails the
        // next check.
        int otp = intent.getIntExtra("otp", 0);
        assertTrue(otp >= 1000 && otp <= 9999);
        assertEquals("XII (Medical)", intent.getStringExtra("class"));
        assertEquals("An OTP is sent to your registered Mobile Number", ShadowToast.getTextOfLatestToast());
        // The log shows that the same OTP went to register.php and to the SMS line for this phone.
        assertTrue(App.log().contains("register.php?rand=" + otp + "&phone=" + phone));
        assertTrue(App.log().contains("SMS to " + phone + ": OTP " + otp));
    }

    @Test
    public void signupChecks() throws Exception {
        String phone = "8" + unique();
        // The checks run in order: blanks, then the email form, then the phone length, then the
        // server's duplicate answer. Each step repairs the field the previous step failed on.
        Signup signup = signupForm("", phone);
        tap(signup, R.id.signup);
        assertEquals("Fill all the fields", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.email, "neha@example");
        tap(signup, R.id.signup);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.email, "n" + phone + "@example.com");
        // Dropping the first digit leaves nine digits, which the phone check rejects.
        type(signup, R.id.phone, phone.substring(1));
        tap(signup, R.id.signup);
        assertEquals("Enter a valid Phone No.", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.email, "asha@example.com");
        type(signup, R.id.phone, phone);
        tap(signup, R.id.signup);
        toast("The email or phone number you entered is already registered");
        assertFalse(started());
    }

    @Test
    public void verifyOtp() throws Exception {
        String phone = "9" + unique();
        String email = "v" + phone + "@example.com";
        SendOtp sendOtp = signUp(email, phone);
        // Resend sends email and phone, and the log line shows the @ encoded as %40.
        tap(sendOtp, R.id.resend);
        toast("Otp is sent to your registerd mobile number");
        assertTrue(App.log().contains("resend.php?email=" + email.replace("@", "%40") + "&phone=" + phone));
        // Types back the OTP carried in SendOtp's own intent, so it matches the one signup
        // generated.
        type(sendOtp, R.id.otp, String.valueOf(sendOtp.getIntent().getIntExtra("otp", 0)));
        tap(sendOtp, R.id.submit);
        App.idleUntil(AccountTest::started);
        App.next(DrawerActivity.class);
        assertEquals("Registration Successful", ShadowToast.getTextOfLatestToast());
        // After verification the app fetches user_detail.php and saves the profile it returns,
        // including the name typed on the form.
        assertTrue(App.log().contains("user_detail.php?email=" + email.replace("@", "%40")));
        assertTrue(prefs().getBoolean("log", false));
        assertEquals(email, prefs().getString("email", ""));
        assertEquals("Neha Singh", prefs().getString("name", ""));
        // OneSignal.tags holds the phone tag that the app set for this user.
        assertEquals(phone, OneSignal.tags.get("phone"));
    }

    @Test
    public void otpCheck() throws Exception {
        String phone = "6" + unique();
        SendOtp sendOtp = signUp("o" + phone + "@example.com", phone);
        int otp = sendOtp.getIntent().getIntExtra("otp", 0);
        // A non-numeric entry gets the same message as a wrong number.
        type(sendOtp, R.id.otp, "12a4");
        tap(sendOtp, R.id.submit);
        assertEquals("The OTP you entered is incorect", ShadowToast.getTextOfLatestToast());
        // Clears toasts so the next assertion cannot pass on the earlier message.
        ShadowToast.reset();
        // Builds a wrong but valid four-digit OTP by adding one and wrapping 9999 to 1000; for
        // example 4321 becomes 4322.
        type(sendOtp, R.id.otp, String.valueOf(otp == 9999 ? 1000 : otp + 1));
        tap(sendOtp, R.id.submit);
        assertEquals("The OTP you entered is incorect", ShadowToast.getTextOfLatestToast());
        // Drains pending looper work so a late activity start would show up in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started());
    }

    @Test
    public void forgotPassword() throws Exception {
        // Login's forgot link opens Forgotpassword.
        tapSpan(Robolectric.buildActivity(Login.class).setup().get(), R.id.forgot);
        Forgotpassword forgot = App.next(Forgotpassword.class);
        tap(forgot, R.id.send);
        assertEquals("Email Id cannot be blank", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.otp, "nobody" + unique() + "@example.com");
        tap(forgot, R.id.send);
        toast("The email id you entered is incorect");
        assertFalse(started());
        type(forgot, R.id.otp, "asha@example.com");
        // Counts matching log lines before the tap. The trailing newline stops longer queries with
        // the same prefix from counting. Expecting sent + 1 afterwards shows this tap sent exactly
        // one request.
        int sent = App.count("forget.php?email=asha%40example.com\n");
        tap(forgot, R.id.send);
        App.idleUntil(AccountTest::started);
        App.next(Login.class);
        assertEquals("Password is sent to your registered Email Id", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, App.count("forget.php?email=asha%40example.com\n"));
    }

    @Test
    public void signOut() throws Exception {
        // Seeds the saved login and opens home through the launcher, so no login request is made.
        DrawerActivity home = App.home();
        // Drawer row 7 signs out, which empties user_details entirely.
        App.tapDrawerRow(home, 7);
        assertTrue(prefs().getAll().isEmpty());
        // the signed-in screen is closed, so back on Login does not return to it
        assertTrue(home.isFinishing());
        App.next(Login.class);
        // Login is the only activity started.
        assertFalse(started());
    }

    @Test
    public void newPasswordOpens() {
        // Built directly with no intent extras; only checks that the three fields exist and the
        // Reset label is shown.
        NewPassword screen = Robolectric.buildActivity(NewPassword.class).setup().get();
        assertTrue(screen.findViewById(R.id.otp) instanceof EditText);
        assertTrue(screen.findViewById(R.id.newpass) instanceof EditText);
        assertTrue(screen.findViewById(R.id.confirmpass) instanceof EditText);
        assertEquals("Reset", ((TextView) screen.findViewById(R.id.reset)).getText().toString());
    }
}
