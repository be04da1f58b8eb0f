/*
 * Runs the app's main screen: a toolbar with a side drawer, a bottom bar with three tabs, and a
 * container that holds one fragment at a time. onCreate builds the screen only when the network is
 * reachable, after picking ad placement indices from the splash screen's lists and loading one
 * banner. Tab taps and the drawer's section items both go through navigateTo, which checks the
 * click counter against the remote settings. It then opens the fragment directly or first shows a
 * full-screen ad from one of two networks, whose listener opens the fragment through
 * navigateAfterAd when the ad closes or fails. onPause and onResume post delayed updates to a
 * live-user counter.
 */
package com.velberen.animalsounds2019.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.velberen.animalsounds2019.OurADS.OurAppActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnimalsFragment;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ItemReselectedListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ItemSelectedListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.MainFragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.VideoListFragment;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayOutputStream;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Also acts as the drawer's item listener, so drawer taps arrive in onNavigationItemSelected
 * below.
 */
public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the Facebook ad between showInterstitialAd and its listener callbacks. It is destroyed
     * and set to null after an error or dismissal, so each call builds a new ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds the AdMob ad while showRewardedAd's listener runs, and is cleared in onAdClosed.
     */
    public RewardedAd rewardedAd;
    public Toolbar toolbar;
    /**
     * Item 0 is Animals, 1 is Quiz and 2 is Video. onBackPressed reads the active item to choose
     * between leaving and returning to Animals.
     */
    public SmoothBottomBar bottomBar;
    public NativeAdLayout nativeAdLayout;

    /**
     * Toolbar label that every navigation path sets to the section name before switching
     * fragments.
     */
    public TextView titleText;
    public Vibrator vibrator;


    /**
     * Storage permissions that the share path requests with code 100 when either one is missing.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Replaces whatever is in fragment_container. No back stack entry is added, so Back is handled
     * only by onBackPressed. A null fragment changes nothing and returns false.
     */
    public final boolean commitFragment(final Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
            return true;
        }
        return false;
    }


    public final void showInterstitialAd(final int index, final Fragment fragment) {
        // The placement id is picked with fbInterstitialIndex, so pickFacebookAdIndices must have run first,
        // as in onCreate.
        interstitialAd = AdManager.getInstance().createInterstitialAd(this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        // The placement id comes from the Facebook interstitial list, and the listener below
        // decides whether the ad or the fragment appears next.
        interstitialAd.loadAd();
        // The dialog covers the wait for the ad. onAdLoaded and onError dismiss it.
        AdHelper2.showLoadingDialog(this);

        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Only counts the click. Navigation still waits for the dismissal callback.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Even after the load callback, the ad is shown only if it is still present and
                // loaded. Otherwise the case counts as a failure and the fragment opens right
                // away, so the user is not left on the dialog.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    // Once the ad is on screen, navigation is left to onInterstitialDismissed.
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    navigateAfterAd(MainActivity.this, index, fragment);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Releases the failed ad and clears the field, so the next showInterstitialAd
                // starts from a fresh instance.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                navigateAfterAd(MainActivity.this, index, fragment);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The impression is counted only when the user closes the ad, and the requested
                // fragment opens after that.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialImpressionEvent);
                navigateAfterAd(MainActivity.this, index, fragment);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Static so the anonymous listeners can call it with MainActivity.this. Moving the bottom bar
     * highlight after the commit keeps the active tab matching the shown fragment.
     */
    public static void navigateAfterAd(MainActivity activity, int index, Fragment fragment) {
        activity.commitFragment(fragment);
        activity.bottomBar.setActiveItem(index);
    }

    @Override
    public void onBackPressed() {

        // From the Animals tab, Back leaves the screen for OurAppActivity with extra "Exit" set to
        // 2 and finishes this activity. From Quiz or Video, Back returns to Animals directly,
        // without navigateTo, so no ad is shown.
        if (bottomBar.getActiveItem() == 0) {
            Intent intent = new Intent(this, OurAppActivity.class);
            intent.putExtra("Exit",2);
            startActivity(intent);
            finish();
        } else {
            AnimalsFragment animalsFragment = new AnimalsFragment();
            titleText.setText("Animals");
            commitFragment(animalsFragment);
            bottomBar.setActiveItem(0);
            commitFragment(animalsFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Hides the status bar for this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new ActivityTracker(this);

        // Everything below, including toolbar, drawer and tab listeners, is set up only when the
        // network check passes. Otherwise only the no-internet dialog is shown.
        if (AdHelper2.isNetworkAvailable(this)){
            // The indices must be picked before any list lookup by index: the native banner below
            // and, later, the interstitial ids in showInterstitialAd and showRewardedAd.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();

            nativeAdLayout=findViewById(R.id.NativeBannerAdLayout);
            // adsType "1" loads the Facebook native banner and "2" loads the AdMob banner. A
            // status of "0" is what enables each one. matches() is a regex test, but with a single
            // digit it acts as an exact comparison.
            if (SpleshActivity.adsType.matches("1")){
                if (SpleshActivity.fbNativeBannerStatus.matches("0")){
                    AdManager.loadNativeBanner(this , nativeAdLayout,SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            }else if (SpleshActivity.adsType.matches("2")){
                if (SpleshActivity.admobBannerStatus.matches("0")){
                    // The AdMob banner view is built in code. It gets its unit id before it is
                    // added to the container and loaded.
                    LinearLayout adContainer = findViewById(R.id.bannerId);
                BannerAdView  bannerAdView = new BannerAdView(this);
                bannerAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                adContainer.addView(bannerAdView);
                    AdHelper.loadBanner(this, bannerAdView);}
            }


        //---------------------- Set Toolbar ------------------------------

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The built-in title is hidden because the section name is shown in titleText instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            // Ties the toolbar's menu icon to the drawer. The two strings are the accessibility
            // descriptions for the open and closed states.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    toolbar,
                    R.string.open,
                    R.string.close);
            drawerLayout.addDrawerListener(actionBarDrawerToggle);
            // Sync the toggle indicator with the drawer's current state
            actionBarDrawerToggle.syncState();

            // To show Navigation drawer Navigation list items
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The first fragment is committed directly rather than through navigateTo, so opening
            // the screen shows no interstitial and counts no click.
            commitFragment(new AnimalsFragment());
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            titleText = findViewById(R.id.toolbarnameTextview);
            bottomBar = findViewById(R.id.bottomBar);

            // Tapping the tab that is already active does nothing, so it neither reloads the
            // fragment nor counts toward ads.
            bottomBar.setOnItemReselectedListener(new ItemReselectedListener() {
                @Override
                public void onItemReselect(int pos) {
                }
            });
            // Each selection creates a new fragment and routes through navigateTo, so tab switches
            // count toward ad frequency. Unlike the drawer items, this path does not recheck the
            // network.
            bottomBar.setOnItemSelectedListener(new ItemSelectedListener() {
                @Override
                public void onItemSelect(int pos) {
                    // The tabs open the same sections as the drawer's Animals, Quiz and Video.
                    if (pos == 0) {
                        titleText.setText("Animals");
                        navigateTo(0, new AnimalsFragment());
                    } else if (pos == 1) {
                        titleText.setText("Quiz");
                        navigateTo(1, new MainFragment());
                    } else {
                        titleText.setText("Video");
                        navigateTo(2, new VideoListFragment());
                    }
                }
            });

        }else {
            AdHelper2.showNoInternetDialog(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused update runs after 500 ms. onResume posts its true update after 1000 ms, so a
        // quick pause and resume still apply in order. Example: pausing at 0 ms runs the false
        // call at 500 ms, and resuming at 100 ms runs the true call at 1100 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName,AdHelper2.liveUserName,false);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName,AdHelper2.liveUserName,true);
            }
        }, 1000);
    }


//--------------------------------------------- Side Navigation on Navigation Item Selected------------------------

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Animals, Quiz and Video match the bottom bar tabs. Each checks the network before
        // navigating and shows the no-internet dialog when it fails.
        switch (menuItem.getItemId()) {

            case R.id.Animals:
                if (AdHelper2.isNetworkAvailable(this)){
                    AnimalsFragment animalsFragment = new AnimalsFragment();
                    titleText.setText("Animals");
                    navigateTo( 0,animalsFragment);}
                else {
                    AdHelper2.showNoInternetDialog(this);
                }
                break;
            case R.id.Quiz:
                if (AdHelper2.isNetworkAvailable(this)){
                    MainFragment mainFragment = new MainFragment();
                    titleText.setText("Quiz");
                    navigateTo( 1, mainFragment);}
                else {
                    AdHelper2.showNoInternetDialog(this);
                }
                break;
            case R.id.Video:
                if (AdHelper2.isNetworkAvailable(this)){
                    VideoListFragment videoListFragment = new VideoListFragment();
                    titleText.setText("Video");
                    navigateTo(2, videoListFragment);
                }else {
                    AdHelper2.showNoInternetDialog(this);
                }
                break;
            case R.id.RateApp:
                // The market scheme targets an installed store app. If no app handles it, the
                // catch below opens the web store page instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                int flags;
                    // NO_HISTORY keeps the store out of this app's back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task.
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                    flags |= Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(flags);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.JoinTelegram:
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that exception is how the check fails.
                PackageManager pm = getPackageManager();
                boolean app_installed;
                try {
                    pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }
                if (app_installed) {
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    // Pinning the intent to the package makes the link open in that app rather
                    // than in a browser.
                    telegram.setPackage("org.telegram.messenger");
                    telegram.setData(Uri.parse("https://telegram.me/sampleappschannel"));
                    startActivity(telegram);
                } else {
                    Toast.makeText(this, "Please Install Telegram", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.ShareApp:

                // Starts at 1 because below API 23 storage permissions are granted at install, so
                // the share goes ahead without a check.
                int necessary_permissions_granted=1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if ((ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)||(ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                        necessary_permissions_granted=0;
                        // Requests the permissions with code 100 when either is missing. The flag
                        // then drops to 0, so this tap does not share, and the else branch below
                        // issues a second request with code 23.
                        requestPermissions(
                               permissions,
                                100);
                    }
                }

                if (necessary_permissions_granted==1) {

                    // The shared picture is the sharebanner drawable decoded into a bitmap.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                            R.drawable.sharebanner);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage writes the bitmap into the device's image store and returns its
                    // content URI string, or null on failure. A null path leaves the stream extra
                    // null, so only the text is shared.
                    String path = MediaStore.Images.Media.insertImage(
                            getContentResolver(), icon, "Title", null);
                    Uri imageUri = path == null ? null : Uri.parse(path);
                    // The message carries the store link for this package twice around the app
                    // description.
                    share.putExtra(Intent.EXTRA_TEXT, "\n\n" +
                            " http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" +
                            " *All Animal Sound* app is most useful for kids \uD83D\uDC76\uD83C\uDFFB learning about animal name, information and it's images.\n" +
                            "\n1. All Animal \uD83D\uDC2F\uD83D\uDC3C Sounds with information and images.\n" +
                            "2. View 3D Animal Image.\n" +
                            "3. Know about animal \uD83D\uDC2F \uD83D\uDC3C \uD83D\uDC27, birds \uD83E\uDD85 \uD83E\uDD89 \uD83E\uDD87, insect \uD83D\uDD77 \uD83E\uDD82 \uD83E\uDD8E and dinosaur \uD83E\uDD96 \uD83E\uDD95.\n" +
                            "4. Play Animal \uD83D\uDC36 \uD83D\uDC18 Image Quiz, Animal \uD83E\uDD8B  \uD83D\uDC0B Word Quiz, Animal \uD83D\uDC34 \uD83E\uDD9A Sound Quiz etc.\n" +
                            "5. Watch Animal \uD83E\uDD93 \uD83E\uDD83 Cartoon Videos \uD83C\uDFA5.\n" +
                            "6. Download the *All Animal Sound* app to earn money.\n\n " +
                            "http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" +
                            "Please give the 5 Star \uD83C\uDF1F Rating with a longer review \uD83D\uDCDD on the Play Store.");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // The chooser lets the user pick which app receives the image and text.
                    startActivity(Intent.createChooser(share, "Share App"));


                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },23);

                }

                break ;
            default:
                break;
        }

        //Closing drawer on item click
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Closes the drawer after every item, including the ones that start another activity or
        // show a dialog or toast.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * AdMob counterpart of showInterstitialAd. The id comes from admobInterstitialAds via
     * admobInterstitialIndex, and the fragment is opened only from the listener once the ad closes or fails.
     */
    public final void showRewardedAd(final int index, final Fragment fragment) {
        rewardedAd = AdHelper.getInstance().createRewardedAd(this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        // The load starts before the listener is attached, and the dialog waits until a callback
        // dismisses it.
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown only when it reports loaded. The return skips the failure path
                // below, so navigation waits for onAdClosed.
                if (rewardedAd.isLoaded()) {
                    if (rewardedAd != null) {
                        rewardedAd.show();
                        AdHelper2.loadingDialog.dismiss();
                        return;
                    }
                }
                // Reached when the load callback fires but the ad cannot be shown. It counts as a
                // failure and the fragment opens immediately.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                navigateAfterAd(MainActivity.this, index, fragment);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError adError) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                navigateAfterAd(MainActivity.this, index, fragment);
            }

            @Override
            public void onAdClosed() {
                // Clears the field so the next showRewardedAd starts fresh, then counts the
                // impression and opens the fragment.
                AdHelper2.loadingDialog.dismiss();
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialImpressionEvent);
                navigateAfterAd(MainActivity.this, index, fragment);
            }
        });
    }

    /**
     * Counts the click, then decides whether an ad comes before opening fragment at bottom bar
     * index. delayClick, fbAdsShowClick and admobAdsShowClick are used as modulo divisors and
     * must be nonzero. Example: with delayClick 3, clicks 3 and 6 may show an ad, and click 7
     * navigates directly.
     */
    public void navigateTo(final int index, final Fragment fragment) {
        AdHelper2.updateAdCounter(this);
        // Any click that is not a multiple of delayClick goes straight to the fragment in the
        // outer else.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // Alternating mode needs adsChangeClick and delayDay both 0 and delayClick 1, with
            // neither per-network divisor equal to 1. Any other combination uses the
            // single-network choice by adsType.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // Both networks due on the same click gives AdMob priority. Example: with
                    // fbAdsShowClick 2 and admobAdsShowClick 3, click 6 shows AdMob, click 4 shows
                    // Facebook, click 3 shows AdMob and click 5 navigates directly, provided the
                    // matching status is "0".
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(index, fragment);
                    } else {
                        if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                            showInterstitialAd(index, fragment);
                        } else {
                            if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                                showRewardedAd(index, fragment);
                            } else {
                                commitFragment(fragment);
                                bottomBar.setActiveItem(index);
                            }
                        }
                    }
                } else {
                    // Single-network mode: adsType alone picks the ad type, and a disabled
                    // status falls through to direct navigation.
                    if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                        showInterstitialAd(index, fragment);
                    } else {
                        if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                            showRewardedAd(index, fragment);
                        } else {
                            commitFragment(fragment);
                            bottomBar.setActiveItem(index);
                        }
                    }
                }
            } else {
                // When adsChangeClick or delayDay is nonzero, the same adsType choice as the
                // single-network branch applies on every delayClick-th click.
                if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(index, fragment);
                } else {
                    if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(index, fragment);
                    } else {
                        commitFragment(fragment);
                        bottomBar.setActiveItem(index);
                    }
                }
            }
        } else {
            // Direct navigation commits the fragment and updates the tab highlight, the same two
            // steps that navigateAfterAd takes after an ad.
            commitFragment(fragment);
            bottomBar.setActiveItem(index);
        }
    }

}
