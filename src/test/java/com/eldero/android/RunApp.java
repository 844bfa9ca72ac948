/*
 * Drives the app as a launcher would and prints what each screen shows. It resolves the package's
 * launch intent and builds that activity, then waits for the intent it starts next and builds that
 * activity as the home screen. It prints the visible texts of the home screen and of each bottom
 * tab it clicks, and renders the home window to a PNG file.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run example (README): does the host's part. Starts the replacement server, launches the
 * manifest's launcher activity, follows the splash to the home screen, prints the texts on screen
 * for each bottom tab and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the resolved launch intent's component rather than being named
        // here, so the run follows whatever the manifest declares as launcher.
        final Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + splash.getLocalClassName() + ": " + texts(splash));
        // A one-element array lets the lambda store the intent it polled, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity home = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // The real-time sleep gives work on other threads time to finish before the screen is
        // read.
        Thread.sleep(1500);
        waitFor(() -> true);
        System.out.println("== " + home.getLocalClassName() + ": " + texts(home));
        save(home, "target/home.png");
        // The home tab comes last, so the loop leaves the activity on its first tab.
        for (int id : new int[] {R.id.tab_service, R.id.tab_mine, R.id.tab_home}) {
            home.findViewById(id).performClick();
            Thread.sleep(500);
            waitFor(() -> true);
            System.out.println("== tab " + home.getResources().getResourceEntryName(id) + ": " + texts(home));
        }
    }

    private static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; with the w360dp xhdpi qualifier the width
        // is 360 × 2 = 720 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
