/*
 * Checks KeyboardFragment's key grid. There is one key per letter of the word, and a tap gives its
 * letter to the key listener. hideKey and showKey act only on the key of the given item, and every
 * key of a longer word fits within the screen width. The word is set before attach, so the grid is
 * built when the view is made; a later setWord rebuilds it.
 */
package com.velberen.animalsounds2019.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardFragmentTest {
    KeyboardFragment fragment = new KeyboardFragment();
    List<AnswerModel.AnswerItem> clicked = new ArrayList<>();

    /** The word is given before the fragment has a view. */
    @Before
    public void setUp() {
        fragment.setWord("Sun Flower");
        fragment.setKeyListener(item -> clicked.add(item));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    TextView key(int index) {
        return (TextView) fragment.keyGrid.getChildAt(index);
    }

    @Test
    public void oneKeyPerLetterWithoutSpaces() {
        char[] letters = new char[fragment.keyGrid.getChildCount()];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = key(i).getText().charAt(0);
        }
        // Sorting makes the check independent of key order. Char order puts capitals first, so
        // "Sun Flower" gives F, S, then e l n o r u w.
        Arrays.sort(letters);
        assertEquals("FSelnoruw", new String(letters));
    }

    @Test
    public void aKeyGivesItsLetterAndHideAndShowTouchOnlyThatKey() {
        key(4).performClick();
        AnswerModel.AnswerItem item = clicked.get(0);
        assertEquals(key(4).getText().charAt(0), item.letter);
        fragment.hideKey(item);
        // INVISIBLE rather than GONE, so the other keys keep their places.
        assertEquals(View.INVISIBLE, key(4).getVisibility());
        assertEquals(View.VISIBLE, key(3).getVisibility());
        assertEquals(View.VISIBLE, key(5).getVisibility());
        fragment.showKey(item);
        assertEquals(View.VISIBLE, key(4).getVisibility());
    }

    @Test
    public void aLongWordsKeysAllLieInsideTheScreen() {
        fragment.setWord("Dragon Fruits");
        // Runs the posted layout work so that positions and widths are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        int[] at = new int[2];
        // "Dragon Fruits" has 12 letters, so keys 0 to 11 are all of them.
        for (int i = 0; i < 12; i++) {
            key(i).getLocationOnScreen(at);
            // Each key needs a laid-out width, with both of its edges between 0 and the screen
            // width.
            assertTrue(key(i).getWidth() > 0 && at[0] >= 0 && at[0] + key(i).getWidth() <= screenWidth);
        }
    }
}
