/*
 * Click listener for one main-menu entry. The index fixed at construction selects a target
 * activity. A click stores an Intent for that activity in the fragment's pendingIntent, then shows
 * an ad when AdHelper2 reports a network. Without a network it shows a no-internet dialog instead,
 * and the intent stays stored but unstarted. Indexes outside 0 to 8 do nothing.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.view.View;

import com.velberen.animalsounds2019.Game.DrawingActivity;
import com.velberen.animalsounds2019.MainMind;
import com.velberen.animalsounds2019.Quiz.FlowerQuiz.FlowerWordQuizActivity;
import com.velberen.animalsounds2019.Quiz.FruitQuiz.FruitWordQuizActivity;
import com.velberen.animalsounds2019.Quiz.ImageQuiz.ImagesQuizActivity;
import com.velberen.animalsounds2019.Quiz.ScartchQuiz.ScartchQuizActivity;
import com.velberen.animalsounds2019.Quiz.SoundQuiz.SoundQuizActivity;
import com.velberen.animalsounds2019.Quiz.TextQuiz.TextQuizActivity;
import com.velberen.animalsounds2019.Quiz.WordQuiz.WordQuizActivity;

public class NavigationClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment whose pendingIntent, host context and showAd every branch uses.
     */
    public final MainFragment.MenuItemOwner owner;
    /**
     * Set once at construction: 0 to 8 map to activities, and any other value makes clicks do
     * nothing.
     */
    public final int index;

    public NavigationClickListener(MainFragment.MenuItemOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Index 0: drawing game.
        if (this.index == 0) {
            // The intent is stored before showAd runs, since showAd is given no target and
            // pendingIntent is the only record of the choice made here.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), DrawingActivity.class);
            // The network is checked on each click, so the same item can show an ad on one click
            // and the dialog on the next.
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                // Every branch passes 0 to showAd, whatever the index.
                this.owner.fragment.showAd(0);
            } else {
                // Offline, pendingIntent still holds the new target, replacing any earlier choice.
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 1) {
            // Index 1: image quiz; same store, check and ad-or-dialog steps as index 0.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), ImagesQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 2) {
            // Index 2: text quiz.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), TextQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 3) {
            // Index 3: scratch quiz, whose class name is spelled ScartchQuizActivity.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), ScartchQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 4) {
            // Index 4: sound quiz.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), SoundQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 5) {
            // Index 5: word quiz.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), WordQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 6) {
            // Index 6: fruit word quiz.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), FruitWordQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 7) {
            // Index 7: flower word quiz.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), FlowerWordQuizActivity.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        } else if (this.index == 8) {
            // Index 8, the last handled value: MainMind.
            this.owner.fragment.pendingIntent = new Intent(this.owner.fragment.getHostContext(), MainMind.class);
            if (AdHelper2.isNetworkAvailable(this.owner.fragment.getHostContext())) {
                this.owner.fragment.showAd(0);
            } else {
                AdHelper2.showNoInternetDialog(this.owner.fragment.getHostContext());
            }
        }
    }
}
