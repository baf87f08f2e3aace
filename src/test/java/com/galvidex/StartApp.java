/*
 * Runs as a single Robolectric test with native graphics, so drawing produces real pixels. The
 * backend is started once for the class. Then the launcher activity is created and taken through
 * its lifecycle, and its whole window is rendered into a bitmap that is written out as a PNG.
 */
package com.galvidex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): starts the launcher activity named by the manifest, against the
 * backend stand-in, and saves a picture of its first screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void backend() throws Exception {
        App.startBackend();
    }

    @Test
    public void start() throws Exception {
        // This gives null when the manifest declares no launcher activity for the package, and the
        // next line then fails with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galvidex");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before its size is read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        App.idleUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, as it would be for a view that was
        // never laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
