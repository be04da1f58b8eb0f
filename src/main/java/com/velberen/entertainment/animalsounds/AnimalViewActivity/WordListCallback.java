/*
 * Retrofit callback of the word quiz: it runs QuizCallback's start-up steps on wordList and
 * currentWord, and starts the timer with startCountdown.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.Quiz.WordQuiz.WordQuizActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gives WordQuizActivity its words, shows the quiz and starts it with the first word.
 */
public class WordListCallback implements Callback<WordListData> {
    public final WordQuizActivity activity;

    public WordListCallback(WordQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WordListData> call, Response<WordListData> response) {
        // Assumes a successful response: body() and words are used without checks, and get(0)
        // needs at least one word.
        activity.wordList = response.body().words;
        activity.currentWord = activity.wordList.get(0);
        activity.progressBar.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.startCountdown();
        activity.loadNextQuestion();
    }

    @Override
    public void onFailure(Call<WordListData> call, Throwable t) {
    }
}
