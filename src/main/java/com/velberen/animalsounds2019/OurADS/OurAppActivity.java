/*
 * Runs an exit screen that offers a grid of other apps and asks whether to leave, possibly showing
 * a full-screen ad first. onCreate picks ad unit indices, loads a Facebook native banner or an
 * AdMob banner, wires the slider and Yes/No buttons, and requests the app list through a shared
 * Retrofit client. Every exit path goes through onExitChoice, which reads the click counters and
 * remote flags held in SpleshActivity and AdManager and then shows a Facebook interstitial, an
 * AdMob ad, or no ad. Each ad listener ends in finishWithIntent, so the activity closes once the
 * ad is closed or fails.
 */
package com.velberen.animalsounds2019.OurADS;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberen.animalsounds2019.Activitys.MainActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiService;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AppItem;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AppListCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import retrofit2.converter.gson.GsonConverterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ItemClickListener;
import retrofit2.Retrofit;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.ncorti.slidetoact.SlideToActView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class OurAppActivity extends BaseActivity {
    /**
     * Views and state shared by the listeners below; exitIntent is set just before onExitChoice(0)
     * so that finishWithIntent can start it.
     */
    public LinearLayout exitLayout;
    public LinearLayout progressLayout, appLinkLayout;
    public Intent exitIntent;

    public NativeAdLayout nativeAdLayout;

    public RecyclerView recyclerView;
    public List<AppItem> appList;

    public Call<ApiResponse> apiCall;

    public Button exitYesButton, exitNoButton;

    /**
     * Only one ad of each kind is held at a time; the listeners set these fields to null once the
     * ad is closed or fails.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    /**
     * Read from the "Exit" extra in onCreate: 1 hides the exit layout, 2 hides the slider and
     * changes how back is handled.
     */
    public int exitMode;
    public boolean loaded;

    // Exit logic: depending on the click counters an ad is shown before leaving
    public void  onExitChoice(int exitChoice){
        // Runs before the modulus tests below, so any change it makes to the click counters is
        // already visible to them.
        AdHelper2.updateAdCounter(OurAppActivity.this);
        // An ad is considered only on every delayClick-th click. For example, with delayClick 3,
        // counts 3 and 6 go on to the ad checks, while 4 and 5 leave at once.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0){
            // With both the change-click and delay-day settings at zero, and clicks not at
            // every-click frequency, the choice falls to adsType below.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0){
                // With delayClick 1 and both per-network frequencies above 1, each network keeps
                // its own rhythm. For example, with fbAdsShowClick 2 and admobAdsShowClick 3,
                // count 6 gives the AdMob ad, 4 gives Facebook, 3 gives AdMob and 5 gives no ad.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick !=1 && SpleshActivity.admobAdsShowClick !=1){
                    // matches("0") needs the whole status string to be exactly "0", which here
                    // means that network's interstitial is enabled.
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")){
                        showRewardedAd(exitChoice);
                    }
                    else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0){
                        showInterstitialAd(exitChoice);
                    }
                    else if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0){
                        showRewardedAd(exitChoice);
                    }
                    else{
                        // exitChoice 0 opens exitIntent before closing; any other value just
                        // closes this screen.
                        if (exitChoice == 0) {
                            startActivity(exitIntent);
                        }
                        finish();
                    }
                }
                else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")){
                    showInterstitialAd(exitChoice);
                }
                else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")){
                    showRewardedAd(exitChoice);
                }
                else{
                    if (exitChoice == 0) {
                        startActivity(exitIntent);
                    }
                    finish();
                }
            }else{
                // Same adsType test as the branch above, reached when the change-click or
                // delay-day setting is nonzero.
                if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")){
                    showInterstitialAd(exitChoice);
                }
                else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")){
                    showRewardedAd(exitChoice);
                }
                else{
                    if (exitChoice == 0) {
                        startActivity(exitIntent);
                    }
                    finish();
                }
            }
        }else{
            // Clicks between ad intervals skip ads and leave at once.
            if (exitChoice == 0) {
                startActivity(exitIntent);
            }
            finish();
        }
    }

    // Method to show AdMob Interstitial Ad
    public final void showRewardedAd(final int exitChoice) {
        // The unit id comes from admobInterstitialIndex, picked in onCreate, so that index must lie within
        // admobInterstitialAds. The loading dialog shown here is dismissed on load, on load
        // failure and on dismissal.
        rewardedAd = AdHelper.getInstance().createRewardedAd(OurAppActivity.this,SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        // The listener is set after loadAd, so the callbacks depend on the ad not reporting before
        // setAdListener runs.
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        // The dialog covers the wait for the ad, and every callback path below dismisses it.
        AdHelper2.showLoadingDialog(OurAppActivity.this);

        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad counts as an impression and then carries out the exit that the ad
                // delayed.
                AdHelper2.loadingDialog.dismiss();
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                finishWithIntent(OurAppActivity.this, exitChoice);
            }

            @Override
            public void onAdLoaded() {
                // When the ad reports loaded but is not ready, the attempt counts as failed and
                // the user still exits, so the screen never stays stuck behind the dialog.
                if (rewardedAd.isLoaded() && rewardedAd != null) {
                    rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    finishWithIntent(OurAppActivity.this, exitChoice);
                }
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError errorCode) {
                // A load failure is logged as a failed event and the exit goes on without an ad.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                finishWithIntent(OurAppActivity.this, exitChoice);
            }
        });
    }

    // Method to show Facebook Interstitial Ad
    public final void showInterstitialAd(final int exitChoice) {
        // The unit id comes from fbInterstitialIndex, picked in onCreate, and must lie within
        // fbInterstitialAds.
        interstitialAd = AdManager.getInstance().createInterstitialAd(OurAppActivity.this,SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        // The Facebook ad is created from fbInterstitialIndex, which onCreate picked, so that
        // index must lie within fbInterstitialAds.
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(OurAppActivity.this);

        // The listener routes every outcome (dismiss, error, loaded but not ready) to
        // finishWithIntent with the same exitChoice.
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal releases the native ad object before the exit, so the field is null
                // for any later back-press check.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                finishWithIntent(OurAppActivity.this, exitChoice);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The null check guards against an error arriving after the ad was already
                // released.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                finishWithIntent(OurAppActivity.this, exitChoice);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad only if it is still held and really loaded; otherwise it counts a
                // failure and exits.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    finishWithIntent(OurAppActivity.this, exitChoice);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    // Starts the pending exit intent if requested, then closes this activity
    public static void finishWithIntent(OurAppActivity activity, int exitChoice) {
        // Static so the ad callbacks can finish the activity they were created for; exitIntent
        // must already be set whenever exitChoice is 0.
        if (exitChoice == 0) {
            activity.startActivity(activity.exitIntent);
        }
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for any exitMode other than 1 or 2, since no branch handles it.
        if (exitMode == 1) {
            // onCreate Exit
            finish();
        }
        else if (exitMode == 2) {
            // OurApp exit
            exitIntent = new Intent(OurAppActivity.this, OurAppActivity.class);
            // Back in mode 2 relaunches this same screen with Exit 2, rather than going to
            // MainActivity.
            exitIntent.putExtra("Exit", 2);

            // If a Facebook interstitial is already loaded it is shown here, and the exit is then
            // left to that ad's dismiss listener.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(exitIntent);
                finish();
            }
        }
    }

    // Create Activity Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_app);
        // Full-screen flag hides the status bar for this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ADS Processing
        new ActivityTracker(OurAppActivity.this);
        // Without a network nothing is wired up: no ads, buttons, slider or app list, only the
        // no-internet dialog.
        if (AdHelper2.isNetworkAvailable(OurAppActivity.this)) {
            // Picks the random indices that every ad call in this activity uses: admobInterstitialIndex,
            // fbInterstitialIndex, fbNativeBannerIndex and admobBannerIndex.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();

            // Only one banner type loads, chosen by adsType: "1" for the Facebook native banner,
            // "2" for the AdMob banner, each only when its status is "0".
            nativeAdLayout = findViewById(R.id.NativeBannerAdLayout);
            if (SpleshActivity.adsType.matches("1")){
                if (SpleshActivity.fbNativeBannerStatus.matches("0")){
                    AdManager.loadNativeBanner(OurAppActivity.this,nativeAdLayout,SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")){
                    LinearLayout adContainer = findViewById(R.id.bannerId);
                    // The AdMob banner view is built in code and added to the bannerId container
                    // before loading.
                    BannerAdView adView = new BannerAdView(this);
                    adView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    adContainer.addView(adView);
                    AdHelper.loadBanner(OurAppActivity.this,adView);

                }
            }

            exitLayout = findViewById(R.id.ExitLinearLayout);
            progressLayout = findViewById(R.id.ProgressLinearLayout);
            appLinkLayout = findViewById(R.id.OurApplinkLinearLayout);
            SlideToActView sliderButton = findViewById(R.id.sliderButton);

            // Get exit condition
            exitMode = getIntent().getExtras().getInt("Exit", 0);
            // Mode 1 shows only the slider, and mode 2 shows only the Yes/No exit layout.
            if (exitMode == 1) {
                // onCreate Exit
                exitLayout.setVisibility(View.GONE);
            }
            else if (exitMode == 2) {
                // OurApp exit
                sliderButton.setVisibility(View.GONE);
            }

            // Finishing the slide sets MainActivity as the exit target and goes through the same
            // ad logic as the No button.
            sliderButton.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
                @Override
                public void onSlideCompleteAnimationEnded(@NotNull SlideToActView view) {
                    exitIntent = new Intent(OurAppActivity.this, MainActivity.class);
                    onExitChoice(0);
                }

                @Override
                public void onSlideCompleteAnimationStarted(@NotNull SlideToActView view, float threshold) {

                }

                @Override
                public void onSlideResetAnimationEnded(@NotNull SlideToActView view) {

                }

                @Override
                public void onSlideResetAnimationStarted(@NotNull SlideToActView view) {

                }
            });

            recyclerView = findViewById(R.id.OurAppADSRecycleview);
            // Three-column vertical grid for the app list.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

            exitYesButton = findViewById(R.id.ExitYButton);
            exitNoButton = findViewById(R.id.ExitNButton);

            exitYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes passes 1, so after any ad the activity only finishes and no new screen
                    // is opened.
                    onExitChoice(1);
                }
            });

            exitNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No sets MainActivity as the target and passes 0, so that screen opens after
                    // any ad.
                    exitIntent = new Intent(OurAppActivity.this, MainActivity.class);
                    onExitChoice(0);
                }
            });

            // Starts in the loading state, with the progress view shown and the app links hidden
            // while the request is in flight.
            progressLayout.setVisibility(View.VISIBLE);
            appLinkLayout.setVisibility(View.GONE);

            // Builds the shared API client on first use
            if (ApiClient.retrofit == null) {
                // The built Retrofit instance is kept in the static ApiClient.retrofit and reused
                // by later calls, so the base URL and Gson converter are fixed the first time.
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }
            // The call is asynchronous; AppListCallback receives this activity, and the Call is
            // kept in apiCall.
            apiCall = ApiClient.retrofit.create(ApiService.class).getApps();
            apiCall.enqueue(new AppListCallback(OurAppActivity.this));
        }
        else {
            AdHelper2.showNoInternetDialog(OurAppActivity.this);
        }
    }

    /**
     * Inner class, so it can use the activity's layout inflater and pass itself to
     * ItemClickListener.
     */
    public class AppAdapter extends RecyclerView.Adapter {
        public List<AppItem> items;

        public AppAdapter(List<AppItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ourapp_item, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            AppViewHolder appViewHolder = (AppViewHolder)holder;
            // Icons are cached on disk but not in memory, so rebinding a row reads from disk cache
            // instead of RAM.
            Glide.with(OurAppActivity.this)
                    .load(items.get(position).iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(appViewHolder.icon);

            appViewHolder.name.setText(items.get(position).appName);

            // The click listener gets this adapter and the bound position, and so it uses the item
            // at that index in items.
            appViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder{
        public final TextView name;
        public final ImageView icon;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.AppIconImageview);
            name = itemView.findViewById(R.id.AppNameTextView);
            // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll long
            // app names.
            name.setSelected(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on a Handler with a one-second delay, then calls adjustCounter with true for the
        // live-user counter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            } }, 1000);
    }
    // onPause Method
    @Override
    public void onPause() {
        super.onPause();
        // The matching call with false, posted half a second after pause, balances the increment
        // made in onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
            } }, 500);

    }
}
