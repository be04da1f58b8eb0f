/*
 * Shows one animal from the shared sub-category list as a gyroscope-driven panorama image with a
 * looping sound, and lets the user step through the list, open an information screen or leave.
 * onCreate sets up the views only when a network is available. onStart builds a new static
 * MediaPlayer for AnimalSubCatgortActivity.selectedIndex and onStop releases it, while onResume
 * and onPause register and unregister the gyroscope listener and adjust a live-user counter after
 * a delay. The info button stores its target in nextIntent and goes through showAdThenAct, which
 * either tries an interstitial from one of two networks or calls launchIntent at once; each ad
 * failure or close also ends in launchIntent. Next and previous change the shared static index, so
 * the sub-category screen later sees the last item shown here.
 */
package com.velberen.animalsounds2019.Activitys.AnimalView;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velberen.animalsounds2019.Activitys.AnimalInformation.AnimalInformationActivity;
import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.GyroscopeListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.squareup.picasso.Picasso;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.gjiazhe.panoramaimageview.PanoramaImageView;

public class AnimalPanoramViewActivity extends BaseActivity {

    /**
     * Static, so they outlive this instance. onStop checks playButton for null because onCreate
     * assigns these only when a network was found.
     */
    public static Button playButton, pauseButton, previousButton, nextButton;
    public Button backButton, infoButton;
    /**
     * Lives from onStart, which creates and prepares it, to onStop, which releases it.
     */
    public static MediaPlayer mediaPlayer;
    public ProgressBar progressBar;
    public TextView animalNameText;
    /**
     * Stays null until onCreate runs with a network; onResume and onPause test for null and skip
     * all sensor work in that case.
     */
    public static GyroscopeListener gyroscopeListener;
    public PanoramaImageView panoramaView;
    public NativeAdLayout nativeAdLayout;
    /**
     * The target that launchIntent starts. The info button sets it just before showAdThenAct, and
     * each ad outcome that leaves the ad flow starts whatever it holds.
     */
    public Intent nextIntent;
    /**
     * Set in showFacebookInterstitial, and destroyed and set to null on error or dismissal.
     */
    public InterstitialAd interstitialAd;

    /**
     * Built anew on each showAdmobInterstitial call and set to null once that ad closes.
     */
    public RewardedAd rewardedAd;
    /**
     * The index argument is not used; this only calls launchIntent on the given activity. The
     * AdMob load-failure callback goes through here.
     */
    public static void proceedAfterAd(AnimalPanoramViewActivity animalPanoramViewActivity, int index) {
        animalPanoramViewActivity.launchIntent();
    }

