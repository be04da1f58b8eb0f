/*
 * Robolectric tests of the animal grid: paged loading in two columns, a failed page and its retry,
 * and the two taps that leave the grid. openGrid and tap are static so the information and
 * panorama tests reach their screens through the same clicks. The grid's list, selected index and
 * category name are static fields of the activity, which is why the tests read them through the
 * class.
 */
package com.velberen.animalsounds2019.Activitys.AnimalSubCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberen.animalsounds2019.Activitys.AnimalInformation.AnimalInformationActivity;
import com.velberen.animalsounds2019.Activitys.AnimalView.AnimalPanoramViewActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class AnimalSubCatgortActivityTest {
    AnimalSubCatgortActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.settings();
        // Keeps the ad gate closed so each tap below starts the next screen directly.
        SpleshActivity.delayClick = 1000;   // no ad before the next screen
        // clickCount is static and survives between tests, so it is reset for a known count.
        AdManager.clickCount = 0;
        activity = openGrid();
    }

    /** The grid with its first page laid out; also used by the other animal screens' tests. */
    public static AnimalSubCatgortActivity openGrid() throws Exception {
        // setup() runs the start-up lifecycle and the first page loads; the wait ends once
        // position 0 has a laid-out view.
        AnimalSubCatgortActivity grid = Robolectric.buildActivity(AnimalSubCatgortActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> grid.gridLayoutManager.findViewByPosition(0) != null));
        return grid;
    }

    /** Taps a view of the grid and returns the screen this starts. */
    public static Intent tap(AnimalSubCatgortActivity grid, int cell, int viewId) {
        // findViewByPosition returns only laid-out views, so cell must be on screen; viewId 0
        // clicks the whole cell, any other id clicks that child view.
        View item = grid.gridLayoutManager.findViewByPosition(cell);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        // getNextStartedActivity removes the intent Robolectric recorded, so a second call returns
        // the next one or null.
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void gridShowsPageOneInTwoColumns() {
        // Page one holds six animals, so the adapter has six items before any scrolling.
        assertEquals(6, activity.adapter.getItemCount());
        assertEquals(2, activity.gridLayoutManager.getSpanCount());
        assertEquals(1, activity.currentPage);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        TextView name = activity.gridLayoutManager.findViewByPosition(1).findViewById(R.id.categoryName);
        assertEquals("Tiger", name.getText().toString());
    }

    @Test
    public void scrollingToTheEndAddsPagesAndStopsAtTheLast() throws Exception {
        // Position 5 is the last of page one; reaching it loads page two, and the static list
        // grows from 6 to 6 + 6 = 12.
        activity.recyclerView.scrollToPosition(5);
        assertTrue(TestSupport.waitFor(() -> AnimalSubCatgortActivity.subCategories.size() == 12));
        assertEquals(2, activity.currentPage);
        assertFalse(activity.isLastPage);
        // Page three brings only two animals, 12 + 2 = 14, and is marked as the last page.
        activity.recyclerView.scrollToPosition(11);
        assertTrue(TestSupport.waitFor(() -> activity.isLastPage));
        assertEquals(14, activity.adapter.getItemCount());

        // Scrolling to the end after the last page must not start another load: isLoading stays
        // false, currentPage stays 3 and the list stays at 14.
        activity.recyclerView.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isLoading);
        assertEquals(3, activity.currentPage);
        assertEquals(14, AnimalSubCatgortActivity.subCategories.size());
    }

    @Test
    public void aFailedPageHidesTheSpinnerAndScrollingAsksAgain() throws Exception {
        // The working Retrofit is kept so it can be put back for the retry half of the test.
        Retrofit server = ApiClient.retrofit;
        int closed;
        // Port 0 asks for a free port; closing the socket leaves a port with nothing listening, so
        // the next page request fails quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Replaces the shared static client with one aimed at that port; newBuilder keeps the
        // other settings of the working client.
        ApiClient.retrofit = server.newBuilder().baseUrl("http://localhost:" + closed + "/").build();
        activity.recyclerView.scrollToPosition(5);
        // idle() runs the main looper's pending work, including the reaction to the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.waitFor(() -> !activity.isLoading));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // With the working client back, scrolling to the top and down again must send a fresh
        // request, and the grid reaches 12 items.
        ApiClient.retrofit = server;
        activity.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.scrollToPosition(5);
        assertTrue(TestSupport.waitFor(() -> activity.adapter.getItemCount() == 12));
    }

    @Test
    public void cellOpensThePanoramaOfThatAnimal() {
        // viewId 0 taps the whole cell; the static selectedIndex must record cell 2.
        Intent intent = tap(activity, 2, 0);
        assertEquals(AnimalPanoramViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, AnimalSubCatgortActivity.selectedIndex);
    }

    @Test
    public void infoIconOpensTheInformationOfThatAnimal() {
        // The information icon must set the static categoryName to monkey, the animal at cell 3.
        Intent intent = tap(activity, 3, R.id.informationLinearlayout);
        assertEquals(AnimalInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("monkey", AnimalSubCatgortActivity.categoryName);
    }
}
