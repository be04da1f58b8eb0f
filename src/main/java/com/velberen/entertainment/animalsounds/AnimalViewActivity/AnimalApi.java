/*
 * A Retrofit declaration: page and name are sent as query parameters on JSONAnimalInformation.php,
 * resolved against the client's base URL.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnimalApi {
    /**
     * The information of the animal whose categoryName is name.
     */
    @GET("JSONAnimalInformation.php")
    Call<AnimalResponse> getAnimals(@Query("page") int page, @Query("name") String name);
}
