package com.galvidex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ProcessBuilder.Redirect;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/**
 * What the tests share: the backend stand-in (stubs/backend.py on 127.0.0.1:80, started when
 * nothing answers there yet, its request log in target/backend.log), waiting on the main looper,
 * and the steps a person takes to sign up, to reach the home screen and its drawer rows.
 */
public final class App {
    public static final File LOG = new File("target/backend.log");

    private App() {
    }

    public static synchronized void startBackend() throws Exception {
        if (answers()) {
            return;
        }
        final Process process = new ProcessBuilder("python3", "stubs/backend.py")
                .redirectErrorStream(true).redirectOutput(Redirect.appendTo(LOG)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** What the stand-in has logged so far: a line per request it received. */
    public static String log() throws IOException {
        return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
    }

    /** How many times the stand-in has logged the text so far: a check counts it before and after its step. */
    public static int count(String text) {
        try {
            return log().split(Pattern.quote(text), -1).length - 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main looper until the condition holds (Volley and Picasso answer through it), ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley's dispatcher threads alive now: each request queue runs five of them until it is stopped. */
    public static Set<Thread> dispatchers() {
        Set<Thread> alive = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                alive.add(thread);
            }
        }
        return alive;
    }

    /** Idles until every dispatcher thread started since the snapshot has stopped: the answers came in and their queues were let go. */
    public static void queuesStopped(Set<Thread> before) throws InterruptedException {
        idleUntil(() -> before.containsAll(dispatchers()));
        Set<Thread> left = dispatchers();
        left.removeAll(before);
        assertEquals("dispatcher threads left running", 0, left.size());
    }

    /** Builds the activity that was started last, from its intent, as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The saved login of the seeded verified user, as Login saves it, then the launcher: it goes straight home. */
    public static DrawerActivity home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_details", Context.MODE_PRIVATE).edit()
                .putBoolean("log", true).putString("name", "Asha Verma").putString("email", "asha@example.com")
                .putString("class", "XII (Medical)").putString("phone", "9876543210")
                .putString("city", "Karnal").putString("password", "asha123").commit();
        Robolectric.buildActivity(Login.class).setup();
        return next(DrawerActivity.class);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the link span of a TextView, as a person taps "Create an account" or "Click here". */
    public static void tapSpan(Activity a, int id) {
        TextView text = a.findViewById(id);
        Spannable span = (Spannable) text.getText();
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** The launcher, "Create an account", then Signup filled in (class XII (Medical)). */
    public static Signup signupForm(String email, String phone) {
        tapSpan(Robolectric.buildActivity(Login.class).setup().get(), R.id.account);
        Signup signup = next(Signup.class);
        type(signup, R.id.username, "Neha Singh");
        type(signup, R.id.email, email);
        type(signup, R.id.password, "neha123");
        type(signup, R.id.phone, phone);
        ((Spinner) signup.findViewById(R.id.clas)).setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        return signup;
    }

    /** Signup sent: the OTP screen it opens. */
    public static SendOtp signUp(String email, String phone) throws InterruptedException {
        signupForm(email, phone).findViewById(R.id.signup).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(SendOtp.class);
    }

    /** Scrolls the drawer list to a row (0 is its header), as a person would, and taps it. */
    public static void tapDrawerRow(DrawerActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.RecyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the latest toast reads the text. */
    public static void toast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fragment shown in the activity's Framelayout. */
    public static Fragment shown(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.Framelayout);
    }
}
