/*
 * Runs a timed spelling quiz: a list of quiz items is fetched over the network, and for each item
 * its picture is shown while the player fills answer slots by tapping letters on a keyboard
 * fragment. The two fragments call back into this activity, which hides and restores keys,
 * compares the submitted word and opens a correct, wrong or time-up dialog, each of which stops
 * the countdown. Some dialog buttons go through showAdThenAction, which may show a Facebook
 * interstitial or an AdMob ad before handleDialogAction advances, restarts or leaves. State is
 * shared through fields: currentIndex and currentItem pick the item, correctCount and
 * questionCount feed the counters, and countDownTimer must be created by startTimer before any
 * question or dialog code runs, since they all cancel it.
 */
package com.velberen.animalsounds2019.Quiz.FlowerQuiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.animalsounds2019.fragment.AnswerSlotFragment;
import com.velberen.animalsounds2019.fragment.KeyboardFragment;
import com.bumptech.glide.Glide;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.TextBuilder;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import androidx.fragment.app.FragmentManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizService2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ResponseCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizItem;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;
import retrofit2.Retrofit;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import info.hoang8f.widget.FButton;

import java.util.List;

/**
 * Implements the key, slot and answer listeners so both fragments report taps and submissions
 * here; onCreate registers these listeners only when the network is available.
 */
public class FlowerWordQuizActivity extends BaseActivity implements KeyboardFragment.KeyListener, AnswerSlotFragment.SlotListener, AnswerSlotFragment.AnswerListener {

    public AnswerSlotFragment answerSlotFragment;
    public KeyboardFragment keyboardFragment;
    public ImageView speakerImage, fruitImage;
    public TextView timeText, correctCountText, questionCountText;
    /**
     * Set true by the first tick and false on finish or when any dialog stops the countdown; the
     * lifecycle methods read it to decide whether to cancel or restart the timer.
     */
    public boolean timerRunning = false;
    public LinearLayout mainLayout;
    public ProgressBar progressBar;
    /**
     * Seconds shown in timeText; each tick lowers it by one, and loadNextQuestion and onRestart
     * reset it to 60.
     */
    public int remainingSeconds = 60;
    /**
     * Computed once when the activity is built, 60 * 1000 = 60000 ms; later changes to
     * remainingSeconds do not change it, so every start() runs a full minute.
     */
    public long timerMillis = remainingSeconds * 1000;
    public CountDownTimer countDownTimer;
    /**
     * currentIndex picks the item from quizItems, while questionCount only feeds the counter label
     * and is raised after it is shown.
     */
    public int questionCount = 0, currentIndex = 0;
    /**
     * Raised in showCorrectDialog and shown as the score in the won dialog.
     */
    public int correctCount = 0;
    public Call<QuizResponse2> serviceCall;
    public List<QuizItem> quizItems;
    public QuizItem currentItem;
    public RewardedAd rewardedAd;
    public NativeAdLayout bannerAdLayout;
    public InterstitialAd interstitialAd;
    /**
     * Restart target, set by the won dialog's button just before action 1 reaches
     * handleDialogAction, which starts it.
     */
    public Intent intent;
    public TextToSpeech textToSpeech;

