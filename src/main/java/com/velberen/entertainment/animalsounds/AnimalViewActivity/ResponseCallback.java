/*
 * Retrofit callback of the flower quiz that runs QuizCallback's start-up steps on quizItems and
 * currentItem instead of questions and currentQuestion.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.Quiz.FlowerQuiz.FlowerWordQuizActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gives FlowerWordQuizActivity its flowers, shows the quiz and starts it with the first flower.
 */
public class ResponseCallback implements Callback<QuizResponse2> {
    public final FlowerWordQuizActivity activity;

    public ResponseCallback(FlowerWordQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuizResponse2> call, Response<QuizResponse2> response) {
        // Assumes a successful response: body() and items are used without checks, and get(0)
        // needs at least one flower.
        activity.quizItems = response.body().items;
        activity.currentItem = activity.quizItems.get(0);
        activity.progressBar.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.startTimer();
        activity.loadNextQuestion();
    }

    @Override
    public void onFailure(Call<QuizResponse2> call, Throwable t) {
    }
}
