/*
 * Robolectric tests of the animal information screen, reached the way a user reaches it: the grid
 * is opened, the information icon of cell 2 is tapped, and the intent that tap starts launches
 * this activity. setUp waits until scrollView is visible, so every test starts with that animal's
 * data on screen. The tests cover the texts in both panels, shutting down speech, the two tabs,
 * the speak icons and the picture slider.
 */
package com.velberen.animalsounds2019.Activitys.AnimalInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivityTest;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AnimalInformationActivityTest {
    AnimalInformationActivity activity;
    ActivityController<AnimalInformationActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.settings();
        SpleshActivity.delayClick = 1000;   // no ad before the next screen
        // clickCount is static and outlives each test, so it is reset to give the ad gate the same
        // starting count in every run.
        AdManager.clickCount = 0;
        // Cell 2 of the served first page is the elephant, which every text and picture asserted
        // below depends on.
        Intent intent = AnimalSubCatgortActivityTest.tap(AnimalSubCatgortActivityTest.openGrid(), 2, R.id.informationLinearlayout);
        // setup() drives create, start and resume, so the screen has begun loading before the wait
        // below.
        controller = Robolectric.buildActivity(AnimalInformationActivity.class, intent).setup();
        activity = controller.get();
        // A visible scrollView is the sign that the animal's data has arrived; a false result from
        // the wait fails setUp.
        assertTrue(TestSupport.waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void showsTheTextsOfThatAnimalInBothLanguages() {
        // Once loaded, the spinner must be gone and both the g and the e views must hold the
        // served texts.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("હાથી", activity.gNameView.getText().toString());
        assertEquals("શાકાહારી", activity.gTropicalLevelView.getText().toString());
        assertEquals("Elephant", activity.eNameView.getText().toString());
        assertEquals("22 months", activity.eGestationView.getText().toString());
        assertEquals("Elephas maximus", activity.eScientificView.getText().toString());
    }

    @Test
    public void leavingTheScreenShutsItsSpeechDown() {
        // Running the lifecycle through destroy must shut the TextToSpeech down; its shadow
        // records the shutdown.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.textToSpeech).isShutdown());
    }

    @Test
    public void tabsShowOnePanelEach() {
        // Each tab click must show its own panel and hide the other, checked in both directions so
        // neither panel stays visible.
        activity.englishTitleView.performClick();
        assertEquals(View.VISIBLE, activity.englishLayout.getVisibility());
        assertEquals(View.GONE, activity.gujaratiLayout.getVisibility());
        activity.gujaratiTitleView.performClick();
        assertEquals(View.VISIBLE, activity.gujaratiLayout.getVisibility());
        assertEquals(View.GONE, activity.englishLayout.getVisibility());
    }

    @Test
    public void speakIconsSpeakTheTextBesideThem() {
        activity.gDescriptionImage.performClick();
        // The spoken text must equal the view's text at click time; the e icon is checked against
        // the exact served sentence instead.
        assertEquals(activity.gDescriptionView.getText().toString(), shadowOf(activity.textToSpeech).getLastSpokenText());
        activity.eDoYouKnowImage.performClick();
        assertEquals("An elephant's trunk has about 40,000 muscles.", shadowOf(activity.textToSpeech).getLastSpokenText());
    }

    @Test
    public void sliderHoldsThePicturesOfThatAnimal() {
        // Three pictures for this animal; the first address is built on ApiServer.BASE, so the
        // slider receives full addresses, not bare paths.
        assertEquals(3, activity.sliderView.pager.getAdapter().getCount());
        assertEquals(ApiServer.BASE + "media/animals_elephant.png", activity.sliderAdapter.images.get(0));
    }
}
