/*
 * Retrofit callback for the first sub-category page of AnimalSubCatgortActivity; it ends the
 * loading state on every outcome.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the first page into the grid and takes the page state from it.
 */
public class FirstPageCallback implements Callback<PageResponse> {
    public final AnimalSubCatgortActivity activity;

    public FirstPageCallback(AnimalSubCatgortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PageResponse> call, Response<PageResponse> response) {
        // Loading is cleared before the body is checked, so an error status also ends it.
        activity.isLoading = false;
        activity.progressBar.setVisibility(View.GONE);
        PageResponse pageResponse = response.body();
        if (response.isSuccessful() && pageResponse != null) {
            // The items also go into the activity's static list, and a new adapter replaces any
            // earlier one instead of appending to it.
            AnimalSubCatgortActivity.subCategories = pageResponse.items;
            activity.adapter = activity.new CategoryAdapter(pageResponse.items);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.currentPage = pageResponse.page;
            // Example: page 3 of totalPages 3 sets isLastPage, while page 2 of 3 leaves more pages
            // to fetch.
            activity.isLastPage = pageResponse.page >= pageResponse.totalPages;
        }
    }

    @Override
    public void onFailure(Call<PageResponse> call, Throwable t) {
        activity.isLoading = false;
        activity.progressBar.setVisibility(View.GONE);
    }
}
