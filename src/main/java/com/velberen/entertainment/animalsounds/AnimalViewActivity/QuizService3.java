/*
 * Retrofit interface; its QuizResponse3 body is the type that QuizCallback2 accepts once the call
 * is enqueued.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The fruit quiz's fruits, relative to ApiClient.baseUrl.
 */
public interface QuizService3 {

    @GET("JSONFruitQuiz.php")
    Call<QuizResponse3> getQuestions();
}
