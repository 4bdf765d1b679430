package com.lordevan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.ads.PM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import dataserver.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric against the data server stand-in, waits for the
 * download, prints the texts the main screen shows and saves a screenshot to target/main-screen.png.
 * Not a test (surefire's default includes skip it): run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // The server must be up before the activity starts its download. The finally block stops
        // it, so a failure does not leave the port taken.
        DataServer.start(DataServer.PORT);
        try {
            // Registers ProcessLifecycleOwner as the manifest would on a device, so the pause and
            // resume below reach its observers.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.lordevan.lifecycle-process");
            ActivityController<KWHCalculator> controller = Robolectric.buildActivity(KWHCalculator.class).setup();
            KWHCalculator activity = controller.get();
            boolean resumed = false;
            // Up to 1500 × 20 ms, about 30 s. It stops once the load state is 3 and the list
            // adapter is set, and otherwise falls through and prints whatever shows.
            for (int i = 0; i < 1500 && !(PM.dataLoadState == 3 && activity.adapter != null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // On the very first start the remote-config defaults land after the first list load:
                // the app downloads when it next comes to the foreground, as when the user returns to it.
                if (!resumed && PM.dataLoadState == 0 && PM.readFloat(activity, activity.getString(R.string.g_data_id), 0F) > 1.01F) {
                    // This happens only once, guarded by resumed.
                    controller.pause().resume();
                    resumed = true;
                }
            }
            // One more simulated second lets posts from the finished load draw the list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getString(R.string.app_name) + ": main screen ==");
            printTexts(root);
            // NATIVE graphics mode makes draw produce real pixels. The decor view has a size only
            // because setup() laid it out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            File png = new File("target/main-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            DataServer.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
