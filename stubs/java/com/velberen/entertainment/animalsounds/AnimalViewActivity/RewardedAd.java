// Stand-in for the AdMob SDK's full-screen ad, which is not served: it fetches nothing. A load
// answers later on the main looper as loaded; show() reports closed, also later.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {

    public final String adUnitId;
    private RewardedAdListener listener = new RewardedAdListener();
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once: afterwards it is no longer loaded. */
    public void show() {
        // Reports closed even when no ad was loaded, whereas AdMob reports no close for an ad that
        // was never shown.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
