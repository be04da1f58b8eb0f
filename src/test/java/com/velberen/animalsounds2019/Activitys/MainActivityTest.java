/*
 * Drives MainActivity through its navigation drawer, bottom bar and back key, checking which
 * fragment ends up in the fragment container, which ad object appears first and which outside
 * intents are sent. setUp writes the static ad settings on SpleshActivity and the click counter on
 * AdManager before building the activity, so every test starts at click zero under the same ad
 * rules. shown() is the sync point: it waits until no ad object is held, runs the main looper and
 * only then reads the fragment. This means assertions always see the screen after any ad.
 */
package com.velberen.animalsounds2019.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;
import com.velberen.animalsounds2019.Game.DrawingActivity;
import com.velberen.animalsounds2019.MainMind;
import com.velberen.animalsounds2019.OurADS.OurAppActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnimalsFragment;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.MainFragment;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.VideoListFragment;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    /**
     * The drawer's menu. Calling performIdentifierAction on it fires an entry the way a tap does,
     * and every such call counts as one click.
     */
    Menu drawer;

    @Before
    public void setUp() throws Exception {
        // Runs before the assignments below so that those values win over anything it sets.
        TestSupport.settings();
        // Single-network mode, Facebook, an ad on every second click.
        SpleshActivity.adsChangeClick = 0;
        SpleshActivity.delayDay = 1;
        SpleshActivity.delayClick = 2;
        SpleshActivity.adsType = "1";
        SpleshActivity.fbInterstitialStatus = "0";
        SpleshActivity.admobInterstitialStatus = "0";
        // The counter starts at zero, so the first navigation counts as click 1.
        AdManager.clickCount = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    Object shown() throws Exception {
        // The activity holds interstitialAd or rewardedAd while an ad is pending and clears it
        // afterwards. Waiting for both to be null means the navigation behind the ad has been
        // carried out.
        TestSupport.waitFor(() -> activity.interstitialAd == null && activity.rewardedAd == null);
        // Runs the queued fragment transaction so findFragmentById returns the new fragment and
        // not the old one.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void drawerAndBottomBarSwitchSectionsWithAnAdOnTheCountedClick() throws Exception {
        assertTrue(shown() instanceof AnimalsFragment);
        drawer.performIdentifierAction(R.id.Quiz, 0);   // click 1: no ad
        assertNull(activity.interstitialAd);
        assertTrue(shown() instanceof MainFragment);
        assertEquals("Quiz", activity.titleText.getText().toString());
        // Bottom bar items are indexed from 0: Animals 0, Quiz 1, Video 2.
        assertEquals(1, activity.bottomBar.getActiveItem());

        // Child 2 is the Video item. With delayClick 2, this second click is the one that gets an
        // ad.
        activity.bottomBar.getChildAt(2).performClick();  // click 2: the Facebook ad first
        assertTrue(activity.interstitialAd != null);
        assertTrue(shown() instanceof VideoListFragment);
        assertEquals("Video", activity.titleText.getText().toString());
        assertEquals(2, activity.bottomBar.getActiveItem());
    }

    /**
     * Sets the counter to click - 1 so that navigateTo's own count makes this the click-th click.
     * The ad field is read right after the call, before shown() waits for it to clear. For
     * example, choice(6) sets the counter to 5, and navigateTo then counts click 6.
     */
    String choice(int click) throws Exception {
        AdManager.clickCount = click - 1;
        activity.navigateTo(0, new AnimalsFragment());
        String ad = activity.interstitialAd != null ? "facebook" : activity.rewardedAd != null ? "admob" : "none";
        shown();
        return ad;
    }

    @Test
    public void navigateToPicksTheAdByIntervalsInMixedModeAndByAdsTypeOtherwise() throws Exception {
        // delayDay 0 selects mixed mode. delayClick 1 makes every click eligible, so only the two
        // intervals decide.
        SpleshActivity.delayDay = 0;
        SpleshActivity.delayClick = 1;
        SpleshActivity.fbAdsShowClick = 2;
        SpleshActivity.admobAdsShowClick = 3;
        // Click 6 is a multiple of both 2 and 3 and gets admob, so the admob interval is checked
        // first. Click 4 matches only 2, click 3 only 3, and click 5 neither.
        assertEquals("admob", choice(6));
        assertEquals("facebook", choice(4));
        assertEquals("admob", choice(3));
        assertEquals("none", choice(5));

        // Back to single-network mode: adsType picks the network ("1" facebook, "2" admob) on
        // every eligible click.
        SpleshActivity.delayDay = 1;
        assertEquals("facebook", choice(5));
        SpleshActivity.adsType = "2";
        assertEquals("admob", choice(5));
        // A status of "1" turns the admob interstitial off, so no ad is shown even with admob
        // selected.
        SpleshActivity.admobInterstitialStatus = "1";
        assertEquals("none", choice(5));
        // With delayClick 2, click 5 is not eligible, so no ad is shown even with admob turned
        // back on.
        SpleshActivity.delayClick = 2;
        SpleshActivity.admobInterstitialStatus = "0";
        assertEquals("none", choice(5));
    }

    @Test
    public void rateAppOpensTheMarketElseThePlayStorePage() {
        drawer.performIdentifierAction(R.id.RateApp, 0);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // A resolver entry for the web URL only. The market URL still has none.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), info);
        // From here on, starting an intent that nothing resolves throws. The market attempt now
        // fails and the activity falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        drawer.performIdentifierAction(R.id.RateApp, 0);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void joinTelegramOpensTheChannelWhenInstalledElseToasts() {
        // No package is installed yet, so a toast is shown and nothing is started.
        drawer.performIdentifierAction(R.id.JoinTelegram, 0);
        assertEquals("Please Install Telegram", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Once the package exists, the intent is pinned to it and carries the channel link.
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        drawer.performIdentifierAction(R.id.JoinTelegram, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger", intent.getPackage());
        assertEquals("https://telegram.me/sampleappschannel", intent.getDataString());
    }

    @Test
    public void shareAppAsksForStorageThenSharesBannerAndText() {
        drawer.performIdentifierAction(R.id.ShareApp, 0);
        // Without the storage grant, the first tap only requests WRITE_EXTERNAL_STORAGE and shares
        // nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).clearNextStartedActivities();   // the permission dialogs

        Uri image = Uri.parse("content://media/external/images/media/1");   // the first MediaStore insert
        // Gives the inserted image a writable stream so that storing the banner succeeds.
        shadowOf(activity.getContentResolver()).registerOutputStream(image, new ByteArrayOutputStream());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        drawer.performIdentifierAction(R.id.ShareApp, 0);
        // The started intent is a chooser. The ACTION_SEND intent rides inside it as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareStillSharesTheTextWhenTheBannerCannotBeStored() {
        // No output stream is registered here, so writing the banner fails. The share goes ahead
        // with the text only and no EXTRA_STREAM.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        drawer.performIdentifierAction(R.id.ShareApp, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOnAnimalsLeavesForOurAppElseReturnsToAnimals() throws Exception {
        drawer.performIdentifierAction(R.id.Video, 0);
        assertTrue(shown() instanceof VideoListFragment);
        // Back from a section other than Animals returns to Animals, resets the title and bottom
        // bar, and starts nothing.
        activity.onBackPressed();   // what the back key calls
        assertTrue(shown() instanceof AnimalsFragment);
        assertEquals("Animals", activity.titleText.getText().toString());
        assertEquals(0, activity.bottomBar.getActiveItem());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back on Animals leaves for OurAppActivity with Exit 2 and finishes this activity.
        activity.onBackPressed();   // what the back key calls
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OurAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Exit", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quizMenuEntryOpensItsScreenAfterTheAd() throws Exception {
        drawer.performIdentifierAction(R.id.Quiz, 0);   // click 1
        // The entry list is looked up only once the Quiz screen is confirmed. If not, entries is
        // null and the click below fails.
        ViewGroup entries = shown() instanceof MainFragment ? activity.findViewById(R.id.QuizMenuList) : null;
        entries.getChildAt(0).performClick();           // click 2: ad, then DrawingActivity
        // The ad comes first, so nothing is started synchronously. DrawingActivity is started only
        // after the ad finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DrawingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        entries.getChildAt(8).performClick();           // click 3: no ad
        // Entry 8 opens MainMind straight away, because click 3 is not a multiple of delayClick 2.
        assertEquals(MainMind.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
