/*
 * Runs on Android's main thread and writes straight into OurAppActivity's public fields, so
 * appList and the shown adapter hold the same list.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.OurADS.OurAppActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the grid of OurAppActivity with the apps from the server and swaps the progress row for it.
 */
public class AppListCallback implements Callback<ApiResponse> {
    public OurAppActivity activity;

    public AppListCallback(OurAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        activity.appList = response.body().apps;
        // AppAdapter is an inner class, so it has to be created through the activity instance.
        activity.recyclerView.setAdapter(activity.new AppAdapter(activity.appList));
        activity.progressLayout.setVisibility(View.GONE);
        activity.appLinkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On failure nothing changes, and the progress row stays visible.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
