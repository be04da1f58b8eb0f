// Stand-in for the Facebook Audience Network SDK, which is not served: it fetches nothing. A load
// answers later on the main looper as loaded; show() reports displayed, then dismissed, also later.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    public final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An ad is shown once: afterwards it is no longer loaded. */
    public void show() {
        // Returns nothing, unlike the SDK's show(), which returns a boolean. onError, onAdClicked
        // and onLoggingImpression are never called here.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener shownTo = listener;
                if (shownTo == null) return;
                shownTo.onInterstitialDisplayed(InterstitialAd.this);
                shownTo.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }

    /** Stops all callbacks still to come. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
