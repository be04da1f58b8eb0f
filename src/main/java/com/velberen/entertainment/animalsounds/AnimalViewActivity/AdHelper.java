package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The app's AdMob ad helper. */
public class AdHelper {

    private static final AdHelper instance = new AdHelper();

    public static AdHelper getInstance() {
        return instance;
    }

    public RewardedAd createRewardedAd(Context context, String adUnitId) {
        return new RewardedAd(context, adUnitId);
    }

    public static void loadBanner(Activity activity, BannerAdView bannerAdView) {
        putAd(bannerAdView);
    }

    public static void loadNativeAd(Activity activity, String adUnitId, FrameLayout frameLayout) {
        putAd(frameLayout);
    }

    /** Puts a plain view with the word "Ad" in the container, in place of what it held. */
    static void putAd(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        container.removeAllViews();
        container.addView(ad);
    }
}
