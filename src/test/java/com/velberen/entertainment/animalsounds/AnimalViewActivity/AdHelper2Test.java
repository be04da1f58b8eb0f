/*
 * Tests AdHelper2's static helpers: counters kept as text in ConfigManager's store, the switch of
 * SpleshActivity.adsType after a set number of calls, random picks of ad list indices, and the
 * no-internet dialog. The state involved is static and shared across tests, including the
 * SpleshActivity fields, AdManager.clickCount and the lists of ad ids. Each test therefore sets
 * what it reads before calling in.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdHelper2Test {

    /**
     * JUnit makes a new instance per test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The text the config stand-in holds at group/key, once the posted answers have run. */
    private static String stored(String group, String key) {
        // Writes are answered on posted tasks, so those run before the store is read. A group that
        // is missing throws NullPointerException at the inner get.
        shadowOf(Looper.getMainLooper()).idle();
        return (String) ((Map<?, ?>) ConfigManager.getInstance().core.get(group)).get(key);
    }

    @Test
    public void incrementCounterAddsOneToTheStoredText() {
        // The stored text must parse as an int; with "4" stored, the call should leave "5".
        int before = Integer.parseInt(stored(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent));
        AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
        assertEquals(String.valueOf(before + 1), stored(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent));
    }

    @Test
    public void adjustCounterNeverWritesBelowZero() {
        // Written straight to the store so the test starts from zero, whatever ran before.
        AdHelper2.tracker.child(AdHelper2.userTrackerName).child(AdHelper2.liveUserName).setValue("0");
        // Lowering 0 leaves "0" rather than "-1"; raising it then gives "1".
        AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
        assertEquals("0", stored(AdHelper2.userTrackerName, AdHelper2.liveUserName));
        AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
        assertEquals("1", stored(AdHelper2.userTrackerName, AdHelper2.liveUserName));
    }

    @Test
    public void updateAdCounterSwapsAdsTypeOnEveryAdsChangeClickThCall() {
        SpleshActivity.adsType = "1";
        SpleshActivity.adsChangeClick = 3;
        AdManager.clickCount = 0;
        List<String> types = new ArrayList<>();
        // With adsChangeClick 3 the type flips on every third call. Calls 1 and 2 keep "1", call 3
        // gives "2", calls 4 and 5 keep it, and call 6 goes back to "1".
        for (int i = 0; i < 6; i++) {
            AdHelper2.updateAdCounter(activity);
            types.add(SpleshActivity.adsType);
        }
        assertEquals(Arrays.asList("1", "1", "2", "2", "2", "1"), types);
        // The last type is also saved in the preferences under AdsType.
        assertEquals("1", ActivityTracker.preferences.getString("AdsType", null));
    }

    @Test
    public void updateAdCounterLeavesAdsTypeWhenAdsChangeClickIsZero() {
        SpleshActivity.adsType = "1";
        SpleshActivity.adsChangeClick = 0;
        SpleshActivity.delayClick = 2;
        AdManager.clickCount = 0;
        AdHelper2.updateAdCounter(activity);
        AdHelper2.updateAdCounter(activity);
        assertEquals("1", SpleshActivity.adsType);
        // Zero turns switching off, while clickCount still counts each call: two calls give 2.
        assertEquals(2, AdManager.clickCount);
    }

    @Test
    public void pickRandomIndicesStayInsideEachList() {
        List<List<String>> lists = Arrays.asList(SpleshActivity.admobInterstitialAds, SpleshActivity.admobBannerAds,
                SpleshActivity.admobNativeAds, SpleshActivity.fbInterstitialAds, SpleshActivity.fbNativeBannerAds,
                SpleshActivity.fbNativeAds, SpleshActivity.admobVideoAds, SpleshActivity.fbBannerAds, SpleshActivity.fbVideoAds);
        // List i gets i % 3 + 1 ids, so the sizes run 1, 2, 3, 1, 2, 3. The first six lists line
        // up with the six indices checked below.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).clear();
            for (int id = 0; id <= i % 3; id++) lists.get(i).add("id" + id);
        }
        // The picks are random, so thirty rounds try many values.
        for (int round = 0; round < 30; round++) {
            AdHelper2.pickAdmobAdIndices();
            AdHelper2.pickFacebookAdIndices();
            int[] indices = {AdHelper2.admobInterstitialIndex, AdHelper2.admobBannerIndex, AdHelper2.admobNativeIndex,
                    AdHelper2.fbInterstitialIndex, AdHelper2.fbNativeBannerIndex, AdHelper2.fbNativeIndex};
            for (int i = 0; i < indices.length; i++) {
                assertTrue(indices[i] >= 0 && indices[i] < lists.get(i).size());
            }
        }
    }

    @Test
    public void noInternetRefreshDismissesOnlyWhenOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be put back further down.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdHelper2.showNoInternetDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While offline, refresh keeps the dialog up and shows the toast.
        dialog.findViewById(R.id.refreshButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Check Network", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the same button dismisses the dialog.
        dialog.findViewById(R.id.refreshButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noInternetBackFinishesTheActivity() {
        AdHelper2.showNoInternetDialog(activity);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs whatever the back press posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