    /**
     * selectedIndex is a shared static index into subCategories, and this only advances while it is
     * below the last index. With 5 items (indices 0 to 4) it stops at 4 and shows the toast
     * instead.
     */
    public void nextItem(){
        if (AnimalSubCatgortActivity.selectedIndex<AnimalSubCatgortActivity.subCategories.size()-1){
            // reset returns the player to its idle state, which is the only state where
            // setDataSource may be called again for the new sound.
            mediaPlayer.reset();
            // The increment comes after the bounds check: from 3 of 5 items it moves to 4, the
            // last valid index.
            AnimalSubCatgortActivity.selectedIndex++;
            animalNameText.setText(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).name);
                  // Any exception from setting the source or preparing is swallowed, so the name
                  // and image still change but no new sound plays.
                  try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).soundUrl);
                        mediaPlayer.prepareAsync();

                } catch (Exception e) {
                    }
            // Sound for the new item starts once the player has prepared it, whether or not its
            // image loads; the image callbacks only hide the progress bar.
            RequestCreator req = Picasso.with(this).load(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).imageUrl);
            // The placeholder drawable shows in the panorama view until the download finishes or
            // fails.
            req.placeholder(R.drawable.loaderbg);
            // Both callbacks hide the progress bar, so it disappears whether the image loads or
            // not.
            req.into(panoramaView, new Callback() {
                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
       else {
            Toast.makeText(this, "No More Items", Toast.LENGTH_SHORT).show();
            // The click stopped the player: preparing it again lets it loop on, as the buttons show.
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }
    }
    public void previousItem(){
        // This is the mirror of nextItem. It only steps back while selectedIndex is above 0, so index
        // 0 is the lower bound.
        if (AnimalSubCatgortActivity.selectedIndex>0){
            mediaPlayer.reset();
            // The decrement comes after the check: from 1 it goes to 0, and at 0 the else branch
            // runs instead.
            AnimalSubCatgortActivity.selectedIndex--;
            animalNameText.setText(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).name);
                  try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).soundUrl);
                        mediaPlayer.prepareAsync();

                } catch (Exception e) {
                    }
            RequestCreator req = Picasso.with(this).load(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).imageUrl);
            req.placeholder(R.drawable.loaderbg);
            req.into(panoramaView, new Callback() {
                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
        else {
            Toast.makeText(this, "No More Items", Toast.LENGTH_SHORT).show();
            // The click stopped the player: preparing it again lets it loop on, as the buttons show.
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }
    }
    /**
     * The counter is updated before the modulo test so the check sees the current count. With
     * delayClick 3, only counts divisible by 3 (3, 6, 9) reach the network choice, and all others
     * go straight to launchIntent. Every frequency used here must be nonzero because it serves as
     * a modulus.
     */
    public void showAdThenAct(int index) {
        AdHelper2.updateAdCounter(this);

        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // Per-network rotation applies only when both flags are 0. Otherwise the else branch
            // below lets adsType alone pick the network.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {

                // When delayClick is 1 and neither network frequency is 1, the count picks the
                // network and AdMob is tried first when both divide it. With facebook 2 and admob
                // 3: count 6 goes to AdMob, 4 to Facebook, 3 to AdMob, and 5 goes straight to
                // launchIntent.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // matches("0") is true only when the whole status string is exactly 0, which
                    // is the value that lets a network be tried. If both frequencies divide the
                    // count but the AdMob status is not 0, the next branch can still pick Facebook
                    // for that same count; with facebook 2 and admob 3, count 6 then goes to
                    // Facebook.
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showAdmobInterstitial(index);
                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                        showFacebookInterstitial(index);
                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showAdmobInterstitial(index);
                    } else {
                        launchIntent();
                    }
                }
                else if ((SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0"))) {
                    showFacebookInterstitial(index);
                }

                else if ((SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0"))) {
                    showAdmobInterstitial(index);
                }

                else {
                    launchIntent();
                }
            }
            else {
                // The same mapping as above without frequency checks. With adsChangeClick or
                // delayDay nonzero, each count divisible by delayClick tries the network named by
                // adsType if its status is 0.
                if ((SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0"))) {
                    showFacebookInterstitial(index);
                }
                else if ((SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0"))) {
                    showAdmobInterstitial(index);
                }
                else {
                    launchIntent();
                }
            }
        }
        else {
            // Counts not divisible by delayClick skip ads entirely. With delayClick 3, counts 1,
            // 2, 4 and 5 land here.
            launchIntent();
        }
    }
    /**
     * Loads a rewarded ad for the unit at AdHelper2.admobInterstitialIndex and shows it as soon as
     * it loads. A loading dialog stays up meanwhile, and every listener path except onAdClicked
     * dismisses it.
     */
    public final void showAdmobInterstitial(final int index){
        // The index into admobInterstitialAds comes from pickAdmobAdIndices, which onCreate calls
        // when a network is available.
        rewardedAd = AdHelper.getInstance().createRewardedAd(this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdFailedToLoad(AdLoadError adLoadError) {
                // Interstitial ad failed to load.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                proceedAfterAd(AnimalPanoramViewActivity.this,index);
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded() {
                // Interstitial Ad is loaded, Used to Display the ad.
                if (rewardedAd.isLoaded() ) {
                    if (rewardedAd != null) {
                        rewardedAd.show();
                        AdHelper2.loadingDialog.dismiss();
                    }
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    launchIntent();
                }
            }

            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // Cleared so the next showAdmobInterstitial call works with a fresh ad.
                rewardedAd = null;
                // The impression event is counted when the ad closes, not when it first shows.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialImpressionEvent);

                launchIntent();
            }
        });
    }
    /**
     * Follows the same flow as showAdmobInterstitial, using the Facebook SDK interstitial at
     * AdHelper2.fbInterstitialIndex; the index parameter is not read in this body.
     */
    public final void showFacebookInterstitial(int index){
        interstitialAd = AdManager.getInstance().createInterstitialAd(this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(this);
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // destroy frees the SDK ad, and null marks that no Facebook interstitial is active
                // in this activity.
                if (interstitialAd!=null){
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                launchIntent();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only if the field still holds it and it reports loaded;
                // otherwise the load counts as failed and the flow moves on.
                if (interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }
                else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    launchIntent();
                }
            }
            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialClickEvent);
            }
            @Override
            public void onLoggingImpression(Ad ad) {}
            @Override
            public void onInterstitialDisplayed(Ad ad) { }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the user closes the ad it is destroyed and counted, and then the pending
                // screen opens.
                interstitialAd.destroy();
                interstitialAd=null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialImpressionEvent);
                launchIntent();
            }
        });
    }
    @Override
    public void onBackPressed() {
      // The dispatcher handles the back action first and the sound stops afterwards; the player
      // itself is released later in onStop.
      getOnBackPressedDispatcher().onBackPressed();
        mediaPlayer.stop();
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_panoram_view);
        // Full-screen mode hides the status bar so the panorama fills the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);

        // Without a network none of the views below are looked up or given listeners; only the
        // no-internet dialog appears.
        if (AdHelper2.isNetworkAvailable(this)) {
            // Indices are picked before any ad unit is read from the lists below.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();
            // =============     Native Ad Content       ======================
            nativeAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // adsType 1 loads a native banner into NativeBannerAdLayout; adsType 2 builds an AdMob
            // banner in code instead.
            if (SpleshActivity.adsType.matches("1")){
                if (SpleshActivity.fbNativeBannerStatus.matches("0")){
                    AdManager.loadNativeBanner(this,nativeAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            }
            else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobBannerStatus.matches("0")) {
                LinearLayout bannerLayout = findViewById(R.id.bannerId);
                // The banner view is created here, given its unit id, added to the bannerId layout
                // and only then loaded.
                BannerAdView bannerAdView = new BannerAdView(this);
                bannerAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                bannerLayout.addView(bannerAdView);
                AdHelper.loadBanner(this,bannerAdView);
            }
            playButton = findViewById(R.id.playButton);
            pauseButton = findViewById(R.id.pauseButton);
            previousButton = findViewById(R.id.privesbutton);
            nextButton = findViewById(R.id.nextbutton);
            animalNameText = findViewById(R.id.animalName);
            infoButton = findViewById(R.id.infobutton);
            backButton = findViewById(R.id.BackButton);
            Button ringtoneButton=findViewById(R.id.setRingtonButton);
            Button wallPaperButton=findViewById(R.id.setWallPaperButton);
            ProgressBar loadingBar = findViewById(R.id.Progressbar);

            // Each onCreate replaces the static listener; onResume registers it with the sensor
            // service.
            gyroscopeListener = new GyroscopeListener();
            // about 20 degrees, in radians
            gyroscopeListener.setMaxRotation(0.3490658503988659);

            panoramaView = findViewById(R.id.panorama);
            // Panorama mode lets the image pan with the rotation reported by gyroscopeListener;
            // the scrollbar is hidden and the scroll direction reversed.
            panoramaView.setEnablePanoramaMode(true);
            panoramaView.setEnableScrollbar(false);
            panoramaView.setInvertScrollDirection(true);
            panoramaView.setGyroscopeObserver(gyroscopeListener);

            // This is the bar the image callbacks hide, which is a different view from loadingBar
            // above.
            progressBar = findViewById(R.id.pb_wall_details);
            // selectedIndex must already be a valid index into subCategories when this screen opens.
            animalNameText.setText(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).name);

            RequestCreator req = Picasso.with(this).load(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).imageUrl);
            req.placeholder(R.drawable.loaderbg);
            // The first image load does not start sound, because the player that onStart prepares
            // starts itself.
            req.into(panoramaView, new Callback() {
                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps to the pause button only when it is hidden, so a repeated tap leaves
                    // the buttons as they are.
                    if (pauseButton.getVisibility() == View.GONE) {
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                    }
                    // start is skipped while already playing; setLooping keeps the sound repeating
                    // after it ends.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }

                }
            });

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing acts only on a playing player, so a tap while the sound is still
                    // preparing changes nothing.
                    if (mediaPlayer.isPlaying()) {
                        if (playButton.getVisibility() == View.GONE) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }
                        mediaPlayer.pause();
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are set to the playing state before the item changes, because the
                    // sound that nextItem prepares starts playback.
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    // stop puts the player in its stopped state; nextItem then resets it for the
                    // next sound or, at the end of the list, prepares it again.
                    mediaPlayer.stop();
                    nextItem();
                }
            });

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    // Same sequence as the next button, moving one item back through previousItem.
                    mediaPlayer.stop();
                    previousItem();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish only schedules the end of the activity, so the stop and rewind below
                    // still run within this click.
                    AnimalPanoramViewActivity.this.finish();
                    mediaPlayer.stop();
                    mediaPlayer.seekTo(0);
                }
            });
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown item's category name is copied into the static
                    // AnimalSubCatgortActivity.categoryName before navigating.
                    AnimalSubCatgortActivity.categoryName = AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).categoryName;
                    nextIntent = new Intent(AnimalPanoramViewActivity.this, AnimalInformationActivity.class);
                    // The argument 0 is only passed through to the ad methods, which do not use it
                    // to pick the target; nextIntent decides that.
                    showAdThenAct(0);
                }
            });
        }
        else {
            AdHelper2.showNoInternetDialog(this);
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        GyroscopeListener listener = gyroscopeListener;
        // The sensor manager is read through the listener; null on either side means nothing is
        // registered.
        SensorManager sensorManager = listener == null ? null : listener.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            // Clearing it makes onResume fetch the sensor service again and lets onStop skip a
            // second unregister.
            listener.sensorManager = null;
        }
        // After 500 ms the live-user counter is adjusted with false; onResume passes true after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
            }
        }, 500);
    }
    @Override
    public void onResume() {
        super.onResume();
        GyroscopeListener listener = gyroscopeListener;
        if (listener != null) {
        if (listener.sensorManager == null) {
            // A sensor manager cleared by onPause or onStop is fetched again from the system.
            listener.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor gyroscope = listener.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The listener is registered at the fastest delay so the panorama follows rotation
        // closely.
        listener.sensorManager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_FASTEST);
        // Zeroing lastTimestamp and both rotations starts each resume from no rotation, so turns
        // made while paused are not carried over.
        listener.lastTimestamp = 0L;
        listener.rotationY = 0.0;
        listener.rotationX = 0.0;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
            // A new player is created on every start, always for the current selectedIndex, and it
            // begins looping as soon as it is prepared. The field is static, so nextItem and
            // previousItem act on this same instance.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    player.setLooping(true);
                }
            });
            // Exceptions are swallowed here too; the screen then shows with no sound and the
            // prepared listener never runs.
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(AnimalSubCatgortActivity.subCategories.get(AnimalSubCatgortActivity.selectedIndex).soundUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
    }

    @Override
    public void onStop() {
        // The player is released here; onStart makes a new one for the current item.
        super.onStop();
        // Buttons are reset to the playing state because the player built in the next onStart
        // starts by itself once it is prepared.
        if (playButton != null) {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        }
        mediaPlayer.release();
        GyroscopeListener listener = gyroscopeListener;
        SensorManager sensorManager = listener == null ? null : listener.sensorManager;
        // Same unregister as onPause; when onPause already cleared sensorManager this is skipped.
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            listener.sensorManager = null;
        }
    }

    /**
     * Starts nextIntent without finishing this activity, so pressing back returns to this screen.
     */
    public final void launchIntent(){
        startActivity(nextIntent);
    }
}
