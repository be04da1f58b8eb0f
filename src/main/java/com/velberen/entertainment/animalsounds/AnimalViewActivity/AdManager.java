/*
 * Wraps Facebook Audience Network objects. One eager instance creates interstitials, and the
 * static methods attach listeners or create native ads and load them into a given layout.
 * clickCount is shared by every screen for the whole process, and nothing here resets it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/** The app's Facebook ad helper. */
public class AdManager {

    private static final AdManager instance = new AdManager();
    /** Clicks counted so far; the screens show an ad on every n-th one. */
    public static int clickCount;

    public static AdManager getInstance() {
        return instance;
    }

    public InterstitialAd createInterstitialAd(Context context, String placementId) {
        return new InterstitialAd(context, placementId);
    }

    public static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdListener listener) {
        interstitialAd.setAdListener(listener);
    }

    public static void loadNativeBanner(Activity activity, NativeAdLayout nativeAdLayout, String placementId) {
        new NativeAd(activity, placementId, nativeAdLayout).loadAd();
    }

    public static void showNativeAd(Context context, NativeAdLayout nativeAdLayout, String placementId) {
        // Takes the same steps as loadNativeBanner, but accepts any Context instead of an
        // Activity.
        new NativeAd(context, placementId, nativeAdLayout).loadAd();
    }
}
