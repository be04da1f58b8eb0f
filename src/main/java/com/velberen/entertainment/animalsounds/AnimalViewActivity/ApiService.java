/*
 * Retrofit declarations. Each method returns an unstarted Call that the caller enqueues or
 * executes, and the client's Gson converter parses the body into the given type.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's backend calls, relative to ApiClient.baseUrl.
 */
public interface ApiService {

    /**
     * The apps listed in the apps grid.
     */
    @GET("JSONOurApps.php")
    Call<ApiResponse> getApps();

    /**
     * One page of the animal sub-categories, limit items a page.
     */
    @GET("JSONAnimalSubCategory.php")
    Call<PageResponse> getSubCategories(@Query("page") int page, @Query("limit") int limit);

    /**
     * The text quiz's questions.
     */
    @GET("JSONTextQuiz.php")
    Call<QuizResponse> getQuestions();
}
