/*
 * Retrofit callback for a later video page of VideoListFragment; a usable body extends the shown
 * list and updates paging.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Appends a page fetched on scrolling to the shown list. On failure only the refresh icon shows;
 * loading stays set, so the icon is the way to retry.
 */
public class NextPageCallback implements Callback<VideoResponse> {
    public final VideoListFragment fragment;

    public NextPageCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
        // Cleared on any response, even an error status, so only a failed call leaves loading set.
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        VideoResponse videoResponse = response.body();
        if (response.isSuccessful() && videoResponse != null) {
            // Appending keeps earlier pages, and notifyDataSetChanged redraws the whole list.
            fragment.adapter.videos.addAll(videoResponse.videos);
            fragment.adapter.notifyDataSetChanged();
            fragment.currentPage = videoResponse.currentPage;
            // totalPages is static, so every VideoListFragment instance shares it.
            VideoListFragment.totalPages = videoResponse.totalPages;
            // Example: currentPage 4 of totalPages 4 sets lastPage, and nothing here sets it back
            // to false.
            if (fragment.currentPage >= VideoListFragment.totalPages) {
                fragment.lastPage = true;
            }
        }
    }

    @Override
    public void onFailure(Call<VideoResponse> call, Throwable t) {
        fragment.refreshImage.setVisibility(View.VISIBLE);
    }
}
