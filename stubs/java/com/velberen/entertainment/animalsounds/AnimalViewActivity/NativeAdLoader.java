// Stand-in for the AdMob SDK's native ad loader, which is not served: it fetches nothing. A load
// answers later on the main looper as loaded, and the loaded ad shows in the given container as a
// plain view with the word "Ad", in place of what the container held.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdLoader {

    public final String adUnitId;
    private final ViewGroup container;

    public NativeAdLoader(Context context, String adUnitId, ViewGroup container) {
        this.adUnitId = adUnitId;
        this.container = container;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView ad = new TextView(container.getContext());
                ad.setText("Ad");
                container.removeAllViews();
                container.addView(ad);
            }
        });
    }
}
