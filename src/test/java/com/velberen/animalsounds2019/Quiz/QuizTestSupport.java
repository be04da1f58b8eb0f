/*
 * All timing goes through the main looper. seconds() moves its clock, so countdowns and delayed
 * posts run without real waiting, and dialogClick runs it so work posted by a button finishes
 * before the next assertion. The dialog helpers always read ShadowDialog.getLatestDialog, so they
 * must be called after the dialog in question opens and before another one appears.
 */
package com.velberen.animalsounds2019.Quiz;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Shared steps of the quiz tests: the settings and server, the countdown, and the dialog shown last.
 */
public class QuizTestSupport {

    /**
     * The settings of app start and the stand-in server, with no ad before a dialog's next step.
     * Sounds last 100 s: the test library's looping player doubles its events on every loop, and
     * the sound quiz loops its sound while the tests run the clock for up to 60 s.
     */
    public static void settings() throws Exception {
        TestSupport.settings();
        // The second value is the preparation delay. At 0, preparing a sound finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        // The counter reset to 0 cannot reach 1000 within one test.
        SpleshActivity.delayClick = 1000;
        AdManager.clickCount = 0;
    }

    public static void seconds(int seconds) {
        // Advances the looper clock and runs everything due in that span. seconds(0) only runs
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The heading of the dialog shown last: the first text of its layout. */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every quiz dialog layout must contain imgequestionimageview, and the first child of its
        // parent must be a TextView. Otherwise the cast or lookup fails.
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.imgequestionimageview).getParent();
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    public static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the screen to the background and brings it back, as another app in between does. */
    public static void leaveAndReturn(ActivityController<?> screen) {
        // The same order of lifecycle steps the platform uses when the app goes to the background
        // and comes back.
        screen.pause().stop().restart().start().resume();
    }

    /**
     * Leaving 10 s into a question and returning shows the countdown from the top again; after an
     * answer, leaving and returning with its dialog open starts no countdown behind that dialog.
     */
    public static void returnRestartsTheCountdownButNotBehindADialog(ActivityController<?> screen, TextView time,
                                                                     Runnable answer, String answerDialogTitle) {
        seconds(10);
        leaveAndReturn(screen);
        // Runs the first tick of the restarted countdown without moving time. It reads 59" again
        // rather than 49".
        seconds(0);
        assertEquals("59\"", time.getText().toString());
        answer.run();
        leaveAndReturn(screen);
        // 61 s runs past a full countdown. Had one started behind the answer dialog, a time-up
        // dialog would now be the latest, so the title check would fail.
        seconds(61);
        assertEquals(answerDialogTitle, dialogTitle());
    }

    /** Opens the screen with no network, which shows the no-internet dialog, then leaves and returns. */
    public static void openOfflineLeaveAndReturn(Class<? extends Activity> screen) {
        // With no active network, the screen's connectivity check sees it as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        leaveAndReturn(Robolectric.buildActivity(screen).setup());
        // Reaching this point without an exception, with the no-internet dialog still showing
        // after the return, is the check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
