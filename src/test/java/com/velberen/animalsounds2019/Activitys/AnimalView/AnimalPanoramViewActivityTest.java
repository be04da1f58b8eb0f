/*
 * Robolectric tests of the panorama screen for one animal, reached by tapping cell 1 of the grid,
 * so each test starts on Tiger. They cover the image load, the looping sound, play and pause,
 * stepping through the six animals of page one, the player across leaving and coming back, the
 * offline dialog and the info button. The media player and the play, pause, next and previous
 * buttons are static fields of the activity, so the tests reach them through the class, and the
 * offline test resets some of them to match a screen not yet opened.
 */
package com.velberen.animalsounds2019.Activitys.AnimalView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalInformation.AnimalInformationActivity;
import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;
import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivityTest;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AnimalPanoramViewActivityTest {
    AnimalPanoramViewActivity activity;
    ActivityController<AnimalPanoramViewActivity> controller;
    Intent intent;

    @Before
    public void setUp() throws Exception {
        TestSupport.settings();
        SpleshActivity.delayClick = 1000;   // no ad before the next screen
        // clickCount is static and survives between tests, so it is reset for a known count.
        AdManager.clickCount = 0;
        AnimalSubCatgortActivity grid = AnimalSubCatgortActivityTest.openGrid();
        // Tapping cell 1 sets selectedIndex and yields the intent for Tiger; the intent is kept so
        // the offline test can build a second screen from it.
        intent = AnimalSubCatgortActivityTest.tap(grid, 1, 0);
        controller = Robolectric.buildActivity(AnimalPanoramViewActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Picasso hands a finished image over after a 200 ms batch delay, so the clock has to move. */
    static boolean waitForImage(BooleanSupplier condition) throws InterruptedException {
        // Each poll advances the main looper's clock by 100 ms before checking, so two polls cover
        // the 200 ms delay.
        return TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String sound() {
        // The data source of whichever player is in the static field at the moment, as text.
        return shadowOf(AnimalPanoramViewActivity.mediaPlayer).getDataSource().toString();
    }

    static String sound(int item) {
        // The expected data source for list entry item, built from its soundUrl in the same form
        // as sound() so the two strings compare.
        return DataSource.toDataSource(AnimalSubCatgortActivity.subCategories.get(item).soundUrl).toString();
    }

    @Test
    public void showsTheNameImageAndLoopingSoundOfTheTappedAnimal() throws Exception {
        assertEquals("Tiger", activity.animalNameText.getText().toString());
        // Waiting for the spinner to hide gives Picasso time to hand over the image read below.
        assertTrue(waitForImage(() -> activity.progressBar.getVisibility() == View.GONE));
        Bitmap image = ((BitmapDrawable) activity.panoramaView.getDrawable()).getBitmap();
        // The served picture decodes to 96 pixels wide.
        assertEquals(96, image.getWidth());
        // sound(1) is Tiger's source; the player must be playing it and looping.
        assertEquals(sound(1), sound());
        assertTrue(AnimalPanoramViewActivity.mediaPlayer.isPlaying());
        assertTrue(AnimalPanoramViewActivity.mediaPlayer.isLooping());
    }

    @Test
    public void pauseAndPlaySwapAndPauseOrStartTheSound() {
        // Pause must hide itself, show play and stop playback; play then reverses all three.
        AnimalPanoramViewActivity.pauseButton.performClick();
        assertEquals(View.GONE, AnimalPanoramViewActivity.pauseButton.getVisibility());
        assertEquals(View.VISIBLE, AnimalPanoramViewActivity.playButton.getVisibility());
        assertFalse(AnimalPanoramViewActivity.mediaPlayer.isPlaying());

        AnimalPanoramViewActivity.playButton.performClick();
        assertEquals(View.VISIBLE, AnimalPanoramViewActivity.pauseButton.getVisibility());
        assertEquals(View.GONE, AnimalPanoramViewActivity.playButton.getVisibility());
        assertTrue(AnimalPanoramViewActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtEitherEnd() throws Exception {
        // From Tiger at 1, previous goes to Lion at 0; the player's source switches at once,
        // before playback starts.
        AnimalPanoramViewActivity.previousButton.performClick();
        assertEquals("Lion", activity.animalNameText.getText().toString());
        assertEquals(sound(0), sound());
        assertTrue(waitForImage(() -> AnimalPanoramViewActivity.mediaPlayer.isPlaying()));
        // At index 0 a second previous only shows a toast and leaves selectedIndex at 0.
        AnimalPanoramViewActivity.previousButton.performClick();
        assertEquals("No More Items", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AnimalSubCatgortActivity.selectedIndex);

        // Five nexts go from 0 to 5, the last of page one's six animals.
        for (int i = 1; i < 6; i++) {
            AnimalPanoramViewActivity.nextButton.performClick();
        }
        assertEquals("Giraffe", activity.animalNameText.getText().toString());
        assertEquals(sound(5), sound());
        assertTrue(waitForImage(() -> AnimalPanoramViewActivity.mediaPlayer.isPlaying()));
        // Clears the earlier toast so the assert below sees only the one this click shows.
        ShadowToast.reset();
        AnimalPanoramViewActivity.nextButton.performClick();
        assertEquals("No More Items", ShadowToast.getTextOfLatestToast());
        assertEquals(5, AnimalSubCatgortActivity.selectedIndex);
        // At the end nothing changes and Giraffe's sound keeps playing.
        assertTrue(waitForImage(() -> AnimalPanoramViewActivity.mediaPlayer.isPlaying()));
    }

    @Test
    public void nextPreparesTheSoundWithoutWaitingAndItLoopsOncePrepared() throws Exception {
        AnimalPanoramViewActivity.nextButton.performClick();
        // Right after next the player is still PREPARING, so the click starts an asynchronous
        // prepare and returns without waiting.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(AnimalPanoramViewActivity.mediaPlayer).getState());
        // Looping is switched on after the prepare completes, so waiting for isLooping waits for
        // the prepare to finish.
        assertTrue(waitForImage(() -> AnimalPanoramViewActivity.mediaPlayer.isLooping()));
        assertTrue(AnimalPanoramViewActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingReleasesThePlayerAndComingBackPlaysANewOne() throws Exception {
        MediaPlayer first = AnimalPanoramViewActivity.mediaPlayer;
        // Pausing and stopping must release the player, which puts its shadow in the END state.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // A released player cannot play again, so restart and resume must put a new player in the
        // static field and start it.
        controller.restart().resume();
        assertTrue(waitForImage(() -> AnimalPanoramViewActivity.mediaPlayer.isPlaying()));
    }

    @Test
    public void offlineTheScreenShowsTheNoInternetDialogAndSurvivesLeaving() {
        // With no active network the next screen started sees no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // As on the first visit of the screen in the app's process.
        AnimalPanoramViewActivity.gyroscopeListener = null;
        AnimalPanoramViewActivity.playButton = AnimalPanoramViewActivity.pauseButton = null;
        // A second screen built from the same intent meets the missing network during start-up and
        // must show the dialog.
        ActivityController<AnimalPanoramViewActivity> offline = Robolectric.buildActivity(AnimalPanoramViewActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The round trip must not throw with no network, no gyroscope listener and null play and
        // pause buttons.
        offline.pause().stop().restart().resume();
    }

    @Test
    public void infoOpensTheInformationOfThisAnimal() {
        // infoButton is an instance field, unlike the static player buttons; the tap must set
        // categoryName to tiger, the animal shown.
        activity.infoButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimalInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tiger", AnimalSubCatgortActivity.categoryName);
    }
}
