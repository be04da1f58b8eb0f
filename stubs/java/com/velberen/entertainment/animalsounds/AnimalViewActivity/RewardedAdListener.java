// Stand-in for the AdMob SDK's ad listener, which is not served: each method does nothing until
// overridden.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class RewardedAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
