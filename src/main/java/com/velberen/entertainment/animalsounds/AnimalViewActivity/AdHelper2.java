/*
 * Static helpers shared by the app's screens: dialogs for loading and lost connectivity, a
 * text-to-speech engine, a connectivity check, a click counter that flips the stored ad type,
 * remote counters and random ad slot picks. All state lives in public static fields, so every
 * caller sees and overwrites the same dialog, engine, counter and index values. The remote tracker
 * is built once in the static initializer from the shared ConfigManager, and both counter methods
 * read and write through it. The pick methods must run after SpleshActivity's ad id lists are
 * filled, since they size their random ranges from those lists.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;

import java.util.Locale;
import java.util.Random;

public class AdHelper2 {

    /**
     * Replaced on each showLoadingDialog call, so only the newest dialog stays reachable through
     * this field.
     */
    public static Dialog loadingDialog;
    /**
     * Set by initTextToSpeech and read back inside its own init callback.
     */
    public static TextToSpeech tts;
    public static int trackedCount;     // last counter value read from the tracker
    public static RemoteConfig tracker;
    public static String adsTrackerName = "AdsTracker";
    public static String userTrackerName = "UserTracker";
    public static String liveUserName = "LiveUser";             // Live User

    public static String admobInterstitialImpressionEvent = "AdmobInterstitialImpression";
    public static String admobInterstitialClickEvent = "AdmobInterstitialClick";
    public static String admobInterstitialFailedEvent = "AdmobInterstitialFailed";
    public static String facebookInterstitialImpressionEvent = "FacebookInterstitialImpression";
    public static String facebookInterstitialClickEvent = "FacebookInterstitialClick";
    public static String facebookInterstitialFailedEvent = "FacebookInterstitialFailed";
    /**
     * Each LastIndex field holds its list's size minus one, and each Index field holds the random
     * pick in 0..LastIndex.
     */
    public static int admobInterstitialLastIndex;
    public static int admobInterstitialIndex;

    public static int admobBannerLastIndex;
    public static int admobBannerIndex;
    public static int admobNativeLastIndex;
    public static int admobVideoLastIndex;
    public static int fbInterstitialLastIndex;
    public static int admobNativeIndex;

    public static int fbBannerLastIndex;
    public static int fbNativeBannerLastIndex;
    public static int fbNativeLastIndex;
    public static int fbVideoLastIndex;
    public static int fbInterstitialIndex;
    public static int fbNativeBannerIndex;
    public static int fbNativeIndex;

    static {
        // Runs once, when the class is first used; ensureInitialized is called before the core is
        // handed to RemoteConfig.
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.ensureInitialized();
        tracker = new RemoteConfig(configManager.core, ConfigSource.ROOT);
    }

    /**
     * The dialog is not cancelable, so the back key leaves it up; it closes only when code
     * dismisses it through loadingDialog.
     */
    public static void showLoadingDialog(Activity activity) {
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.ad_load_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * When a frequency is set and the type is not "0", every adsChangeClick-th call swaps AdsType
     * between "1" and "2". With frequency 3, calls 3, 6 and 9 swap it.
     */
    public static void updateAdCounter(Activity activity){
        // The new instance is not kept; the lines below use ActivityTracker's static editor and
        // preferences.
        new ActivityTracker(activity);
        // String.matches is a whole-string regex match, so only the exact type "0" skips the swap
        // branch.
        if(SpleshActivity.adsChangeClick != 0 && !SpleshActivity.adsType.matches("0")) {
            // clickCount lives in AdManager and grows on every counted call; nothing here resets
            // it.
            AdManager.clickCount++;
            if(AdManager.clickCount %  SpleshActivity.adsChangeClick ==0){

                if(SpleshActivity.adsType.matches("1")){
                    ActivityTracker.editor.putString("AdsType", "2");
                    ActivityTracker.editor.commit();
                    // The type is read back from preferences after the commit, with "1" as the
                    // fallback if the key is absent.
                    SpleshActivity.adsType= ActivityTracker.preferences.getString("AdsType", "1");

                }else  if(SpleshActivity.adsType.matches("2")) {

                    ActivityTracker.editor.putString("AdsType", "1");
                    ActivityTracker.editor.commit();
                    SpleshActivity.adsType= ActivityTracker.preferences.getString("AdsType", "1");
                }
            }
        }else if(SpleshActivity.delayClick != 0) {
            AdManager.clickCount++;
        }
    }
    /**
     * Touching outside does nothing, but a cancel such as the back key finishes the activity; the
     * refresh button's dismiss does not fire the cancel listener, so the activity stays open.
     */
    public static void showNoInternetDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.nointernet_dilog_item);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        });
        // The buttons are looked up after setContentView, since before it the dialog has no views
        // to find.
        Button refreshButton = dialog.findViewById(R.id.refreshButton);
        Button openDataButton = dialog.findViewById(R.id.openDataButton);
        dialog.show();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only once a connected network is found; otherwise a toast asks
                // the user to check, and the dialog remains.
                if (isNetworkAvailable(activity)) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, "Check Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        openDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system data roaming settings while the dialog stays shown, so the user
                // can come back and tap refresh.
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    public static TextToSpeech initTextToSpeech(final Activity activity) {
        Log.i("TTS", "Language Supported. inn");
        // Setup is asynchronous: the returned engine may not be ready yet, and English is set only
        // when onInit reports SUCCESS.
        tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        });
        return tts;
    }

    /**
     * Gives true only when a manager exists and its active network is non-null, available and
     * connected; every other case gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean available = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                available = true;
            }
        }
        return available;
    }

    public static void incrementCounter(final String group, final String key) {
        // Each call registers a new listener; on load it parses the stored string, adds one and
        // writes it back, so "4" becomes "5". trackedCount is shared by all such listeners. Errors
        // are ignored and leave the value as it was, and a non-numeric value makes parseInt throw.
        tracker.addListener(new ConfigListener2() {
            @Override
            public void onConfigLoaded(ConfigNode root) {
                trackedCount = Integer.parseInt(ConfigValueParser.convert(root.child(group).child(key).indexed.node.getValue(), String.class));
                ++trackedCount;
                tracker.child(group).child(key).setValue(trackedCount + "");
            }
            @Override
            public void onConfigError(ConfigError error) { }
        });
    }
    /**
     * Works like incrementCounter, but a result below zero is not written: decrementing a stored
     * "0" gives -1, and the value stays "0".
     */
    public static void adjustCounter(final String group, final String key, final boolean increment) {
        tracker.addListener(new ConfigListener2() {
            @Override
            public void onConfigLoaded(ConfigNode root) {
                trackedCount = Integer.parseInt(ConfigValueParser.convert(root.child(group).child(key).indexed.node.getValue(), String.class));
                if (increment)  ++trackedCount;
                else            --trackedCount;
                if (trackedCount >= 0)
                    tracker.child(group).child(key).setValue(trackedCount + "");

            }
            @Override
            public void onConfigError(ConfigError error) { }
        });
    }
    /**
     * nextInt(last - 0 + 1) spans 0..size-1: a list of 3 gives last 2 and nextInt(3), so 0, 1 or
     * 2. An empty list gives nextInt(0), which throws IllegalArgumentException.
     */
    public static void pickAdmobAdIndices() {
        final int startIndex = 0;
        admobInterstitialLastIndex = SpleshActivity.admobInterstitialAds.size() - 1;
         admobInterstitialIndex = new Random().nextInt((admobInterstitialLastIndex - startIndex) + 1) + startIndex;
        admobBannerLastIndex = SpleshActivity.admobBannerAds.size() - 1;
         admobBannerIndex = new Random().nextInt((admobBannerLastIndex - startIndex) + 1) + startIndex;
        admobNativeLastIndex = SpleshActivity.admobNativeAds.size() - 1;
         admobNativeIndex = new Random().nextInt((admobNativeLastIndex - startIndex) + 1) + startIndex;
        admobVideoLastIndex = SpleshActivity.admobVideoAds.size() - 1;
         new Random().nextInt((admobVideoLastIndex - startIndex) + 1);

    }
    /**
     * Same range rule as above. Each ad id list must be non-empty.
     */
    public static void pickFacebookAdIndices() {
        final int startIndex = 0;
        fbInterstitialLastIndex = SpleshActivity.fbInterstitialAds.size() - 1;
        fbInterstitialIndex = new Random().nextInt((fbInterstitialLastIndex - startIndex) + 1) + startIndex;
        fbBannerLastIndex = SpleshActivity.fbBannerAds.size() - 1;
        new Random().nextInt((fbBannerLastIndex - startIndex) + 1);
        fbNativeBannerLastIndex = SpleshActivity.fbNativeBannerAds.size() - 1;
        fbNativeBannerIndex = new Random().nextInt((fbNativeBannerLastIndex - startIndex) + 1) + startIndex;
        fbNativeLastIndex = SpleshActivity.fbNativeAds.size() - 1;
        fbNativeIndex = new Random().nextInt((fbNativeLastIndex - startIndex) + 1) + startIndex;
        fbVideoLastIndex = SpleshActivity.fbVideoAds.size() - 1;
        new Random().nextInt((fbVideoLastIndex - startIndex) + 1);
    }
}
