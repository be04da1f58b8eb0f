/*
 * Runs a timed picture quiz: questions come from a Retrofit request started in onCreate, and each
 * one is shown as English and Hindi text with four option images. A tap on an image, or the
 * 60-second countdown running out, opens a non-cancelable result dialog that stops the timer. The
 * dialog's buttons move currentIndex forward through loadNextQuestion, or open the final score
 * dialog. Some buttons first pass through showAdAndProceed, which may show an interstitial or
 * rewarded ad before handing an ADS_ACTION code to handleDialogAction. The methods share the
 * question list, the current index and question, the score counters and one CountDownTimer, whose
 * timerRunning flag steers the lifecycle methods.
 */
package com.velberen.animalsounds2019.Quiz.TextQuiz;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiService;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizQuestion;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.TextBuilder;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import retrofit2.Retrofit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

/**
 * Each time a Next press advances, currentIndex is incremented and currentQuestion is read from
 * questions at that index in the same step, and only while the index is below size minus one, so
 * both always point at the same in-range entry.
 */
public class TextQuizActivity extends BaseActivity {


    /**
     * Written only by the timer callbacks and the four dialog methods; onPause, onStop and
     * onRestart read it to decide whether countDownTimer needs cancelling or restarting.
     */
    public boolean timerRunning = false;
    /**
     * Shown countdown value, kept apart from the timer's own millisUntilFinished. It is reset to
     * 60 in loadNextQuestion and when onRestart starts the timer again.
     */
    public int secondsLeft = 60;
    /**
     * Length of one countdown: 60 * 1000 = 60000 ms, ticked every 1000 ms by startTimer, so about
     * one tick per displayed second.
     */
    public long totalTimeMillis = 60 * 1000;
    /**
     * Index into questions of the question on screen. It only moves forward, by one per Next
     * press, and is never reset in this instance; a restart creates a new activity instead.
     */
    public int currentIndex = 0;
    /**
     * Count of questions shown before the current one. loadNextQuestion displays it before adding one.
     */
    public int questionNumber=0;
    /**
     * Number of correct taps. Each imgans handler adds one before choosing a dialog, and the won
     * dialog prints it over questions.size(), so 7 right out of 10 shows as 7/10.
     */
    public int correctCount=0;
    /**
     * Built by startTimer. loadNextQuestion and every dialog call cancel() on it, so startTimer
     * must have run before any of them or they throw NullPointerException.
     */
    public CountDownTimer countDownTimer;
    public TextView questionText,correctCountText,hindiQuestionText,questionCountText;
    public ImageView option1,option2,option3,option4,englishSpeakerImage,hindiSpeakerImage;
    public List<QuizQuestion> questions;

    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public NativeAdLayout nativeBannerAdLayout;
    /**
     * Keeps the question request reachable from the activity; it is created and enqueued once, in
     * onCreate.
     */
    public Call<QuizResponse> quizApiCall;

    /**
     * Set only by the won dialog's restart button and read by handleDialogAction for
     * ADS_ACTION_RESTART, so that action must not run before it is assigned.
     */
    public Intent nextIntent;
    /**
     * Holds the interstitial from creation until it is dismissed or fails, when it is destroyed
     * and set to null; the listener callbacks read this field, not their Ad argument.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Set by showRewardedAd and cleared when the ad closes; onAdLoaded checks it again before
     * showing.
     */
    public RewardedAd rewardedAd;
    /**
     * The question on screen. Its answer must be exactly one of the strings 1 to 4, because
     * String.matches with a single-digit pattern needs the whole string to equal that digit; any
     * other value makes every tap wrong.
     */
    public QuizQuestion currentQuestion;

    public TextView timeText;
    /**
     * Created in onCreate only when online, so onDestroy checks it for null before shutting it
     * down.
     */
    public TextToSpeech tts;

