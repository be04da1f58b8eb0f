/*
 * Per-row click handler built with the adapter and the row's position. On a click it builds the
 * video intent, updates the ad counter, then reads static settings from SpleshActivity and the
 * shared click count from AdManager to pick a reward ad, an interstitial or no ad.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velberen.animalsounds2019.SpleshActivity;

/**
 * Click on a video row: sets the fragment's nextIntent to watch that video on YouTube, then runs
 * the same ad gate as MainActivity.navigateTo; every path ends in startNextIntent().
 */
public class VideoClickListener implements View.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    /**
     * Index into adapter.videos, read when the click happens, not when the listener is built.
     */
    public final int position;

    public VideoClickListener(VideoListFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter is an inner class of the fragment, so the fragment is found from the row.
        VideoListFragment fragment = FragmentManager.findFragment(v);
        // The intent is stored on the fragment before any ad is chosen, so whichever path runs
        // afterwards opens this row's video.
        fragment.nextIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + adapter.videos.get(position).getVideoId()));
        // Runs before the checks below, which read AdManager.clickCount.
        AdHelper2.updateAdCounter(fragment.requireActivity());
        // Mixed mode: each network has its own interval and AdMob wins when both are due.
        // Otherwise adsType alone picks the network.
        boolean mixed = SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0 && SpleshActivity.delayClick == 1
                && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1;
        // A status of "0" enables the network; in mixed mode it is due when clickCount is a
        // multiple of admobAdsShowClick, e.g. count 6 and interval 3 give 6 % 3 == 0, otherwise
        // adsType must be "2".
        boolean admob = SpleshActivity.admobInterstitialStatus.matches("0")
                && (mixed ? AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 : SpleshActivity.adsType.matches("2"));
        // Same test for the fb network, with fbAdsShowClick and adsType "1"; in mixed mode both
        // flags can be true on the same click.
        boolean facebook = SpleshActivity.fbInterstitialStatus.matches("0")
                && (mixed ? AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 : SpleshActivity.adsType.matches("1"));
        // In mixed mode delayClick is 1, so this gate always passes and the per-network intervals
        // decide; otherwise, e.g. with delayClick 3, an ad can show only on counts 3, 6, 9 and so
        // on.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0 && admob) {
            fragment.showRewardAd(position);
        } else if (AdManager.clickCount % SpleshActivity.delayClick == 0 && facebook) {
            fragment.showInterstitialAd(position);
        } else {
            fragment.startNextIntent();
        }
    }
}
