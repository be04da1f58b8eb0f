// Stand-in for the AdMob SDK's banner view, which is not served: a frame that keeps its ad unit id.
// A load fetches nothing: it answers later on the main looper as loaded, as NativeAdLoader does, and
// the loaded banner is a plain view with the word "Ad" inside this frame.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {

    public String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike AdMob's AdView, loads need no ad size or unit id.
     */
    public void loadAd(AdRequest request) {
        new NativeAdLoader(getContext(), adUnitId, this).loadAd(request);
    }
}