    /**
     * Called from the timer's onFinish. Unlike the correct and wrong dialogs, its Next button goes
     * through showAdAndProceed, so an ad may come before the next question, and the score is left
     * unchanged.
     */
    public void showTimeUpDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_timeup);
        // Back presses and outside taps cannot close it, so the quiz only continues through the
        // Next button.
        dialog.setCancelable(false);
        dialog.show();

        // The countdown is cancelled and marked stopped while the dialog is up, so onRestart does
        // not start it behind the dialog.
        countDownTimer.cancel();
        timerRunning = false;


        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);


        TextView correctText = dialog.findViewById(R.id.correctText);
        Button dialogNext = dialog.findViewById(R.id.dialogNext);

        
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        // The native ad slot is filled only for adsType "1" with fbNativeStatus "0", or adsType
        // "2" with admobNativeStatus "0". The ad unit is taken from the list at AdHelper2's
        // current index; any other setting leaves the slot as the layout inflated it.
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                final FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);

                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
            }
        }


        // The text is hidden, so the dialog shows only the right option's image. If answer is none
        // of 1 to 4, no branch below runs and the image view keeps its layout content.
        correctText.setVisibility(View.GONE);

        // Show the image of the correct option
        if (currentQuestion.answer.matches("1")) {

            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image1)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("2")) {

            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image2)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);
        }

        else if (currentQuestion.answer.matches("3")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image3)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("4")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image4)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When offline, the dialog stays open behind the no-internet dialog and nothing
                // else happens, so Next can be pressed again once a connection is back.
                if (AdHelper2.isNetworkAvailable(TextQuizActivity.this)) {
                    // With ADS_ACTION_NEXT, handleDialogAction dismisses this dialog and loads the
                    // next question, or on the last question opens the won dialog over it.
                    showAdAndProceed(ADS_ACTION_NEXT, dialog);
                }
                else{
                    AdHelper2.showNoInternetDialog(TextQuizActivity.this);

                }

            }
        });


    }

    /**
     * Shown after a right tap on any question but the last. The caller has already raised
     * correctCount; this method plays the sound, stops the timer and offers Next, which advances
     * directly without going through showAdAndProceed.
     */
    public void showCorrectDialog() {
        // MediaPlayer.create returns null when the player cannot be prepared, and the sound is
        // then skipped. The completion listener releases the player after one play, so each dialog
        // does not keep its own player alive.
        MediaPlayer correctSound = MediaPlayer.create(TextQuizActivity.this, R.raw.correctans);
        if (correctSound != null) {
            correctSound.setOnCompletionListener(MediaPlayer::release);
            correctSound.start();
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dialog_correct);
        dialog.setCancelable(false);
        dialog.show();

        // Stopping the timer here keeps it from reaching onFinish and stacking a time-up dialog
        // over this one.
        countDownTimer.cancel();
        timerRunning = false;

        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);


        TextView correctText = dialog.findViewById(R.id.correctText);


        Button dialogNext = dialog.findViewById(R.id.dialogNext);


        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                final FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);

                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
            }
        }


        correctText.setVisibility(View.GONE);

        if (currentQuestion.answer.matches("1")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image1)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);
        }

        else if (currentQuestion.answer.matches("2")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image2)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("3")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image3)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("4")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image4)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }


        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AdHelper2.isNetworkAvailable(TextQuizActivity.this)) {

                    // With 10 questions, this dialog only appears at index 0 to 8, because the
                    // last question goes straight to the won dialog, so Next here moves to index 1
                    // to 9.
                    if (currentIndex < (questions.size() - 1)) {

                        dialog.dismiss(); // Dismiss current dialog

                        // The index and currentQuestion are updated together before
                        // loadNextQuestion, which reads currentQuestion for every view it fills.
                        currentIndex=currentIndex+1;
                        currentQuestion=questions.get(currentIndex);

                        // Load the next question
                        loadNextQuestion();
                        resetOptionColors();
                        // Undoes disableOptions from the imgans handler; loadNextQuestion has
                        // already reset the colours.
                        enableOptions();

                    } else {
                        showWonDialog();
                    }
                }
                else{
                    AdHelper2.showNoInternetDialog(TextQuizActivity.this);

                }



            }
        });


    }

    /**
     * Called on a correct tap before its dialog, and from onTick. enableOptions is the only way
     * back, and it runs whenever a Next press loads another question.
     */
    public void disableOptions() {
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);

    }

    public void enableOptions() {
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);
        option4.setEnabled(true);

    }


    /**
     * End screen. It is reached by a correct tap on the last question, or by Next on a result
     * dialog when no question follows. Restart (a fresh instance of this activity) and finish both
     * go through showAdAndProceed, and the timer is stopped so no time-up dialog can open on top.
     */
    public void showWonDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_won);
        dialog.setCancelable(false);
        dialog.show();

        countDownTimer.cancel();
        timerRunning = false;

        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);
        TextView scoreTextView = dialog.findViewById(R.id.Scoretextview);
        Button wonButton = dialog.findViewById(R.id.WonFButton);
        Button finishButton = dialog.findViewById(R.id.FinishFButton);

        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                final FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);

                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
            }
        }


        // Loads the question into the image view, then shows the score
        scoreTextView.setText(TextBuilder.loadAndCreate(Glide.with(TextQuizActivity.this)
                .load(currentQuestion.question)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), questionImageView, "")
                .append(correctCount)
                .append("/")
                .append(questions.size())
                .toString());




        wonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed only when online, so offline it stays under the
                // no-internet dialog.
                if (AdHelper2.isNetworkAvailable(TextQuizActivity.this)) {
                    dialog.dismiss(); // Dismiss current dialog

                    // A new instance of this activity replays the quiz with every field at its
                    // default. handleDialogAction starts it only after any ad has closed.
                    nextIntent = new Intent(TextQuizActivity.this, TextQuizActivity.class);
                    showAdAndProceed(ADS_ACTION_RESTART, dialog);

                }
                else{
                    AdHelper2.showNoInternetDialog(TextQuizActivity.this);

                }



            }
        });

