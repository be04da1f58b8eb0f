/*
 * Runs MainActivity on ApiServer's data and opens its video list through the bottom bar. setUp
 * loads the splash settings first, then turns off ad-type switching and sets delayClick high so no
 * ad shows while the section opens. The tests cover paging on scroll, the refresh icon after a
 * failed load, and a tap that opens the video only after a rewarded ad.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velberen.animalsounds2019.Activitys.MainActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs first, so the preferences and SpleshActivity's statics exist before MainActivity is
        // built.
        TestSupport.settings();
        SpleshActivity.adsChangeClick = 0;
        SpleshActivity.delayDay = 1;
        SpleshActivity.delayClick = 1000;   // no ad before the section opens
        AdManager.clickCount = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    VideoListFragment open() throws Exception {
        // Taps the third child of bottomBar; reordering the bar's items changes which section this
        // opens.
        activity.bottomBar.getChildAt(2).performClick();
        // The result is not asserted. If the fragment never appears, the cast below gives null and
        // the test fails at its first use.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VideoListFragment);
        return (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    String title(VideoListFragment fragment, int row) {
        // findViewByPosition gives null for a row that is not laid out, so only rows scrolled into
        // view can be read.
        View item = fragment.layoutManager.findViewByPosition(row);
        return ((TextView) item.findViewById(R.id.Titelname)).getText().toString();
    }

    @Test
    public void listShowsPageOneAndScrollingToItsEndAppendsPageTwo() throws Exception {
        VideoListFragment fragment = open();
        assertTrue(TestSupport.waitFor(() -> fragment.adapter != null));
        assertEquals("Lion Cartoon", title(fragment, 0));
        assertEquals(10, fragment.adapter.getItemCount());
        // The progress bar is hidden once page one is shown.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // Reaching the last of the ten rows asks for page two, which brings the count to 20 and
        // currentPage to 2.
        fragment.recyclerView.scrollToPosition(9);
        assertTrue(TestSupport.waitFor(() -> fragment.adapter.getItemCount() == 20));
        assertEquals(2, fragment.currentPage);
        fragment.recyclerView.scrollToPosition(10);
        // Lays out row 10 before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Fox Cartoon", title(fragment, 10));
    }

    @Test
    public void refreshIconRetriesAfterAFailedLoad() throws Exception {
        ApiClient.baseUrl = "http://127.0.0.1:1/";   // nothing listens there
        // Cleared so the next request uses the new address.
        ApiClient.retrofit = null;
        VideoListFragment fragment = open();
        assertTrue(TestSupport.waitFor(() -> fragment.refreshImage.getVisibility() == View.VISIBLE));
        // A failed load leaves no adapter and shows the refresh icon.
        assertNull(fragment.adapter);

        ApiClient.baseUrl = ApiServer.BASE;
        ApiClient.retrofit = null;
        fragment.refreshImage.performClick();
        // The tap hides the icon at once, before the retried load answers.
        assertEquals(View.GONE, fragment.refreshImage.getVisibility());
        assertTrue(TestSupport.waitFor(() -> fragment.adapter != null));
        assertEquals("Lion Cartoon", title(fragment, 0));
    }

    @Test
    public void tapOpensTheVideoAfterTheAd() throws Exception {
        VideoListFragment fragment = open();
        TestSupport.waitFor(() -> fragment.adapter != null);
        // delayClick 1 makes this tap count for an ad. With adsType "2" and this status, the tap
        // takes the rewarded path that the next lines check.
        SpleshActivity.delayClick = 1;
        SpleshActivity.adsType = "2";
        SpleshActivity.admobInterstitialStatus = "0";
        fragment.layoutManager.findViewByPosition(1).performClick();
        assertTrue(fragment.rewardedAd != null);
        // Nothing starts while the ad runs.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // peek leaves the intent queued, so the next line still gets it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=AnimalVid02", intent.getDataString());
    }
}
