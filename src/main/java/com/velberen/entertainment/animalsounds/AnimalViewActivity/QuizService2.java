/*
 * Retrofit interface; each getQuiz call builds a new GET call whose body is read as a
 * QuizResponse2.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The flower quiz's flowers, relative to ApiClient.baseUrl.
 */
public interface QuizService2 {

    @GET("JSONFlowerQuiz.php")
    Call<QuizResponse2> getQuiz();
}
