/*
 * Splash screen that loops a sound and shows an image while it loads a remote config node named
 * "URL". The loaded ad settings go into shared preferences and into static fields that other
 * screens read. The day-based rotation of the ads type is worked out here, and four seconds later
 * OurAppActivity opens. Without a network, a dialog offers a retry or the data settings. The
 * static MediaPlayer is created in onCreate, and onResume, onStop, onDestroy and onBackPressed use
 * it, so they depend on onCreate having run first.
 */
package com.velberen.animalsounds2019;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velberen.animalsounds2019.OurADS.OurAppActivity;
import com.velberen.entertainment.animalsounds.R;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigListener2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigNode;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigSource;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigValueParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.request.RequestOptions;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SpleshActivity extends BaseActivity {

    public ImageView imageView;
    /**
     * Static, so the lifecycle methods and the back handler all act on the one player created in
     * onCreate.
     */
    public static MediaPlayer player;

    public RemoteConfig remoteConfig, urlConfig;
    public Dialog dialog;
    public Button refreshButton, openDataButton;

    /**
     * Filled from preferences after each successful config load. If a key is missing, the defaults
     * are delayDay 1, delayClick 0, adsChangeClick 1, admobAdsShowClick 5 and fbAdsShowClick 2.
     */
    public static int delayDay, delayClick, adsChangeClick, admobAdsShowClick, fbAdsShowClick;

    /**
     * Status strings default to "0" and adsType defaults to "1" when read back from preferences.
     * adsType holds the stored type, which may differ from the remote AdsType value.
     */
    public static String adsType, admobInterstitialStatus, admobBannerStatus, admobNativeStatus,
            admobVideoStatus, fbInterstitialStatus, fbBannerStatus, fbNativeStatus, fbNativeBannerStatus,
            fbVideoStatus;

    /**
     * Ad ID lists that are emptied and refilled on every accepted config load, so a second load
     * does not append duplicates.
     */
    public static ArrayList<String> admobInterstitialAds = new ArrayList<>(),
            admobBannerAds = new ArrayList<>(),
            admobNativeAds = new ArrayList<>(),
            admobVideoAds = new ArrayList<>(),
            fbInterstitialAds = new ArrayList<>(),
            fbBannerAds = new ArrayList<>(),
            fbNativeBannerAds = new ArrayList<>(),
            fbNativeAds = new ArrayList<>(),
            fbVideoAds = new ArrayList<>();

    /**
     * Count of distinct calendar days seen, stored as DayCal. It starts at 1 and grows by one on
     * each later day the splash loads config.
     */
    public int dayCount;
    /**
     * Parsed from the stored and current day strings. If parsing fails, they keep their earlier
     * values, which are initially the creation time.
     */
    public Date startDate = new Date(), endDate = new Date();
    /**
     * Set to the other of "1" and "2" when the rotation interval is reached. Any other adsType
     * leaves it unchanged.
     */
    public String pendingAdsType;

    @Override
    public void onBackPressed() {
        // After the back press is dispatched, the looping sound is stopped and rewound to the
        // start.
        getOnBackPressedDispatcher().onBackPressed();
        player.stop();
        player.seekTo(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        // Created before any config load, because onConfigLoaded reads ActivityTracker.preferences
        // and ActivityTracker.editor.
        new ActivityTracker(this);
        MyApplication.getInstance();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Looping begins right away and continues until onStop pauses the player.
        player = MediaPlayer.create(SpleshActivity.this, R.raw.lion);
        player.start();
        player.setLooping(true);
        imageView = findViewById(R.id.Imageview);

        // The resource signature ties the cached image to the app's resource version, so a stale
        // cached copy is not reused after an update.
        Glide.with(this).load(R.drawable.s6).apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(this))).into(imageView);
        // With a connection, the fetch starts at once. Otherwise the dialog is the only way
        // forward.
        if (AdHelper2.isNetworkAvailable(SpleshActivity.this)) {
            fetchRemoteConfig();
        } else {
            dialog = new Dialog(SpleshActivity.this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.nointernet_dilog_item);
            // Outside touches do not close the dialog. A back-press cancel finishes the splash
            // instead of leaving it blank.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            refreshButton = dialog.findViewById(R.id.refreshButton);
            openDataButton = dialog.findViewById(R.id.openDataButton);
            dialog.show();
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked again on each tap. The dialog closes only once a
                    // fetch has started; otherwise a toast appears and the dialog stays for
                    // another try.
                    if (AdHelper2.isNetworkAvailable(SpleshActivity.this)) {
                        fetchRemoteConfig();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(SpleshActivity.this, "Check Network", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            openDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the data roaming settings in a new task. The dialog stays open, so the
                    // user can press refresh on returning.
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }

    /**
     * Builds a RemoteConfig at the root, narrows it to the "URL" child and registers a listener on
     * it. All storing and navigation happens inside onConfigLoaded, and onConfigError does
     * nothing, so navigation is scheduled only from a successful load.
     */
    public void fetchRemoteConfig() {
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.ensureInitialized();
        remoteConfig = new RemoteConfig(
                configManager.core,
                ConfigSource.ROOT);
        urlConfig = remoteConfig.child("URL");

        ConfigListener2 configListener = new ConfigListener2() {
            @Override
            public void onConfigLoaded(ConfigNode currentConfig) {
                // These locals share names with the static fields. The static fields are set later
                // from preferences, not from these locals.
                String baseUrl, appUrl, adsTypeValue, admobInterstitialStatus, admobBannerStatus, admobNativeStatus, admobVideoStatus, fbInterstitialStatus,
                        fbBannerStatus, fbNativeStatus, fbNativeBannerStatus, fbVideoStatus;
                int delayDay, delayClick, adsChangeClick, admobAdsShowClick, fbAdsShowClick;
                String currentDate = "";
                baseUrl = ConfigValueParser.convert(
                        currentConfig.child("BASEURL").indexed.node.getValue(),
                        String.class);
                appUrl = ConfigValueParser.convert(
                        currentConfig.child("APPURL").indexed.node.getValue(),
                        String.class);
                adsTypeValue = ConfigValueParser.convert(
                        currentConfig.child("AdsType").indexed.node.getValue(),
                        String.class);
                admobInterstitialStatus = ConfigValueParser.convert(
                        currentConfig.child("AdmobInterstitialStatus").indexed.node.getValue(),
                        String.class);
                admobBannerStatus = ConfigValueParser.convert(
                        currentConfig.child("AdmobBannerStatus").indexed.node.getValue(),
                        String.class);
                admobNativeStatus = ConfigValueParser.convert(
                        currentConfig.child("AdmobNativeStatus").indexed.node.getValue(),
                        String.class);
                admobVideoStatus = ConfigValueParser.convert(
                        currentConfig.child("AdmobVideoStatus").indexed.node.getValue(),
                        String.class);
                fbInterstitialStatus = ConfigValueParser.convert(
                        currentConfig.child("FBInterstitialStatus").indexed.node.getValue(),
                        String.class);
                fbBannerStatus = ConfigValueParser.convert(
                        currentConfig.child("FBBannerStatus").indexed.node.getValue(),
                        String.class);
                fbNativeStatus = ConfigValueParser.convert(
                        currentConfig.child("FBNativeStatus").indexed.node.getValue(),
                        String.class);
                fbNativeBannerStatus = ConfigValueParser.convert(
                        currentConfig.child("FBNativeBannerStatus").indexed.node.getValue(),
                        String.class);
                fbVideoStatus = ConfigValueParser.convert(
                        currentConfig.child("FBVideoStatus").indexed.node.getValue(),
                        String.class);
                // Numeric settings arrive as strings. Integer.parseInt throws
                // NumberFormatException on text that is not a plain integer, which stops the rest
                // of this callback.
                delayDay = Integer.parseInt(ConfigValueParser.convert(
                        currentConfig.child("DelayDay").indexed.node.getValue(),
                        String.class));

                delayClick = Integer.parseInt(ConfigValueParser.convert(
                        currentConfig.child("DelayClick").indexed.node.getValue(),
                        String.class));
                adsChangeClick = Integer.parseInt(ConfigValueParser.convert(
                        currentConfig.child("AdsChangeClick").indexed.node.getValue(),
                        String.class));
                admobAdsShowClick = Integer.parseInt(ConfigValueParser.convert(
                        currentConfig.child("AdmobAdsShowClick").indexed.node.getValue(),
                        String.class));
                fbAdsShowClick = Integer.parseInt(ConfigValueParser.convert(
                        currentConfig.child("FBAdsShowClick").indexed.node.getValue(),
                        String.class));
                // Both stored and current dates use this day-month-year pattern, so comparisons
                // below work on whole days with the time of day dropped.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                currentDate = simpleDateFormat.format(new Date());

                // The default "Date" marks that no date has been saved yet, meaning the first run
                // of the rotation logic.
                String storedDate = ActivityTracker.preferences.getString("date", "Date");
                // If BASEURL or AdsType is empty, nothing is stored, the static fields are not
                // refreshed and scheduleNavigation is never reached.
                if (!baseUrl.isEmpty() && !adsTypeValue.isEmpty()) {
                    // Each list is cleared and then rebuilt from the node's children in order, one
                    // string per child.
                    admobInterstitialAds.clear();
                    for (ConfigNode s : currentConfig.child("AdmobInterstitialAds").getChildren()) {
                        admobInterstitialAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    admobBannerAds.clear();
                    for (ConfigNode s : currentConfig.child("AdmobBannerAds").getChildren()) {
                        admobBannerAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    admobNativeAds.clear();
                    for (ConfigNode s : currentConfig.child("AdmobNativeAds").getChildren()) {
                        admobNativeAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    admobVideoAds.clear();
                    for (ConfigNode s : currentConfig.child("AdmobVideoAds").getChildren()) {
                        admobVideoAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    fbInterstitialAds.clear();
                    for (ConfigNode s : currentConfig.child("FBInterstitialAds").getChildren()) {
                        fbInterstitialAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    fbBannerAds.clear();
                    for (ConfigNode s : currentConfig.child("FBBannerAds").getChildren()) {
                        fbBannerAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }
                    fbNativeBannerAds.clear();
                    for (ConfigNode s : currentConfig.child("FBNativeBannerAds").getChildren()) {
                        fbNativeBannerAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    fbNativeAds.clear();
                    for (ConfigNode s : currentConfig.child("FBNativeAds").getChildren()) {
                        fbNativeAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    fbVideoAds.clear();
                    for (ConfigNode s : currentConfig.child("FBVideoAds").getChildren()) {
                        fbVideoAds.add(ConfigValueParser.convert(s.indexed.node.getValue(), String.class));
                    }

                    // matches("0") is a whole-string regex match, so only the exact value "0"
                    // passes. The stored AdsType is replaced here only when the remote type is
                    // "0", a date was saved before and rotation is active.
                    if (adsTypeValue.matches("0") && !storedDate.matches("Date") && adsChangeClick == 0) {
                        ActivityTracker.editor.putString("AdsType", adsTypeValue);
                    }
                    // All values are written and then committed synchronously, so the reads just
                    // below see them.
                    ActivityTracker.editor.putString("BaseURL", baseUrl);
                    ActivityTracker.editor.putString("AppURL", appUrl);
                    ActivityTracker.editor.putString("AdmobInstStatus", admobInterstitialStatus);
                    ActivityTracker.editor.putString("AdmobBannerStatus", admobBannerStatus);
                    ActivityTracker.editor.putString("AdmobNativeStatus", admobNativeStatus);
                    ActivityTracker.editor.putString("AdmobVideoStatus", admobVideoStatus);
                    ActivityTracker.editor.putString("FBInstStatus", fbInterstitialStatus);
                    ActivityTracker.editor.putString("FBBannerStatus", fbBannerStatus);
                    ActivityTracker.editor.putString("FBNativeStatus", fbNativeStatus);
                    ActivityTracker.editor.putString("FBNativeBannerStatus", fbNativeBannerStatus);
                    ActivityTracker.editor.putString("FBVideoStatus", fbVideoStatus);
                    ActivityTracker.editor.putInt("AdmobAdsShowClick", admobAdsShowClick);
                    ActivityTracker.editor.putInt("FBAdsShowClick", fbAdsShowClick);
                    ActivityTracker.editor.putInt("AdsChangeClick", adsChangeClick);
                    ActivityTracker.editor.putInt("DelayDay", delayDay);
                    ActivityTracker.editor.putInt("DelayClick", delayClick);
                    ActivityTracker.editor.commit();


                    // The static fields are refreshed from preferences rather than from the
                    // locals. adsType therefore reflects whatever AdsType is stored, which may be
                    // an earlier rotated value.
                    SpleshActivity.admobInterstitialStatus = ActivityTracker.preferences.getString("AdmobInstStatus", "0");
                    SpleshActivity.admobBannerStatus = ActivityTracker.preferences.getString("AdmobBannerStatus", "0");
                    SpleshActivity.admobNativeStatus = ActivityTracker.preferences.getString("AdmobNativeStatus", "0");
                    SpleshActivity.admobVideoStatus = ActivityTracker.preferences.getString("AdmobVideoStatus", "0");
                    SpleshActivity.fbInterstitialStatus = ActivityTracker.preferences.getString("FBInstStatus", "0");
                    SpleshActivity.fbBannerStatus = ActivityTracker.preferences.getString("FBBannerStatus", "0");
                    SpleshActivity.fbNativeStatus = ActivityTracker.preferences.getString("FBNativeStatus", "0");
                    SpleshActivity.fbNativeBannerStatus = ActivityTracker.preferences.getString("FBNativeBannerStatus", "0");
                    SpleshActivity.fbVideoStatus = ActivityTracker.preferences.getString("FBVideoStatus", "0");
                    SpleshActivity.adsType = ActivityTracker.preferences.getString("AdsType", "1");
                    SpleshActivity.delayDay = ActivityTracker.preferences.getInt("DelayDay", 1);
                    SpleshActivity.delayClick = ActivityTracker.preferences.getInt("DelayClick", 0);
                    SpleshActivity.adsChangeClick = ActivityTracker.preferences.getInt("AdsChangeClick", 1);
                    SpleshActivity.admobAdsShowClick = ActivityTracker.preferences.getInt("AdmobAdsShowClick", 5);
                    SpleshActivity.fbAdsShowClick = ActivityTracker.preferences.getInt("FBAdsShowClick", 2);
                    // Read before any change below. The new-day branch increments it and writes it
                    // back.
                    dayCount = ActivityTracker.preferences.getInt("DayCal", 1);

                    // Day rotation applies only when adsChangeClick is 0. Any other value makes
                    // the remote AdsType overwrite the stored one.
                    if (SpleshActivity.adsChangeClick == 0) {
                        // First run: store the remote type, today's date and a day count of 1. The
                        // dates parsed here are not compared in this branch.
                        if (storedDate.matches("Date")) {
                            ActivityTracker.editor.putString("AdsType", adsTypeValue);
                            ActivityTracker.editor.putString("date", currentDate);
                            ActivityTracker.editor.putInt("DayCal", 1);
                            ActivityTracker.editor.commit();
                            String savedDate = ActivityTracker.preferences.getString("date", "Date");

                            try {
                                startDate = simpleDateFormat.parse(savedDate);
                                endDate = simpleDateFormat.parse(currentDate);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                startDate = simpleDateFormat.parse(storedDate);
                                endDate = simpleDateFormat.parse(currentDate);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                            // A later calendar day counts as a new day. The same day, or a stored
                            // date after today, falls to the else branch.
                            if (endDate.after(startDate)) {
                                dayCount++;
                                // A delayDay of 0 turns rotation off and avoids a modulo by zero.
                                // The remote type is stored instead.
                                if (SpleshActivity.delayDay != 0) {
                                    // Swap between ads type "1" and "2" every delayDay days
                                    if (dayCount % SpleshActivity.delayDay == 0) {
                                        // adsType here is the static value read from preferences
                                        // above, not the remote value.
                                        if (adsType.matches("1")) {
                                            pendingAdsType = "2";
                                        } else if (adsType.matches("2")) {
                                            pendingAdsType = "1";
                                        }
                                        ActivityTracker.editor.putString("date", currentDate);
                                        ActivityTracker.editor.putString("AdsType", pendingAdsType);
                                        ActivityTracker.editor.putInt("DayCal", dayCount);
                                        ActivityTracker.editor.commit();
                                    } else {
                                        ActivityTracker.editor.putString("date", currentDate);
                                        ActivityTracker.editor.putInt("DayCal", dayCount);
                                        ActivityTracker.editor.commit();
                                    }
                                } else {
                                    ActivityTracker.editor.putString("AdsType", adsTypeValue);
                                    ActivityTracker.editor.putString("date", currentDate);
                                    ActivityTracker.editor.putInt("DayCal", dayCount);
                                    ActivityTracker.editor.commit();
                                }
                            } else {
                                // On the same day the count stays as it is and only the date is
                                // rewritten. The remote type is taken only when rotation is off.
                                // The static adsType is then reloaded so it matches storage.
                                if (SpleshActivity.delayDay == 0) {
                                    ActivityTracker.editor.putString("AdsType", adsTypeValue);
                                }
                                ActivityTracker.editor.putString("date", currentDate);
                                ActivityTracker.editor.commit();
                                adsType = ActivityTracker.preferences.getString("AdsType", "1");
                            }
                        }

                    } else {
                        // Without rotation, the remote AdsType wins on every load.
                        ActivityTracker.editor.putString("AdsType", adsTypeValue);
                        ActivityTracker.editor.commit();
                    }

                    scheduleNavigation();
                }
            }
            @Override
            public void onConfigError(ConfigError configError) {

            }
        };
        // The listener is registered with the node's source and spec, and loaded data then arrives
        // in onConfigLoaded.
        urlConfig.register(new ConfigRequest(urlConfig.source, configListener, urlConfig.spec()));
    }

    /**
     * Passes the extra "Exit" as 1 and finishes the splash, so going back from the next screen
     * does not return here.
     */
    public final void navigateToOurApp() {
        Intent intent=new Intent(SpleshActivity.this, OurAppActivity.class);
        intent.putExtra("Exit",1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AdHelper2.adjustCounter is called 500 ms after a pause with false; onResume calls it
        // with true after 1000 ms.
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
        // Resumes the sound that onStop paused.
        player.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaPlayer.release frees the player. The static field still points to it, so the player
        // must not be used again after this.
        player.release();
    }

    /**
     * Four seconds after a successful load, the next screen opens. The isFinishing check skips
     * this if the splash is already closing, for example after a back press or a cancelled dialog.
     */
    public void scheduleNavigation() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) navigateToOurApp();
            }
        }, 4000);
    }

}
