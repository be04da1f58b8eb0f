/*
 * Retrofit interface; getVideos sends a GET to videos with the page number as the page query
 * parameter.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {
    @GET("videos")
    Call<VideoResponse> getVideos(@Query("page") int page);
}
