/*
 * Inflates the quiz menu and turns a tap into an optional full-screen ad followed by the chosen
 * screen. showAd picks showRewardedAd, showInterstitialAd or a direct start; every ad path starts
 * pendingIntent once the ad closes, fails or cannot be shown. The choice reads static settings on
 * SpleshActivity and the click count on AdManager, and both ad paths share the loading dialog held
 * by AdHelper2.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;

/**
 * Quiz menu, the second section of MainActivity. Entry i of its list is wired to
 * NavigationClickListener(owner, i), which sets pendingIntent and calls showAd.
 */
public class MainFragment extends Fragment {
    /**
     * Must be set before showAd runs, because every outcome of showAd and of both ad listeners
     * starts it.
     */
    public Intent pendingIntent;
    /**
     * Kept in a field so the listener callbacks can check, show and destroy it; it is cleared on a
     * load error and after dismissal.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    /**
     * What each NavigationClickListener holds to reach this fragment.
     */
    public static class MenuItemOwner {
        public final MainFragment fragment;

        public MenuItemOwner(MainFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Each direct child of the menu list gets a listener with its child index, so reordering
        // the layout changes the index each entry passes.
        ViewGroup entries = view.findViewById(R.id.QuizMenuList);
        MenuItemOwner owner = new MenuItemOwner(this);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(new NavigationClickListener(owner, i));
        }
        return view;
    }

    public FragmentActivity getHostContext() {
        // requireActivity throws IllegalStateException while the fragment is detached, so the ad
        // methods need it attached.
        return requireActivity();
    }

    /**
     * Counts the click and, by the same rules as MainActivity.navigateTo, shows an AdMob-like ad, a
     * Facebook ad or none; pendingIntent is started after the ad. The int is not read.
     */
    public void showAd(int ignored) {
        AdHelper2.updateAdCounter(getHostContext());
        // Mixed mode: each network has its own interval and AdMob wins when both are due.
        // Otherwise adsType alone picks the network.
        boolean mixed = SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0 && SpleshActivity.delayClick == 1
                && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1;
        // matches tests the whole string, so a status must be exactly 0 for its network to be
        // used.
        boolean admob = SpleshActivity.admobInterstitialStatus.matches("0")
                && (mixed ? AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 : SpleshActivity.adsType.matches("2"));
        boolean facebook = SpleshActivity.fbInterstitialStatus.matches("0")
                && (mixed ? AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 : SpleshActivity.adsType.matches("1"));
        // Outside mixed mode, with delayClick 3 and adsType 1, clicks 3, 6 and 9 show the Facebook
        // ad and every other click goes straight to pendingIntent.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0 && admob) {
            showRewardedAd();
        } else if (AdManager.clickCount % SpleshActivity.delayClick == 0 && facebook) {
            showInterstitialAd();
        } else {
            startActivity(pendingIntent);
        }
    }

    public void showInterstitialAd() {
        interstitialAd = AdManager.getInstance().createInterstitialAd(getHostContext(), SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        // The dialog covers the wait; onAdLoaded and onError each dismiss it before going on.
        AdHelper2.showLoadingDialog(getHostContext());
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdHelper2.loadingDialog.dismiss();
                // A null field means onError already ran for this ad; an ad reported loaded but
                // not ready falls back to pendingIntent.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    startActivity(pendingIntent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing the field sends any later onAdLoaded for this ad to the failure branch.
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                startActivity(pendingIntent);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is destroyed and the field cleared before the screen starts, so the next
                // tap builds a fresh ad.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                startActivity(pendingIntent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void showRewardedAd() {
        // Same flow as showInterstitialAd, but through AdHelper, with the unit id at
        // AdHelper2.admobInterstitialIndex and a freshly built request.
        rewardedAd = AdHelper.getInstance().createRewardedAd(getHostContext(), SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(getHostContext());
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded() {
                AdHelper2.loadingDialog.dismiss();
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    startActivity(pendingIntent);
                }
            }

            @Override
            public void onAdFailedToLoad(AdLoadError adError) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                startActivity(pendingIntent);
            }

            @Override
            public void onAdClosed() {
                // Cleared without a destroy call; the impression is then counted and pendingIntent
                // started.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                startActivity(pendingIntent);
            }
        });
    }
}