// Set the onClickListener for the "Finish" button
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish the activity and return to the previous screen
                if (AdHelper2.isNetworkAvailable(TextQuizActivity.this)) {
                    dialog.dismiss();
                    // Once any ad is done, ADS_ACTION_BACK makes handleDialogAction finish this
                    // activity and then call onBackPressed.
                    showAdAndProceed(ADS_ACTION_BACK, dialog);
                }
                else{
                    AdHelper2.showNoInternetDialog(TextQuizActivity.this);

                }
            }
        });


    }

    /**
     * Undoes the light-green mark that a correct tap puts on one option; all four are set to plain
     * white whichever one was marked.
     */
    public void resetOptionColors() {
        option1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
        option2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
        option3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
        option4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
    }



    /**
     * Fills every view from currentQuestion and restarts the countdown, so callers must set
     * currentQuestion first. Each option image gets its own Glide request, and the timer and
     * secondsLeft are reset together so the display and the countdown start from the same point.
     */
    public void loadNextQuestion() {
        resetOptionColors();

        // With 10 questions, the first load shows 0/10 and the second shows 1/10.
        questionCountText.setText(questionNumber+"/"+questions.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());
        questionText.setText(currentQuestion.question);
        hindiQuestionText.setText(currentQuestion.hindiQuestion);

        // Load images for the options
        Glide.with(TextQuizActivity.this)
                .load(currentQuestion.image1)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(option1);

        // Each image shows the placeholder while it fetches. DiskCacheStrategy.ALL keeps it on
        // disk and skipMemoryCache(true) bypasses Glide's memory cache, so a repeated image is
        // read back from disk.
        Glide.with(TextQuizActivity.this)
                .load(currentQuestion.image2)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(option2);

        Glide.with(TextQuizActivity.this)
                .load(currentQuestion.image3)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(option3);

        Glide.with(TextQuizActivity.this)
                .load(currentQuestion.image4)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(option4);


        // Restart the timer for the new question
        secondsLeft=60;
        // Cancelling first clears any countdown still running before start begins a full 60000 ms
        // again.
        countDownTimer.cancel();
        countDownTimer.start();
        questionNumber =questionNumber +1;


    }

    /**
     * Shown on any wrong tap, including on the last question, where Next then leads to the won
     * dialog. The score is unchanged and the options stay enabled, but the modal, non-cancelable
     * dialog keeps taps from reaching them.
     */
    public void showWrongDialog() {
        Dialog dialog = new Dialog(this);

        // Request no title for the dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set transparent background
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.dialog_wrong);

        dialog.setCancelable(false);
        dialog.show();

        countDownTimer.cancel();
        timerRunning = false;

        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);


        TextView correctText = dialog.findViewById(R.id.correctText);
        Button dialogNext = dialog.findViewById(R.id.dialogNext);


        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                final FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);

                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
            }
        }

        // answer decides which option's image is shown as the right one; any value other than 1 to
        // 4 leaves the image view as inflated.
        correctText.setVisibility(View.GONE);
        if (currentQuestion.answer.matches("1")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image1)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);
        }

        else if (currentQuestion.answer.matches("2")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image2)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("3")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image3)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }

        else if (currentQuestion.answer.matches("4")) {
            Glide.with(TextQuizActivity.this)
                    .load(currentQuestion.image4)
                    .placeholder(R.drawable.loaderbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(questionImageView);

        }


        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (AdHelper2.isNetworkAvailable(TextQuizActivity.this)) {

                    // On the last question, the won dialog opens while this one is not dismissed,
                    // so this one stays beneath it.
                    if (currentIndex < (questions.size() - 1)) {

                        dialog.dismiss(); // Dismiss current dialog

                        currentIndex=currentIndex+1;
                        currentQuestion=questions.get(currentIndex);

                        // Load the next question
                        loadNextQuestion();

                        resetOptionColors();
                        enableOptions();


                    } else {
                        showWonDialog();
                    }
                }
                else{
                    AdHelper2.showNoInternetDialog(TextQuizActivity.this);

                }


            }
        });


    }

    /**
     * Decides whether an interstitial is shown before running action. Every branch ends in exactly
     * one call to showRewardedAd, showFacebookInterstitial or handleDialogAction, so the
     * action always runs, either now or from an ad callback.
     */
    public void showAdAndProceed(int action, final Dialog dialog) {


        //Ads Code
        AdHelper2.updateAdCounter(TextQuizActivity.this);
        // clickCount is read after updateAdCounter. delayClick, fbAdsShowClick and
        // admobAdsShowClick are used as divisors, so each must be non-zero or the modulo throws
        // ArithmeticException. With delayClick 3, only counts 3, 6, 9 and so on can lead to an ad;
        // every other count runs the action at once.
        if ((AdManager.clickCount % SpleshActivity.delayClick) == 0) {

            // The shared path below runs only when adsChangeClick and delayDay are both 0;
            // otherwise adsType alone picks the network.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {

                // Here both networks share one click count. With delayClick 1, fbAdsShowClick 2
                // and admobAdsShowClick 3: at count 6 both divide, and the rewarded ad comes first
                // if its status is "0"; at 4 only the Facebook interstitial qualifies; at 9 only
                // the rewarded ad; at 5 neither does, so the action runs at once.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {


                    if ((AdManager.clickCount % SpleshActivity.fbAdsShowClick) == 0 && (AdManager.clickCount % SpleshActivity.admobAdsShowClick) == 0) {

                        if (SpleshActivity.admobInterstitialStatus.matches("0")) {

                            showRewardedAd(action, dialog);

                        } else if (SpleshActivity.fbInterstitialStatus.matches("0")) {
                            showFacebookInterstitial(action,dialog);
                        } else {

                            handleDialogAction(action, dialog);

                        }

                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && (AdManager.clickCount % SpleshActivity.fbAdsShowClick) == 0) {

                        showFacebookInterstitial(action,dialog);

                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && (AdManager.clickCount % SpleshActivity.admobAdsShowClick) == 0) {

                        showRewardedAd(action, dialog);
                    } else {

                        handleDialogAction(action, dialog);
                    }


                } else if (SpleshActivity.adsType.matches("1")) {
                    if (SpleshActivity.fbInterstitialStatus.matches("0")) {
                        showFacebookInterstitial(action,dialog);

                    } else {

                        handleDialogAction(action, dialog);

                    }
                } else if (SpleshActivity.adsType.matches("2")) {
                    if (SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(action, dialog);
                    } else {

                        handleDialogAction(action, dialog);

                    }
                } else {
                    // Any adsType other than "1" or "2" shows no ad.
                    handleDialogAction(action, dialog);
                }


            } else if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showFacebookInterstitial(action,dialog);
                } else {

                    handleDialogAction(action, dialog);

                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(action, dialog);
                } else {
                    handleDialogAction(action, dialog);

                }
            } else {
                handleDialogAction(action, dialog);
            }


        } else {
            handleDialogAction(action, dialog);
        }
    }

    /**
     * Builds a rewarded ad from the admob interstitial unit list at the current index, loads it
     * and shows a loading dialog until a callback arrives. Each callback except onAdClicked
     * dismisses that dialog. The action runs when a shown ad is closed, or at once when the ad
     * fails to load or is not ready, so a shown ad holds back the quiz step until it is closed.
     */
    public final void showRewardedAd(final int action, final Dialog dialog) {
        rewardedAd = AdHelper.getInstance().createRewardedAd(TextQuizActivity.this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        rewardedAd.loadAd(adRequest);
        AdHelper2.showLoadingDialog(TextQuizActivity.this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // Cleared on close so the field never keeps an ad that has already been shown.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                handleDialogAction(action, dialog);
            }

            @Override
            public void onAdLoaded() {

                // The field is checked again because a close or a later showRewardedAd call can
                // change it. If it is gone or not loaded, the attempt is counted as failed and the
                // action runs without an ad.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    RewardedAd rewardedAd = TextQuizActivity.this.rewardedAd;
                    if (rewardedAd != null) {
                        rewardedAd.show();
                        AdHelper2.loadingDialog.dismiss();
                    }
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action, dialog);
                }
            }


            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                // A load failure is counted as a failed event, and the quiz step still goes ahead
                // without an ad.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                handleDialogAction(action, dialog);
            }
        });
    }

    /**
     * Follows the same flow as showRewardedAd for the Facebook interstitial list: load, show a
     * loading dialog, then show the ad on load or run the action on failure. On error and on
     * dismissal the ad is destroyed and the field cleared before handleDialogAction runs.
     * Impressions are counted on dismissal, while onLoggingImpression does nothing.
     */
    public final void showFacebookInterstitial(final int action, final Dialog dialog) {

        fbInterstitial = AdManager.getInstance().createInterstitialAd(TextQuizActivity.this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        fbInterstitial.loadAd();

        AdHelper2.showLoadingDialog(TextQuizActivity.this);

        AdManager.setInterstitialListener(fbInterstitial, new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load callback without a loaded ad is handled like an error: it is counted as
                // failed and the step runs at once.
                if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {

                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action, dialog);
                } else {


                    fbInterstitial.show();
                    AdHelper2.loadingDialog.dismiss();

                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // destroy is guarded because the field may already be null here.
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                    fbInterstitial = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                handleDialogAction(action, dialog);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbInterstitial.destroy();
                fbInterstitial = null;
                // The impression is counted only after the user closes the ad, just before the
                // quiz step runs.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                handleDialogAction(action, dialog);

            }
        });
    }

    /**
     * Carries out the step chosen by a dialog button once any ad is done. NEXT moves currentIndex
     * forward and loads the next question, or opens the won dialog when the index is already the
     * last. RESTART starts nextIntent and finishes this activity; BACK finishes it and then calls
     * onBackPressed. Any other code does nothing. With 10 questions, NEXT at index 9 opens the won
     * dialog rather than reading questions.get(10).
     */
    public final void handleDialogAction(int nextAction, Dialog dialog) {
        if (nextAction == ADS_ACTION_NEXT) {

            if (currentIndex < (questions.size() - 1)) {

                dialog.dismiss(); // Dismiss current dialog
                // Increment the current index to move to the next question
                currentIndex=currentIndex+1;
                currentQuestion=questions.get(currentIndex);

                // Load the next question
                loadNextQuestion();

                resetOptionColors();
                enableOptions();

            } else {
                showWonDialog();
            }

        } else if (nextAction == ADS_ACTION_RESTART) {
            startActivity(nextIntent);
            finish();
        } else if (nextAction == ADS_ACTION_BACK) {
            finish();
            onBackPressed();
        }
    }



    /**
     * Handler for tapping option 1: a public method taking a View, with no listener for it set in
     * this class. A match with answer "1" raises correctCount and marks the option light green;
     * any other answer opens the wrong dialog. imgans2 to imgans4 do the same for their own option
     * and digit.
     */
    public void imgans1(View view) {

        if(currentQuestion.answer.matches("1")){
            correctCount=correctCount+1;
            option1.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.lightGreen));

            // On the last question, for example index 9 of 10, the won dialog opens directly, the
            // correct dialog is skipped and the options are not disabled.
            if(currentIndex<(questions.size()-1)){
                disableOptions();
                showCorrectDialog();
            }
            else{
                showWonDialog();
            }

        }
        else{
            // A wrong tap leaves correctCount and the option colours unchanged.
            showWrongDialog();
        }
    }

    /**
     * Same as imgans1, for option 2 and answer "2".
     */
    public void imgans2(View view) {
        if(currentQuestion.answer.matches("2")){

            correctCount=correctCount+1;
            option2.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.lightGreen));
            if(currentIndex<(questions.size()-1)){

                disableOptions();
                showCorrectDialog();
            }
            else{
                showWonDialog();
            }


        }
        else{
            showWrongDialog();
        }
    }

    /**
     * Same as imgans1, for option 3 and answer "3".
     */
    public void imgans3(View view) {

        if(currentQuestion.answer.matches("3")){

            correctCount=correctCount+1;
            option3.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.lightGreen));
            if(currentIndex<(questions.size()-1)){

                disableOptions();
                showCorrectDialog();
            }
            else{
                showWonDialog();
            }


        }
        else{


            showWrongDialog();
        }
    }

    /**
     * Same as imgans1, for option 4 and answer "4".
     */
    public void imgans4(View view) {

        if(currentQuestion.answer.matches("4")){

            correctCount=correctCount+1;
            option4.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.lightGreen));
            if(currentIndex<(questions.size()-1)){

                disableOptions();
                showCorrectDialog();
            }
            else{
                showWonDialog();
            }

        }
        else{
            showWrongDialog();
        }

    }

    /**
     * After the tracker is created, everything runs only when online. When offline, no view is
     * looked up, no request is made and no timer is built; timerRunning stays false and tts stays
     * null, so the lifecycle methods' checks keep them away from the unset fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_quiz);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        new ActivityTracker(this);
        if (AdHelper2.isNetworkAvailable(this)) {
            // The indices are picked before any ad list below is read with them.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();


            //Ads Code
            nativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // Only one banner is set up: the Facebook native banner for adsType "1", or an admob
            // banner view added to the bannerId container for "2".
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(TextQuizActivity.this, nativeBannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }

            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    LinearLayout adContainerView = findViewById(R.id.bannerId);


                    BannerAdView adView = new BannerAdView(this);

                    adView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    adContainerView.addView(adView);

                    AdHelper.loadBanner(this, adView);

                }
            }

            progressBar = findViewById(R.id.progressbar);
            mainLayout = findViewById(R.id.MainLineaLayoyt);

            questionText = findViewById(R.id.QuestionTextview);
            hindiQuestionText = findViewById(R.id.hindiQustionTextview);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);


            option1 = findViewById(R.id.imgans1);
            option2 = findViewById(R.id.imgans2);
            option3 = findViewById(R.id.imgans3);
            option4 = findViewById(R.id.imgans4);

            englishSpeakerImage = findViewById(R.id.EndlishSpeckerImageview);
            hindiSpeakerImage= findViewById(R.id.HindiSpeckerImageview);


            TextView triviaQuizText = findViewById(R.id.triviaQuizText);
            timeText= findViewById(R.id.timeText);

            tts= AdHelper2.initTextToSpeech(this);

            // Each speaker reads the text currently on screen, so it speaks the question
            // loadNextQuestion last set; QUEUE_FLUSH drops any speech still playing.
            englishSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = questionText.getText().toString();
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            hindiSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = hindiQuestionText.getText().toString();
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


            // The quiz layout stays hidden behind the progress bar while the question request is
            // pending.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The Retrofit instance is built once, with a Gson converter for the response body,
            // and kept in ApiClient.retrofit so later calls reuse it.
            if (ApiClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }

            // enqueue runs the request in the background and passes the result to a QuizCallback
            // holding this activity; onCreate returns without waiting for it.
            quizApiCall = ApiClient.retrofit.create(ApiService.class).getQuestions();
            quizApiCall.enqueue(new QuizCallback(this));


        } else {
            AdHelper2.showNoInternetDialog(this);
        }



    }

    /**
     * Action codes passed from the dialog buttons through showAdAndProceed and the ad callbacks to
     * handleDialogAction; they only need to be distinct.
     */
    final static int ADS_ACTION_NEXT = 0;
    final static int ADS_ACTION_RESTART = 1;
    final static int ADS_ACTION_BACK = 2;
    @Override
    public void onPause() {


        super.onPause();

        // timerRunning is true only between the first tick and onFinish or a dialog, so cancel is
        // skipped before the first tick, after the timer finishes and while a dialog is up.
        if (timerRunning   ) {
            // Cancelling keeps the countdown from finishing, and opening a time-up dialog, while
            // the activity is in the background.
            countDownTimer.cancel();
        }
        // The no-argument Handler posts to the calling thread's looper. The live-user count is
        // lowered 500 ms after pausing, and onResume raises it after 1000 ms, so a resume within
        // half a second still has its raise land after the lowering.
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


        // start() runs the full duration again rather than continuing from where it was cancelled.
        // secondsLeft starts again from 60 with it. No timer exists offline or before the
        // questions arrive, and none runs while a dialog is up.
        if (timerRunning) {
            secondsLeft = 60;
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

    @Override
    public void onStop() {
        super.onStop();

        // timerRunning is left true after this cancel, which lets onRestart start the countdown
        // again when the user comes back.
        if (timerRunning   ) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            // shutdown releases the speech engine; the null check covers an offline onCreate.
            tts.shutdown();
        }
    }

    /**
     * Builds a new CountDownTimer over totalTimeMillis with one-second ticks and starts it. It
     * must run before loadNextQuestion or any dialog, since they call cancel on countDownTimer.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(totalTimeMillis, 1000) {

            public void onTick(long millisUntilFinished) {

                timerRunning=true;
                // secondsLeft counts ticks rather than reading millisUntilFinished, so after a
                // reset to 60 the display runs 59, 58 and so on, and onFinish then shows 0.
                secondsLeft=secondsLeft-1;
                timeText.setText(String.valueOf(secondsLeft)+"\"");

                // The options are disabled here only once 61 ticks have passed since secondsLeft
                // was last set to 60.
                if(secondsLeft==-1){
                    disableOptions();
                }
            }

            public void onFinish() {

                timerRunning=false;
                timeText.setText(String.valueOf(0)+"\"");
                // The time-up dialog cancels the timer again, which does nothing once it has
                // finished.
                showTimeUpDialog();

            }
        };

        countDownTimer.start();

    }

}
