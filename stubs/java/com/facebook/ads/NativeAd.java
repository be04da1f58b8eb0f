// Stand-in for the Facebook Audience Network SDK's native ads, which are not served: one class for
// the native ad and the native banner ad. It fetches nothing. A load answers later on the main looper
// as loaded, and the loaded ad shows in its NativeAdLayout as a plain view with the word "Ad", in
// place of what the layout held.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class NativeAd implements Ad {

    public final String placementId;
    private final NativeAdLayout nativeAdLayout;

    /**
     * The SDK's NativeAd constructor takes no layout. This one keeps the layout to fill on load,
     * with no listener or render step.
     */
    public NativeAd(Context context, String placementId, NativeAdLayout nativeAdLayout) {
        this.placementId = placementId;
        this.nativeAdLayout = nativeAdLayout;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(nativeAdLayout.getContext());
                ad.setText("Ad");
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(ad);
            }
        });
    }
}
