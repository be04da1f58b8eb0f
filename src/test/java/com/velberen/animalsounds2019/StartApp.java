/*
 * Drives the app from its launcher activity through each activity it starts in turn, without any
 * input. Setup comes first: ApiServer on its fixed port, then the Retrofit platform choice, then
 * MediaPlayer info. The Retrofit step must run before anything loads Retrofit. Each pass builds
 * the activity named by the current intent and advances the main looper until that activity starts
 * another one. It then prints the decor view's texts through printTexts and writes its pixels to a
 * PNG. The walk ends when an activity starts nothing within the wait, or starts an intent with no
 * component.
 */
package com.velberen.animalsounds2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.ApiServer;

/**
 * Starts the app as its host does, with Robolectric as the host (not a test):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the stand-in API server, launches the manifest's launcher activity, runs the clock and
 * follows each activity the app starts, printing its name and visible texts and writing
 * target/screen-N-Name.png. It taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start(ApiServer.PORT);
        TestSupport.retrofitOnMainLooper();
        TestSupport.media();
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity; the loop then never runs and nothing is
        // printed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int n = 1; intent != null; n++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the inner loop can tell when this activity starts its next one.
            intent = null;
            // The host's clock: 10 s of app time, 20 s at most of real time for the server's answers.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // getNextStartedActivity takes the intent off the queue, so only the first
                // activity started is followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + n + ": " + type.getName());
            printTexts(root);
            // createBitmap throws if the decor view has zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // With n = 1 and MainActivity this writes target/screen-1-MainActivity.png; the target
            // folder must already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + type.getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // An implicit intent, such as a web view, names no class that could be built, so the
            // walk stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   (leaves the app: " + intent + ")");
                intent = null;
            }
        }
    }

    /**
     * Depth first: a view that is not shown is skipped with its whole subtree, and buttons print
     * too, since they are TextViews.
     */
    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
