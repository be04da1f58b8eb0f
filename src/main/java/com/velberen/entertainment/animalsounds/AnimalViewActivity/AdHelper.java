/*
 * A single instance, created eagerly, makes rewarded ads. The static helpers each build a new
 * empty AdRequest and start a load, either on the given banner view or through a new
 * NativeAdLoader bound to the given frame.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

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
        bannerAdView.loadAd(new AdRequest.AdRequestBuilder().build());
    }

    public static void loadNativeAd(Activity activity, String adUnitId, FrameLayout frameLayout) {
        new NativeAdLoader(activity, adUnitId, frameLayout).loadAd(new AdRequest.AdRequestBuilder().build());
    }
}
