/*
 * Retrofit interface; each getQuestions call builds a new, unstarted Call whose body is read as a
 * QuizResponse.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The sound quiz's questions, relative to ApiClient.baseUrl.
 */
public interface QuizService {

    @GET("JSONSoundQuiz.php")
    Call<QuizResponse> getQuestions();
}
