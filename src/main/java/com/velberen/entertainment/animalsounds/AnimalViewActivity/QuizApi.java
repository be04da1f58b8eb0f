/*
 * Retrofit service whose single GET call fetches a QuizResponse.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QuizApi {
    @GET("JSONImageQuiz.php")
    Call<QuizResponse> fetchQuizzes();
}
