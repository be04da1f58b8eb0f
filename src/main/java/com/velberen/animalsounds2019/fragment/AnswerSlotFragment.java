/*
 * Keeps the answer in the slots array and mirrors it into one TextView per slot, so the array
 * survives the view being destroyed and onCreateView can rebuild the boxes from it. setWord sizes
 * the array, and addLetter fills it from the front. A box tap empties one entry and reports it
 * through slotListener. Both listeners are called directly, so they must be set before letters or
 * taps arrive.
 */
package com.velberen.animalsounds2019.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;
import com.velberen.entertainment.animalsounds.R;

/**
 * The word quizzes' answer: one box per letter of the word, spaces left out. Letters fill the
 * first empty box; the last one stops input and submits the letters in order. While input is on,
 * a tap on a box empties it and hands its letter back (null for an empty box).
 */
public class AnswerSlotFragment extends Fragment {

    public interface SlotListener {
        void onLetterRemoved(AnswerModel.AnswerItem item);
    }

    public interface AnswerListener {
        void onAnswerSubmitted(String answer);
    }

    public SlotListener slotListener;
    public AnswerListener answerListener;
    /** One entry per box, null while empty, kept also while there is no view. */
    public AnswerModel.AnswerItem[] slots = new AnswerModel.AnswerItem[0];
    /**
     * Gates box taps only. addLetter sets it to false on submit, and only setInputEnabled turns it
     * back on.
     */
    public boolean inputEnabled = true;
    public LinearLayout slotRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slotRow = (LinearLayout) inflater.inflate(R.layout.fragment_slots, container, false);
        showSlots();
        return slotRow;
    }

    public void setSlotListener(SlotListener slotListener) {
        this.slotListener = slotListener;
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setWord(String word) {
        // Every box starts empty: "big cat" gives 6 slots, and any letters from an earlier word
        // are dropped.
        slots = new AnswerModel.AnswerItem[word.replace(" ", "").length()];
        showSlots();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public boolean isFull() {
        // With no slots the loop never runs, so an empty word counts as full.
        for (AnswerModel.AnswerItem slot : slots) {
            if (slot == null) {
                return false;
            }
        }
        return true;
    }

    public void addLetter(AnswerModel.AnswerItem item) {
        // The first empty box wins, so a gap opened by a tap is refilled before any later box.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                setSlot(i, item);
                break;
            }
        }
        if (isFull()) {
            // Input goes off before the listener runs, so box taps cannot change the submitted
            // letters afterwards.
            inputEnabled = false;
            StringBuilder answer = new StringBuilder();
            // Letters are joined in box order: boxes C, A, T submit "CAT".
            for (AnswerModel.AnswerItem slot : slots) {
                answer.append(slot.letter);
            }
            answerListener.onAnswerSubmitted(answer.toString());
        }
    }

    void setSlot(int index, AnswerModel.AnswerItem item) {
        slots[index] = item;
        // Box i is child i because showSlots adds the boxes in slot order; without a view, only
        // the array changes.
        if (slotRow != null) {
            ((TextView) slotRow.getChildAt(index)).setText(item == null ? "" : String.valueOf(item.letter));
        }
    }

    /** Puts one box per letter into the view, once there is one. */
    void showSlots() {
        if (slotRow == null) {
            return;
        }
        slotRow.removeAllViews();
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setBackgroundResource(R.drawable.words_slot);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputEnabled) {
                        AnswerModel.AnswerItem item = slots[index];
                        setSlot(index, null);
                        slotListener.onLetterRemoved(item);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly between the boxes.
            slotRow.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Refills the new box from its stored entry, so letters reappear when the view is
            // recreated.
            setSlot(i, slots[i]);
        }
    }
}
