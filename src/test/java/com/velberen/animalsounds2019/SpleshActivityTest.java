/*
 * Exercises the splash screen's start-up. It checks the day counter and ad type saved in
 * ActivityTracker's preferences, the four-second hand-off to OurAppActivity, the case of an empty
 * base URL, and the offline dialog's refresh, data-settings and back actions. Setup copies
 * ConfigManager's "URL" settings map and sets "AdsChangeClick" to "0", and teardown restores the
 * copy, so later tests see the map unchanged. Time is driven by idling the main Looper, and
 * network state by the ConnectivityManager shadow.
 */
package com.velberen.animalsounds2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.velberen.animalsounds2019.OurADS.OurAppActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {

    /**
     * Formats days as in the saved "date" preference, so equal days compare equal as strings.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy");
    Map<String, Object> url, saved;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        TestSupport.media();
        // Setup needs the config loaded before it can read the live "URL" map out of the core
        // settings.
        ConfigManager.getInstance().ensureInitialized();
        url = (Map<String, Object>) ConfigManager.getInstance().core.get("URL");
        // A copy taken before any test changes the map, so teardown can put back every key a test
        // overwrote.
        saved = new HashMap<>(url);
        url.put("AdsChangeClick", "0");
    }

    @After
    public void tearDown() {
        url.putAll(saved);
    }

    static SpleshActivity launch() {
        return Robolectric.buildActivity(SpleshActivity.class).setup().get();
    }

    /** Runs the splash on a day after the saved one, until it has saved today. */
    static void runOnALaterDay() throws Exception {
        // Stores yesterday's date, 86400000 ms being 24 hours, so the next launch sees a new day.
        ActivityTracker.editor.putString("date", DAY.format(new Date(System.currentTimeMillis() - 86400000L))).commit();
        launch();
        String today = DAY.format(new Date());
        // The waitFor result is not asserted. The callers' own assertions on DayCal and AdsType
        // then show whether the day was counted.
        TestSupport.waitFor(() -> today.equals(ActivityTracker.preferences.getString("date", "")));
    }

    @Test
    public void firstRunSavesTheDayCycleAndOpensOurAppAfterFourSeconds() throws Exception {
        SpleshActivity splash = launch();
        assertTrue(TestSupport.waitFor(() -> ActivityTracker.preferences.contains("date")));
        assertEquals("1", ActivityTracker.preferences.getString("AdsType", ""));
        assertEquals(DAY.format(new Date()), ActivityTracker.preferences.getString("date", ""));
        // The first run starts the day counter at 1 and the ad type at "1".
        assertEquals(1, ActivityTracker.preferences.getInt("DayCal", 0));

        // After 3900 ms nothing has started, and 200 ms more crosses the four-second mark that
        // opens OurAppActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(OurAppActivity.class.getName(), started.getComponent().getClassName());
        // The hand-off carries the "Exit" extra set to 1, and the splash finishes.
        assertEquals(1, started.getIntExtra("Exit", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adsTypeFlipsOnTheDayThatMakesDayCalAMultipleOfDelayDay() throws Exception {
        // With DelayDay at 2, day 2 gives DayCal 2, and 2 % 2 == 0 flips AdsType to "2". Day 3
        // gives DayCal 3, which is not a multiple of 2, and the type stays "2".
        url.put("DelayDay", "2");
        launch();
        TestSupport.waitFor(() -> ActivityTracker.preferences.contains("date"));
        runOnALaterDay();
        assertEquals(2, ActivityTracker.preferences.getInt("DayCal", 0));
        assertEquals("2", ActivityTracker.preferences.getString("AdsType", ""));
        runOnALaterDay();
        assertEquals(3, ActivityTracker.preferences.getInt("DayCal", 0));
        assertEquals("2", ActivityTracker.preferences.getString("AdsType", ""));
    }

    @Test
    public void emptyBaseUrlKeepsTheSplash() {
        // With an empty base URL, even five idle seconds start nothing, finish nothing and save no
        // "BaseURL".
        url.put("BASEURL", "");
        SpleshActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertFalse(ActivityTracker.preferences.contains("BaseURL"));
    }

    @Test
    public void offlineDialogRefreshesOnlyOnceOnline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the shadow's default network so it can be restored halfway through the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SpleshActivity splash = launch();
        assertTrue(splash.dialog.isShowing());
        // While offline, refresh only shows a toast and leaves the dialog open.
        splash.refreshButton.performClick();
        assertEquals("Check Network", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.dialog.isShowing());

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is back, refresh closes the dialog and start-up goes on to save
        // "BaseURL".
        splash.refreshButton.performClick();
        assertFalse(splash.dialog.isShowing());
        assertTrue(TestSupport.waitFor(() -> ActivityTracker.preferences.contains("BaseURL")));
    }

    @Test
    public void offlineDialogOpensDataSettingsAndBackFinishes() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SpleshActivity splash = launch();
        splash.openDataButton.performClick();
        // The data button opens the system data-roaming settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        splash.dialog.onBackPressed();
        // Back is handled on the main Looper, so it is idled before checking that the splash
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
