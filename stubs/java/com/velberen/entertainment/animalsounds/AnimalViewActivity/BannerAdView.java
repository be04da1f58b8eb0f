// Stand-in for the AdMob SDK's banner view, which is not served: a frame that keeps its ad unit id.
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
}
