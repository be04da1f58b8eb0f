/*
 * Same start-up sequence as QuizCallback, for the fruit quiz alone: the activity type is fixed at
 * construction, so there is no type check.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.Quiz.FruitQuiz.FruitWordQuizActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gives FruitWordQuizActivity its fruits, shows the quiz and starts it with the first fruit.
 */
public class QuizCallback2 implements Callback<QuizResponse3> {
    public final FruitWordQuizActivity activity;

    public QuizCallback2(FruitWordQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuizResponse3> call, Response<QuizResponse3> response) {
        // Assumes a successful response with at least one fruit: body() and get(0) are used
        // without checks.
        activity.questions = response.body().questions;
        activity.currentQuestion = activity.questions.get(0);
        activity.progressBar.setVisibility(View.GONE);
        // The fruit screen's container field is mainLineLayout, not mainLayout as on the other
        // quiz screens.
        activity.mainLineLayout.setVisibility(View.VISIBLE);
        activity.startTimer();
        activity.showNextQuestion();
    }

    @Override
    public void onFailure(Call<QuizResponse3> call, Throwable t) {
    }
}
