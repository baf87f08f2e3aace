package com.galvidex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts stubs/backend.py on 127.0.0.1:80 when nothing answers there yet, and waits on the main looper. */
public final class Backend {
    public static final File LOG = new File("target/backend.log");

    private Backend() {
    }

    public static synchronized void start() throws Exception {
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

    /** Idles the main looper until the condition holds (Volley and Picasso answer through it), ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