    /**
     * Shown by the timer's onFinish; its button runs action 0 through showAdThenAction, so running
     * out of time advances like an answered question and on the last item leads to the won dialog.
     */
    public void showTimeUpDialog() {
        Dialog dialog = new Dialog(FlowerWordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_timeup);
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way on is its
        // button.
        dialog.setCancelable(false);
        dialog.show();

        // The countdown is cancelled while the dialog is up, which keeps onFinish from opening a
        // second dialog behind it.
        countDownTimer.cancel();
        timerRunning = false;

        ImageView flower = dialog.findViewById(R.id.imgequestionimageview);
        TextView correct = dialog.findViewById(R.id.correctText);
        FButton next = dialog.findViewById(R.id.dialogNext);


        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        // matches treats its argument as a whole-string pattern, so only a value of exactly "1"
        // picks the Facebook native ad and exactly "2" the AdMob one; any other value shows no
        // native ad. The same check repeats in each dialog.
        if (SpleshActivity.adsType.matches("1")) {

            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(FlowerWordQuizActivity.this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }


        } else if (SpleshActivity.adsType.matches("2")) {

            if (SpleshActivity.admobNativeStatus.matches("0")) {

                FrameLayout frameLayoutNativeAd = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(FlowerWordQuizActivity.this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayoutNativeAd);
            }


        }
        // The same Glide request is passed with the dialog's image view to
        // TextBuilder.loadAndCreate; the label ends with the item name followed by two single
        // quotes.
        correct.setText(TextBuilder.loadAndCreate(Glide.with(FlowerWordQuizActivity.this).load(currentItem.image)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true),
                flower, "''").
                append(currentItem.name)
                .append("''").toString());

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the dialog stays open and only the no-internet dialog appears, so the
                // player can tap again once connected.
                if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {
                    showAdThenAction(0, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
                }
            }
        });


    }

    /**
     * Called on a matching submission; the count goes up before the dialog opens, so a won dialog
     * reached from its button already includes this answer.
     */
    public void showCorrectDialog() {
        // create returns null when the sound cannot be prepared, and then the sound is skipped
        // rather than failing; the player releases itself when playback completes.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.correctans);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
        correctCount++;
        Dialog dialog = new Dialog(FlowerWordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_correct);
        dialog.setCancelable(false);
        dialog.show();

        countDownTimer.cancel();
        timerRunning = false;

        ImageView flower = dialog.findViewById(R.id.imgequestionimageview);
        TextView correct = dialog.findViewById(R.id.correctText);
        FButton next = dialog.findViewById(R.id.dialogNext);


        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {

            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(FlowerWordQuizActivity.this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }


        } else if (SpleshActivity.adsType.matches("2")) {

            if (SpleshActivity.admobNativeStatus.matches("0")) {

                FrameLayout frameLayoutNativeAd = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(FlowerWordQuizActivity.this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayoutNativeAd);
            }
        }
        correct.setText(TextBuilder.loadAndCreate(Glide.with(FlowerWordQuizActivity.this).load(currentItem.image)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true),
                flower, "''").
                append(currentItem.name)
                .append("''").toString());

        // Unlike the time-up dialog, this button advances directly without going through
        // showAdThenAction, so no ad runs between answered questions.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {
                    // Advancing only while currentIndex is below size - 1 keeps currentIndex + 1
                    // in range. On the last item the won dialog opens instead.
                    if (currentIndex < quizItems.size() - 1) {
                        dialog.dismiss();
                        currentIndex++;
                        currentItem = quizItems.get(currentIndex);
                        loadNextQuestion();
                    } else {
                        dialog.dismiss();
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
                }
            }
        });
    }

    /**
     * Reached after the last item's correct, wrong or time-up dialog, while currentItem still
     * holds that last item. The score is correctCount over the list size: 7 right of 10 items ends
     * the label with 7/10.
     */
    public void showWonDialog() {
        Dialog dialog = new Dialog(FlowerWordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_won);
        dialog.setCancelable(false);
        dialog.show();

        countDownTimer.cancel();
        timerRunning = false;


        ImageView flower = dialog.findViewById(R.id.imgequestionimageview);
        TextView score = dialog.findViewById(R.id.Scoretextview);
        FButton won = dialog.findViewById(R.id.WonFButton);
        FButton finish = dialog.findViewById(R.id.FinishFButton);

        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {

            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(FlowerWordQuizActivity.this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }


        } else if (SpleshActivity.adsType.matches("2")) {

            if (SpleshActivity.admobNativeStatus.matches("0")) {

                FrameLayout frameLayoutNativeAd = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(FlowerWordQuizActivity.this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayoutNativeAd);
            }
        }


        score.setText(TextBuilder.loadAndCreate(Glide.with(FlowerWordQuizActivity.this).load(currentItem.image)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true), flower, "")
                .append(correctCount)
                .append("/")
                .append(quizItems.size())
                .toString());

        // Restart: the intent targets this same activity, and action 1 starts it and finishes this
        // one once any ad has closed or failed.
        won.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline the dialog stays open under the no-internet dialog.
                if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {
                    dialog.dismiss();
                    intent = new Intent(FlowerWordQuizActivity.this, FlowerWordQuizActivity.class);
                    showAdThenAction(1, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
                }
            }
        });

        // Leave: action 2 finishes the activity once any ad has closed or failed.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {
                    dialog.dismiss();
                    showAdThenAction(2, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
                }
            }
        });

    }


    /**
     * Shows the counters, loads the item's picture, hands the word to both fragments and restarts
     * the countdown; callers set currentItem first. With 10 items and questionCount 0 the label
     * reads 0/10 and questionCount then becomes 1, so the label counts the questions loaded before
     * this one.
     */
    public void loadNextQuestion() {
        questionCountText.setText(questionCount + "/" + quizItems.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());

        Glide.with(fruitImage)
                .load(currentItem.image)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(fruitImage);
        // The keyboard and the slots both receive the word, then slot input is turned on for the
        // new question.
        keyboardFragment.setWord(currentItem.name);
        answerSlotFragment.setWord(currentItem.name);
        answerSlotFragment.setInputEnabled(true);
        // Reset along with the timer, because start() always runs the full timerMillis; the cancel
        // first stops any run in progress before the fresh one-minute run begins.
        remainingSeconds = 60;
        countDownTimer.cancel();
        countDownTimer.start();
        questionCount++;


    }

    /**
     * Same layout flow as the correct dialog, without the sound or the score change.
     */
    public void showWrongDialog() {
        Dialog dialog = new Dialog(FlowerWordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_wrong);
        dialog.setCancelable(false);
        dialog.show();

        countDownTimer.cancel();
        timerRunning = false;

        ImageView flower = dialog.findViewById(R.id.imgequestionimageview);
        TextView correct = dialog.findViewById(R.id.correctText);
        FButton next = dialog.findViewById(R.id.dialogNext);


        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {

            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(FlowerWordQuizActivity.this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }


        } else if (SpleshActivity.adsType.matches("2")) {

            if (SpleshActivity.admobNativeStatus.matches("0")) {

                FrameLayout frameLayoutNativeAd = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(FlowerWordQuizActivity.this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayoutNativeAd);
            }
        }

        correct.setText(TextBuilder.loadAndCreate(Glide.with(FlowerWordQuizActivity.this).load(currentItem.image)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true),
                flower, "''").
                append(currentItem.name)
                .append("''").toString());

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {
                    // Same bounds check as the correct dialog: with 10 items, currentIndex 8
                    // advances to 9, and at 9 the won dialog opens instead.
                    if (currentIndex < quizItems.size() - 1) {
                        dialog.dismiss();
                        currentIndex++;
                        currentItem = quizItems.get(currentIndex);
                        loadNextQuestion();
                    } else {
                        dialog.dismiss();
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
                }
            }
        });

    }


    /**
     * Decides whether an ad runs before the dialog's action; every branch ends in
     * handleDialogAction, either at once or from the ad's close, failure or not-shown callback.
     * updateAdCounter is called first, and the checks below then read AdManager.clickCount.
     */
    public void showAdThenAction(final int action, final Dialog dialog) {
        AdHelper2.updateAdCounter(this);
        // Ads are considered only on clicks that are a multiple of delayClick: with delayClick 3,
        // a clickCount of 6 goes on to pick an ad, while 7 runs the action at once.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                // This branch applies only when every click qualifies (delayClick 1) and neither
                // show-click value is 1; it then picks a network by which of the two values
                // divides the click count.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // Both divide: with fbAdsShowClick 2, admobAdsShowClick 3 and clickCount 6,
                    // the AdMob ad wins when its status is "0"; with clickCount 4 only the
                    // Facebook test below passes.
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(action, dialog);
                        return;
                    }
                    if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                        showInterstitialAd(action, dialog);
                        return;
                    }
                    // With the values above, clickCount 9 passes only this test; if neither value
                    // divides, as with clickCount 5, the action runs with no ad.
                    if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showRewardedAd(action, dialog);
                        return;
                    } else {
                        handleDialogAction(action, dialog);
                        return;
                    }
                }
                // Outside that case the network comes from adsType alone; the two branches after
                // this block make the same choice when adsChangeClick or delayDay is non-zero.
                if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(action, dialog);
                    return;
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(action, dialog);
                    return;
                } else {
                    handleDialogAction(action, dialog);
                    return;
                }
            } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                showInterstitialAd(action, dialog);
                return;
            } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                showRewardedAd(action, dialog);
                return;
            } else {
                handleDialogAction(action, dialog);
                return;
            }
        } else {
            handleDialogAction(action, dialog);
        }

    }

    /**
     * Creates and loads the AdMob ad behind a loading dialog; the action runs from onAdClosed
     * after the ad was shown, or from the load callbacks when it cannot be shown, and the loading
     * dialog is dismissed on each of these paths.
     */
    public final void showRewardedAd(final int action, final Dialog dialog) {
        rewardedAd = AdHelper.getInstance().createRewardedAd(FlowerWordQuizActivity.this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(FlowerWordQuizActivity.this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // Dropping the reference after closing means the next call builds a fresh ad
                // object.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                handleDialogAction(action, dialog);
            }

            @Override
            public void onAdLoaded() {
                if (rewardedAd.isLoaded()) {
                    if (rewardedAd != null) {
                        rewardedAd.show();
                        AdHelper2.loadingDialog.dismiss();
                        return;
                    }
                }
                // Reached when loading reported success but the ad cannot be shown; it is counted
                // as a failure and the action proceeds without an ad.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                handleDialogAction(action, dialog);


            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }

            // A load failure counts a failure event and goes straight to the action, so the player
            // is not left behind the loading dialog.
            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                handleDialogAction(action, dialog);
            }
        });
    }


    /**
     * Facebook counterpart of showRewardedAd: loads an interstitial behind the loading dialog,
     * shows it when ready and runs the action when it is dismissed or errors, destroying the ad
     * object on both paths.
     */
    public final void showInterstitialAd(final int action, final Dialog dialog) {

        interstitialAd = AdManager.getInstance().createInterstitialAd(FlowerWordQuizActivity.this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(FlowerWordQuizActivity.this);
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The loading dialog was already dismissed in onAdLoaded when the ad was shown, so
                // only the ad is released here before the action.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                handleDialogAction(action, dialog);
            }

            // The null check below skips the release when the field has already been cleared.
            @Override
            public void onError(Ad ad, AdError adError) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                handleDialogAction(action, dialog);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows only when the field still holds a loaded ad; otherwise counts a failure
                // and runs the action.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action, dialog);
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


    /**
     * Everything besides the layout, fullscreen flag and tracker depends on a connection: offline,
     * the views, fragments, text-to-speech and quiz request are never set up and only the
     * no-internet dialog appears.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_word_quiz);

        FlowerWordQuizActivity.this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new ActivityTracker(FlowerWordQuizActivity.this);

        if (AdHelper2.isNetworkAvailable(FlowerWordQuizActivity.this)) {

            // Ad unit indices are chosen before any banner or native ad reads them from the
            // SpleshActivity lists.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();

            bannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // adsType "1" loads a Facebook native banner into bannerAdLayout and "2" adds an AdMob
            // banner view to the bannerId container, each only when its status is "0".
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(FlowerWordQuizActivity.this, bannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    LinearLayout admobAdViewContainer = findViewById(R.id.bannerId);
                    BannerAdView bannerAdView = new BannerAdView(FlowerWordQuizActivity.this);

                    bannerAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    admobAdViewContainer.addView(bannerAdView);
                    AdHelper.loadBanner(FlowerWordQuizActivity.this, bannerAdView);
                }
            }

            progressBar = findViewById(R.id.progressbar);
            mainLayout = findViewById(R.id.MainLineaLayoyt);
            speakerImage = findViewById(R.id.SpeckerImageview);
            timeText = findViewById(R.id.timeText);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);

            // The speaker button reads the current word aloud; QUEUE_FLUSH drops any speech still
            // queued, so repeated taps don't stack up.
            textToSpeech = AdHelper2.initTextToSpeech(FlowerWordQuizActivity.this);
            speakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textToSpeech.speak(currentItem.name, TextToSpeech.QUEUE_FLUSH, null);

                }
            });

            fruitImage = findViewById(R.id.image_fruit);

            // The fragments are looked up from the layout, and this activity is registered as
            // their key, slot and answer listener.
            FragmentManager fragmentManager = getSupportFragmentManager();
            keyboardFragment = (KeyboardFragment) fragmentManager.findFragmentById(R.id.fragment_keyboard);
            answerSlotFragment = (AnswerSlotFragment) fragmentManager.findFragmentById(R.id.fragment_slots);
            keyboardFragment.setKeyListener(FlowerWordQuizActivity.this);
            answerSlotFragment.setSlotListener(FlowerWordQuizActivity.this);
            answerSlotFragment.setAnswerListener(FlowerWordQuizActivity.this);

            // Content stays hidden behind the progress bar while the quiz request is in flight.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Build the shared client once, then request the quiz data
            if (ApiClient.retrofit == null) {
                // The Retrofit instance is kept in the static ApiClient.retrofit, so later runs
                // reuse it with its Gson converter instead of building another.
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }

            // enqueue runs the request asynchronously; its result goes to ResponseCallback, which
            // is given this activity.
            serviceCall = ApiClient.retrofit.create(QuizService2.class).getQuiz();

            serviceCall.enqueue(new ResponseCallback(FlowerWordQuizActivity.this));



        } else {
            AdHelper2.showNoInternetDialog(FlowerWordQuizActivity.this);
        }

    }

    /**
     * Stops the countdown if it is ticking and, half a second later, calls adjustCounter on the
     * live-user tracker with false; onResume makes the same call with true after one second.
     */
    @Override
    public void onPause() {
        super.onPause();
        // timerRunning becomes true only on the first tick and false on finish or when a dialog
        // stops the countdown, so the cancel is skipped outside that window.
        if (timerRunning) {
            // Cancelling leaves timerRunning true, which is what lets onRestart restart the
            // countdown when the activity returns.
            countDownTimer.cancel();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
            }
        }, 500);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // start() runs the full timerMillis again, not the time that was left, so remainingSeconds
        // starts again from 60 too. No timer runs while a dialog is up or before the quiz loaded.
        if (timerRunning) {
            remainingSeconds = 60;
            countDownTimer.start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }


    /**
     * Cancels again if needed; the flag stays true, so onRestart can still restart a countdown
     * that was ticking when the activity left.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (timerRunning) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the text-to-speech engine; the field is null when the activity was created offline
        // and it was never set up.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * The only place that assigns countDownTimer: a one-minute countdown with a tick each second,
     * started at once; loadNextQuestion and the dialogs then reuse this same instance through
     * cancel and start.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timerRunning = true;

                // For example 60 becomes 59 and the label shows 59" with the double quote as a
                // seconds mark.
                remainingSeconds--;
                timeText.setText(remainingSeconds + "\"");

            }

            // Marks the timer stopped and forces the label to 0" before the time-up dialog opens.
            public void onFinish() {
                timerRunning = false;

                timeText.setText(0 + "\"");
                showTimeUpDialog();

            }

        }.start();
    }

    /**
     * Action codes: 0 moves to the next question or shows the won dialog on the last one, 1
     * restarts, 2 leaves. Action 0 dismisses the dialog.
     */
    public final void handleDialogAction(int action, Dialog dialog) {
        // Action 0 repeats the advance step of the correct and wrong dialogs; an action other than
        // 0, 1 or 2 does nothing.
        if (action == 0) {
            // Next logic
            if (currentIndex < quizItems.size() - 1) {
                dialog.dismiss();
                currentIndex++;
                currentItem = quizItems.get(currentIndex);
                loadNextQuestion();
            } else {
                dialog.dismiss();
                showWonDialog();
            }
        } else if (action == 1) {
            // Restart logic
            startActivity(intent);
            // Finishing after startActivity replaces this quiz with a fresh instance, whose
            // onCreate requests the quiz data again.
            finish();
        } else if (action == 2) {
            // Finish logic
            finish();
            onBackPressed();
        }
    }


    @Override
    public void onKeyClicked(AnswerModel.AnswerItem answerItem) {
        // Taps are ignored once the slots report full, and the tapped key then stays visible.
        if (answerSlotFragment.isFull()) {
            return;
        }
        answerSlotFragment.addLetter(answerItem);
        // Each placed letter hides its key, so a key can be used once until its letter is taken
        // back out of a slot.
        keyboardFragment.hideKey(answerItem);
    }

    /**
     * Spaces are stripped from both strings and case is ignored, so "sun flower" matches
     * "Sunflower"; only plain spaces are removed, and other whitespace still counts.
     */
    public boolean isAnswerMatch(String answer, String word) {
        answer = answer.replaceAll(" ", "");
        word = word.replaceAll(" ", "");
        return answer.equalsIgnoreCase(word);
    }

    @Override
    public void onLetterRemoved(AnswerModel.AnswerItem answerItem) {
        // A null item is ignored; otherwise its key returns to the keyboard so the letter can be
        // placed again.
        if (answerItem == null) {
            return;
        }
        keyboardFragment.showKey(answerItem);

    }

    @Override
    public void onAnswerSubmitted(String answer) {
        // The correct dialog raises correctCount and the wrong one leaves it; either one stops the
        // timer until its button is tapped.
        if (isAnswerMatch(answer, currentItem.name)) {
            showCorrectDialog();
        } else {
            showWrongDialog();
        }


    }


}
