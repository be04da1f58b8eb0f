/*
 * Checks AnswerSlotFragment's row of letter boxes through its listeners. Letters go in through
 * addLetter, taps on boxes come back to the slot listener, and a full row sends the word to the
 * answer listener. Each test starts from "Sun Flower", set before the fragment is attached, which
 * gives nine boxes because the space gets none.
 */
package com.velberen.animalsounds2019.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnswerSlotFragmentTest {
    AnswerSlotFragment fragment = new AnswerSlotFragment();
    List<AnswerModel.AnswerItem> removed = new ArrayList<>();
    List<String> answers = new ArrayList<>();

    /** The word is given before the fragment has a view. */
    @Before
    public void setUp() {
        fragment.setWord("Sun Flower");
        fragment.setSlotListener(item -> removed.add(item));
        fragment.setAnswerListener(answer -> answers.add(answer));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Reads the boxes left to right and shows an empty one as "_". With S and u added and box 0
     * tapped, it gives "_u_______".
     */
    String shown() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fragment.slotRow.getChildCount(); i++) {
            CharSequence letter = ((TextView) fragment.slotRow.getChildAt(i)).getText();
            text.append(letter.length() == 0 ? "_" : letter);
        }
        return text.toString();
    }

    void add(String letters) {
        for (char letter : letters.toCharArray()) {
            fragment.addLetter(new AnswerModel.AnswerItem(letter, 0));
        }
    }

    @Test
    public void oneEmptyBoxPerLetterAndALetterFillsTheFirstEmptyOne() {
        assertEquals("_________", shown());
        add("Su");
        // A tap on a filled box hands its item back and empties it. The next letter then fills box
        // 0, the first empty one, not the box after u.
        fragment.slotRow.getChildAt(0).performClick();
        assertEquals('S', removed.get(0).letter);
        assertEquals("_u_______", shown());
        add("x");
        assertEquals("xu_______", shown());
    }

    @Test
    public void tapOnAnEmptyBoxGivesNull() {
        fragment.slotRow.getChildAt(3).performClick();
        // The listener still fires for an empty box, with null.
        assertNull(removed.get(0));
    }

    @Test
    public void lastLetterStopsInputAndSubmitsTheLettersInOrder() {
        add("SunFlowe");
        assertFalse(fragment.isFull());
        assertTrue(answers.isEmpty());
        // The ninth letter fills the row and sends the letters in box order, without the space.
        add("r");
        assertTrue(fragment.isFull());
        assertEquals("[SunFlower]", answers.toString());
        fragment.slotRow.getChildAt(0).performClick();
        // Once the row is full, taps are ignored until input is enabled again.
        assertTrue(removed.isEmpty());
        fragment.setInputEnabled(true);
        fragment.slotRow.getChildAt(0).performClick();
        assertEquals("_unFlower", shown());
        // A new word rebuilds the row: four empty boxes for Rose.
        fragment.setWord("Rose");
        assertEquals("____", shown());
    }
}
