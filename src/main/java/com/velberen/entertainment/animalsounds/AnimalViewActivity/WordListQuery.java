/*
 * Retrofit interface; its WordListData body is the type that WordListCallback accepts.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The word quiz's words, relative to ApiClient.baseUrl.
 */
public interface WordListQuery {

    @GET("JSONWordQuiz.php")
    Call<WordListData> getWords();
}
