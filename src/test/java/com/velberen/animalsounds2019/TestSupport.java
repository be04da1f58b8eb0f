/*
 * Two setups share the same end. settings() runs the splash until its config is saved, then calls
 * serve(), which points the preferences and ApiClient at ApiServer on a free port.
 * retrofitOnMainLooper works only if it runs before retrofit2.Platform is first loaded, since
 * Class.forName initializes a class once per JVM. waitFor is the polling loop the tests use for
 * anything answered on other threads.
 */
package com.velberen.animalsounds2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Shared help for the tests: the stand-in API server, the settings the splash saves, media and waiting.
 */
public class TestSupport {

    /** Starts the stand-in API server (once per JVM, on a free port) and saves its base URL as the splash does. */
    public static void serve() throws Exception {
        retrofitOnMainLooper();
        ApiServer.start(0);
        new ActivityTracker(Robolectric.buildActivity(Activity.class).get());
        // commit() writes synchronously, so the value can be read as soon as this returns.
        ActivityTracker.editor.putString("BaseURL", ApiServer.BASE).commit();
        ApiClient.baseUrl = ApiServer.BASE;
        // Cleared together with baseUrl, the same pair VideoListFragmentTest resets before a load
        // must reach a new address.
        ApiClient.retrofit = null;
    }

    /**
     * Retrofit answers on the main looper only where java.vm.name is Dalvik, as on a device: lets it
     * see that while it picks its platform (once per JVM, before its first use).
     */
    static void retrofitOnMainLooper() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Loading here runs the class's static setup while the property reads Dalvik; a later call
        // finds the class already loaded and changes nothing.
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    /** Lets every MediaPlayer data source play (1 s long), as a device would. */
    public static void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * media(), then runs SpleshActivity until it has saved the settings of the config stand-in to the
     * preferences and SpleshActivity's statics, as at app start, and stops it, which pauses its looping
     * sound (Robolectric's looping player doubles its playback events on every loop), then serve().
     */
    public static void settings() throws Exception {
        media();
        ActivityController<SpleshActivity> splash = Robolectric.buildActivity(SpleshActivity.class).setup();
        // The result is not checked: after 10 s the splash is stopped anyway.
        waitFor(() -> ActivityTracker.preferences.contains("AdsType"));
        splash.pause().stop();
        serve();
    }

    /** Runs the main looper until condition holds, at most 10 s; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms sleep give about 10 s; idle() runs the tasks that are due without
        // moving the clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Tested once more, so a condition met during the last round still gives true.
        return condition.getAsBoolean();
    }
}
