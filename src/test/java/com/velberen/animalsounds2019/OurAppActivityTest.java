/*
 * Tests OurAppActivity in the two modes set by the "Exit" extra. With 1, it shows the app grid
 * loaded from the server and a slider that leads to MainActivity. With 2, it hides the slider and
 * asks Yes or No to exit. setUp resets the shared ad statics with delayClick 1000, so no ad gets
 * in the way except in the ad gate test, which lowers it to 2. The helpers open the screen with
 * the extra, wait for the grid, and check the next activity started.
 */
package com.velberen.animalsounds2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ncorti.slidetoact.SlideToActView;
import com.velberen.animalsounds2019.Activitys.MainActivity;
import com.velberen.animalsounds2019.OurADS.OurAppActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigManager;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OurAppActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.settings();
        AdManager.clickCount = 0;
        SpleshActivity.adsChangeClick = 0;
        SpleshActivity.delayDay = 1;
        // With the counter reset to 0, a few clicks per test never reach 1000.
        SpleshActivity.delayClick = 1000;
        SpleshActivity.adsType = "1";
        SpleshActivity.fbInterstitialStatus = "0";
    }

    static OurAppActivity open(int exit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OurAppActivity.class).putExtra("Exit", exit);
        return Robolectric.buildActivity(OurAppActivity.class, intent).setup().get();
    }

    static OurAppActivity loadedGrid() throws Exception {
        OurAppActivity activity = open(1);
        // appLinkLayout becomes visible once the list has loaded. The extra second of looper time
        // runs work posted after that, so the rows exist as children.
        TestSupport.waitFor(() -> activity.appLinkLayout.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static void assertStarted(OurAppActivity activity, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gridShowsTheAppNamesFromTheServer() throws Exception {
        OurAppActivity activity = loadedGrid();
        List<String> names = new ArrayList<>();
        // Only rows that have been laid out are children. All four apps fit, so the list is
        // complete.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.AppNameTextView)).getText().toString());
        }
        assertEquals(Arrays.asList("Bird Sounds", "Farm Puzzle", "Colour Book", "Fish Count"), names);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }

    @Test
    public void tapOpensTheStorePage() throws Exception {
        OurAppActivity activity = loadedGrid();
        activity.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Row 1 is "Farm Puzzle", and its store link carries that app's package id.
        assertEquals("market://details?id=com.example.farmpuzzle", started.getDataString());
    }

    @Test
    public void slidingOpensMainActivity() {
        OurAppActivity activity = open(1);
        assertEquals(View.GONE, activity.exitLayout.getVisibility());
        ((SlideToActView) activity.findViewById(R.id.sliderButton)).completeSlider();
        // Runs three seconds of main-looper time so that a start posted after the slide completes
        // can happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOpensMainActivityAndYesOnlyFinishes() {
        OurAppActivity activity = open(2);
        // Exit 2 hides the slider and shows the exit buttons instead.
        assertEquals(View.GONE, activity.findViewById(R.id.sliderButton).getVisibility());
        activity.exitNoButton.performClick();
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());

        OurAppActivity other = open(2);
        other.exitYesButton.performClick();
        // Yes starts nothing and only finishes.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void backInExitTwoReopensWithExitTwo() {
        OurAppActivity activity = open(2);
        // Back in this mode does not leave. It starts the screen again with Exit 2.
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("Exit", 0));
    }

    @Test
    public void adGateShowsAnAdOnEveryDelayClickthClickOnly() throws Exception {
        // With delayClick 2, the first click (count 1) gets no ad and the second click (count 2)
        // does.
        SpleshActivity.delayClick = 2;
        OurAppActivity first = open(2);
        first.exitNoButton.performClick();
        assertStarted(first, MainActivity.class);

        // The impression count is kept as a string in ConfigManager's "AdsTracker" map. It is read
        // before the second click to get a baseline.
        Map<?, ?> tracker = (Map<?, ?>) ConfigManager.getInstance().core.get("AdsTracker");
        int shown = Integer.parseInt((String) tracker.get("FacebookInterstitialImpression"));
        OurAppActivity second = open(2);
        second.exitNoButton.performClick();
        // On the counted click, a loading dialog shows and MainActivity is held back until the
        // interstitial has been counted once more, for example from 4 to "5".
        assertTrue(AdHelper2.loadingDialog.isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(TestSupport.waitFor(() -> (shown + 1 + "").equals(tracker.get("FacebookInterstitialImpression"))));
        assertStarted(second, MainActivity.class);
    }
}
