/*
 * Retrofit callback shared by four quiz screens: onResponse checks the runtime type of the
 * activity it was built with and fills that screen's public fields in one fixed order. Questions
 * and the current question are set before the layout is shown and before the timer and first
 * question start, so both are in place when those calls run. An activity of any other type is left
 * untouched, and so is every screen when the call fails.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.view.View;

import com.velberen.animalsounds2019.Quiz.ImageQuiz.ImagesQuizActivity;
import com.velberen.animalsounds2019.Quiz.ScartchQuiz.ScartchQuizActivity;
import com.velberen.animalsounds2019.Quiz.SoundQuiz.SoundQuizActivity;
import com.velberen.animalsounds2019.Quiz.TextQuiz.TextQuizActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts a quiz screen once its questions arrive: sets the list and the first question, hides the
 * progress bar, shows the quiz, creates the timer and shows the first question. On failure the
 * progress bar stays.
 */
public class QuizCallback implements Callback<QuizResponse> {
    /**
     * Kept for the callback's lifetime; the instanceof chain below decides which screen's fields
     * are filled.
     */
    public final Activity activity;

    public QuizCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
        // For an error status Retrofit's body() is null, so the single check below covers both a
        // non-2xx response and an empty body, and either leaves the screen as it was.
        QuizResponse quizResponse = response.body();
        if (!response.isSuccessful() || quizResponse == null) {
            return;
        }
        // The server's list is assigned as is, not copied, so the screen and the response share
        // it; get(0) below needs at least one question.
        List<QuizQuestion> questions = quizResponse.questions;
        // All four branches run the same five steps; only the method names differ: the image quiz
        // starts its timer with startCountdownTimer, and the sound quiz loads with loadQuestion
        // instead of loadNextQuestion.
        if (activity instanceof ImagesQuizActivity) {
            ImagesQuizActivity quiz = (ImagesQuizActivity) activity;
            quiz.questions = questions;
            quiz.currentQuestion = questions.get(0);
            quiz.progressBar.setVisibility(View.GONE);
            quiz.mainLayout.setVisibility(View.VISIBLE);
            quiz.startCountdownTimer();
            quiz.loadNextQuestion();
        } else if (activity instanceof TextQuizActivity) {
            TextQuizActivity quiz = (TextQuizActivity) activity;
            quiz.questions = questions;
            quiz.currentQuestion = questions.get(0);
            quiz.progressBar.setVisibility(View.GONE);
            quiz.mainLayout.setVisibility(View.VISIBLE);
            quiz.startTimer();
            quiz.loadNextQuestion();
        } else if (activity instanceof ScartchQuizActivity) {
            ScartchQuizActivity quiz = (ScartchQuizActivity) activity;
            quiz.questions = questions;
            quiz.currentQuestion = questions.get(0);
            quiz.progressBar.setVisibility(View.GONE);
            quiz.mainLayout.setVisibility(View.VISIBLE);
            quiz.startTimer();
            quiz.loadNextQuestion();
        } else if (activity instanceof SoundQuizActivity) {
            // The sound quiz reads option1-4, image1Url-image4Url and audioUrl of the same
            // QuizQuestion objects the other quizzes receive.
            SoundQuizActivity quiz = (SoundQuizActivity) activity;
            quiz.questions = questions;
            quiz.currentQuestion = questions.get(0);
            quiz.progressBar.setVisibility(View.GONE);
            quiz.mainLayout.setVisibility(View.VISIBLE);
            quiz.startTimer();
            quiz.loadQuestion();
        }
    }

    @Override
    public void onFailure(Call<QuizResponse> call, Throwable t) {
    }
}
