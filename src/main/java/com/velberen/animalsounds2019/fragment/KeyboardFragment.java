/*
 * Holds the shuffled letters and a parallel hidden array, and mirrors both into one Button per
 * letter in keyGrid. Each button hands out an AnswerItem whose key is the button's position.
 * hideKey and showKey use that position to reach both the array entry and the grid child, so an
 * item is valid only for the word that made it.
 */
package com.velberen.animalsounds2019.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;
import com.velberen.entertainment.animalsounds.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The word quizzes' keyboard: one key for each letter of the word, spaces left out, in shuffled
 * order. A tapped key tells KeyListener its letter; the screen then hides or shows that key.
 */
public class KeyboardFragment extends Fragment {

    public interface KeyListener {
        void onKeyClicked(AnswerModel.AnswerItem item);
    }

    public KeyListener keyListener;
    /** The keys' letters in shown order and which of them are hidden, kept also while there is no view. */
    public List<Character> letters = new ArrayList<>();
    /**
     * Has the same length as letters; entry i tells whether key i is hidden.
     */
    public boolean[] hidden = new boolean[0];
    public GridLayout keyGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyGrid = (GridLayout) inflater.inflate(R.layout.fragment_keyboard, container, false);
        showKeys();
        return keyGrid;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setWord(String word) {
        letters.clear();
        // A repeated letter gets a key for each copy: "zoo" gives z, o, o.
        for (char letter : word.replace(" ", "").toCharArray()) {
            letters.add(letter);
        }
        Collections.shuffle(letters);
        // A new array is all false, so every key of a new word starts visible.
        hidden = new boolean[letters.size()];
        showKeys();
    }

    public void hideKey(AnswerModel.AnswerItem item) {
        setHidden(item.key, true);
    }

    public void showKey(AnswerModel.AnswerItem item) {
        setHidden(item.key, false);
    }

    void setHidden(int key, boolean hide) {
        hidden[key] = hide;
        if (keyGrid != null) {
            // INVISIBLE keeps the key's cell, so the other keys do not shift.
            keyGrid.getChildAt(key).setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Puts one key per letter into the view, once there is one. */
    void showKeys() {
        if (keyGrid == null) {
            return;
        }
        keyGrid.removeAllViews();
        for (int i = 0; i < letters.size(); i++) {
            final AnswerModel.AnswerItem item = new AnswerModel.AnswerItem(letters.get(i), i);
            Button key = new Button(getContext());
            key.setText(String.valueOf(item.letter));
            // Restores hidden keys when the view is rebuilt.
            key.setVisibility(hidden[i] ? View.INVISIBLE : View.VISIBLE);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding is left to the listener; the tapped key stays visible until hideKey
                    // is called.
                    keyListener.onKeyClicked(item);
                }
            });
            // The six columns share the grid's width, so every key stays on the screen.
            GridLayout.LayoutParams column = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            column.width = 0;
            // A Button's default minimum width would otherwise keep the key wider than its share
            // of the column.
            key.setMinWidth(0);
            keyGrid.addView(key, column);
        }
    }
}
