/*
 * Runs a timed picture quiz that shows one question at a time, taken from currentQuestion and
 * placed into the image, two question texts and four option buttons. Tapping an option or letting
 * the countdown run out stops the timer, marks the right option green and opens a non-cancelable
 * dialog. The correct and wrong dialogs move questionIndex forward at once, then refill and
 * re-enable the options. The time-up and score dialogs go through showAdThenAction, which may show
 * an ad before handleDialogAction moves on, restarts or leaves. The lifecycle methods, the
 * countdown and the dialogs share questions, questionIndex, currentQuestion, correctCount, timer
 * and timerRunning, so questions, currentQuestion and timer must all be set before the first
 * loadNextQuestion.
 */
package com.velberen.animalsounds2019.Quiz.ImageQuiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.bumptech.glide.Glide;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizApi;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizQuestion;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.bumptech.glide.RequestBuilder;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.TextBuilder;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import info.hoang8f.widget.FButton;

import java.util.List;

/**
 * Image quiz screen. Questions come from a network request started in onCreate, and each question
 * gets a 60 second countdown. The answer, time-up and end dialogs may show a full-screen ad before
 * moving on. Ad choice and ids come from static fields of SpleshActivity and indexes in
 * AdHelper2.
 */
public class ImagesQuizActivity extends BaseActivity {

    /**
     * The four answer buttons; buttonA to buttonD each judge one of them by comparing its text
     * exactly with currentQuestion.answer.
     */
    public FButton optionAButton, optionBButton, optionCButton, optionDButton;
    public TextView questionText, timeText, questionCountText, correctCountText,hindiQuestionText;
    public ImageView questionImage, englishSpeakerIcon,hindiSpeakerIcon;
    public LinearLayout mainLayout;
    public NativeAdLayout nativeBannerAdLayout;
    /**
     * Turns true on the first tick of a started countdown and false in onFinish or when a dialog
     * opens; onPause and onStop read it to decide whether to cancel the timer, and onRestart to
     * decide whether to restart it.
     */
    public boolean timerRunning = false;
    /**
     * Seconds shown in timeText; set back to 60 before every start and lowered by one per tick,
     * and the tick that brings it to 0 locks the options.
     */
    public int secondsLeft = 60;
    /**
     * Length of every countdown run; 60000 ms with a 1000 ms tick matches the 60 held in
     * secondsLeft.
     */
    public long totalTimeMillis = 60000;
    /**
     * One countdown shared by the question screen and all dialogs; startCountdownTimer creates it,
     * and the other methods only cancel it and start it again.
     */
    public CountDownTimer timer;
    /**
     * Question list; it must be set before loadNextQuestion runs or any option is tapped, because
     * both read size().
     */
    public List<QuizQuestion> questions;
    /**
     * Position of currentQuestion in questions; the correct, wrong and ad-action paths each raise
     * it by one, and only after checking that it is below size() - 1.
     */
    public int questionIndex = 0;
    /**
     * Number of questions filled in so far; loadNextQuestion shows it and then increments it.
     */
    public int questionsShown = 0;
    /**
     * Correct answers so far; it rises once per correct tap and appears as the score in the
     * finished dialog.
     */
    public int correctCount = 0;
    public ProgressBar progressBar;
    /**
     * Question on screen; the timer's last tick, the option handlers and every dialog read its
     * answer, its options and its imageUrl.
     */
    public QuizQuestion currentQuestion;
    /**
     * Pending request for the question list; its result goes to a QuizCallback built with this
     * activity.
     */
    public Call<QuizResponse> questionsTask;
    /**
     * Facebook interstitial being loaded; the field is set to null after the ad is dismissed or
     * reports an error.
     */
    public InterstitialAd interstitialAd;
    /**
     * AdMob rewarded ad being loaded; the field is set to null once the ad closes.
     */
    public RewardedAd rewardedAd;
    /**
     * Set by the start-over button just before showAdThenAction(1); handleDialogAction later
     * passes it to startActivity.
     */
    public Intent restartIntent;
    /**
     * Speech engine from AdHelper2; it is created only when onCreate finds a network, so onDestroy
     * checks it for null.
     */
    public TextToSpeech tts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_quiz);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);

        // Without a connection no view is looked up and no request starts, so fields such as
        // progressBar and the option buttons stay null and only the no-connection dialog appears.
        if (AdHelper2.isNetworkAvailable(this)) {
            // The ad id lists below are read at indexes held in AdHelper2, so these picks have to
            // run before any ad loads.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();

            nativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // adsType "1" selects the Facebook placements and "2" the AdMob ones. Each placement
            // is shown only when its status string is "0". matches() is a full regex match, which
            // for these plain digits behaves like equals().
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, nativeBannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {

                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    LinearLayout linearLayout = findViewById(R.id.bannerId);
                    // The AdMob banner is built in code, given the id at admobBannerIndex and
                    // added to the bannerId container before loading starts.
                    final BannerAdView bannerAdView = new BannerAdView(this);
                    bannerAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    linearLayout.addView(bannerAdView);
                    AdHelper.loadBanner(this, bannerAdView);
                }
            }

            // These lookups happen only on the network branch, and the speaker listeners below
            // read the question views when tapped, so they speak whatever text is showing at that
            // moment.
            progressBar = findViewById(R.id.progressbar);
            mainLayout = findViewById(R.id.MainLineaLayoyt);
            questionImage = findViewById(R.id.imgequestionimageview);
            questionText = findViewById(R.id.triviaQuestion);
            hindiQuestionText = findViewById(R.id.hindiQustionTextview);
            optionAButton = findViewById(R.id.buttonA);
            optionBButton = findViewById(R.id.buttonB);
            optionCButton = findViewById(R.id.buttonC);
            optionDButton = findViewById(R.id.buttonD);
            englishSpeakerIcon = findViewById(R.id.EndlishSpeckerImageview);
            hindiSpeakerIcon=findViewById(R.id.HindiSpeckerImageview);

            timeText = findViewById(R.id.timeText);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);
            tts = AdHelper2.initTextToSpeech(this);


            englishSpeakerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = questionText.getText().toString();
                    // QUEUE_FLUSH drops any speech still playing or queued, so repeated taps start
                    // the text over instead of stacking it.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            hindiSpeakerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = hindiQuestionText.getText().toString();
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


            // The quiz layout is hidden and the progress bar shown before the request starts.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // enqueue runs the request asynchronously, so onCreate returns before any question is
            // set; QuizCallback receives the outcome.
            questionsTask = ApiClient.getInstance().create(QuizApi.class).fetchQuizzes();
            questionsTask.enqueue(new QuizCallback(ImagesQuizActivity.this));
        } else {
            AdHelper2.showNoInternetDialog(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerRunning) {
            // Cancelling leaves timerRunning true, and that is what lets onRestart start the
            // countdown again later.
            timer.cancel();
        }

        // The foreground flag is cleared 500 ms after pausing, while onResume sets it after 1000
        // ms. Example: pause at 0 ms and resume at 100 ms write false at 500 ms and true at 1100
        // ms, so the last write is true.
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
        // Only a countdown that pausing cancelled starts again, for a full totalTimeMillis with
        // secondsLeft back at 60. timerRunning is false before the first question and while a
        // dialog has stopped the countdown.
        if (timerRunning) {
            secondsLeft = 60;
            timer.start();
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timerRunning) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tts is null when onCreate found no network.
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * Creates a new timer, starts it at once and stores it in the field. loadNextQuestion calls
     * methods on this field, so this must run before it.
     */
    public void startCountdownTimer() {
        // Ticks every 1000 ms across totalTimeMillis; the first tick arrives right after start(),
        // and that is what first sets timerRunning.
        timer = new CountDownTimer(totalTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                secondsLeft--;

                // The time is shown with a trailing double quote mark, for example 59" after the
                // first tick from 60.
                timeText.setText(String.valueOf(secondsLeft) + "\"");
                // Starting from 60, the display reaches 0 on the 60th and last tick. Only then
                // are the options locked and the right one marked green.
                if (secondsLeft == 0) {

                    disableOptions();

                    // Only the first option whose text equals the answer turns green; if no option
                    // matches exactly, for example because of a difference in case or spacing, no
                    // button is marked.
                    if (currentQuestion.optionA.equals(currentQuestion.answer)){
                        TextBuilder.setButtonColor(ImagesQuizActivity.this,R.color.lightGreen,optionAButton);
                    }
                    else if (currentQuestion.optionB.equals(currentQuestion.answer)){
                        TextBuilder.setButtonColor(ImagesQuizActivity.this,R.color.lightGreen,optionBButton);
                    }
                    else if (currentQuestion.optionC.equals(currentQuestion.answer)){
                        TextBuilder.setButtonColor(ImagesQuizActivity.this,R.color.lightGreen,optionCButton);
                    }
                    else if (currentQuestion.optionD.equals(currentQuestion.answer)){
                        TextBuilder.setButtonColor(ImagesQuizActivity.this,R.color.lightGreen,optionDButton);
                    }

                }

            }

            @Override
            public void onFinish() {

                // Clearing the flag before the dialog opens stops onRestart from restarting a
                // countdown that has already ended.
                timerRunning = false;
                // Sets the display to 0" whatever the last tick left there.
                timeText.setText(String.valueOf(0) + "\"");

                // The time-up dialog cancels the timer and clears timerRunning again, then offers
                // to move on.
                showTimeUpDialog();
            }
        }.start();
    }

    public void loadNextQuestion() {

        // Clears the green mark left from the previous answer before the new options appear.
        resetOptionColors();

        // The count shows questionsShown before its increment at the end of this method; with 10
        // questions and a first call at 0, the first question reads 0/10 and the second 1/10.
        questionCountText.setText(questionsShown + "/" + questions.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());

        // loaderbg shows until the image arrives; the image is cached on disk but not in memory,
        // and a new load into the same view replaces the earlier one.
        Glide.with(questionImage).load(currentQuestion.imageUrl).placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(questionImage);
        questionText.setText(currentQuestion.question);
        hindiQuestionText.setText(currentQuestion.hindiQuestion);

        optionAButton.setText(currentQuestion.optionA);
        optionBButton.setText(currentQuestion.optionB);
        optionCButton.setText(currentQuestion.optionC);
        optionDButton.setText(currentQuestion.optionD);

        // secondsLeft must be reset before start because onTick only counts it down. If it were
        // left at 12 from the previous question, the display would reach 0 and lock the options
        // after 12 ticks while 48 s remained.
        secondsLeft = 60;
        // Cancelling first drops any pending tick from the old run; start then begins a fresh 60 s
        // run on the same timer object.
        timer.cancel();
        timer.start();
        // Options are not re-enabled here; callers that move on call enableOptions after this
        // method.
        questionsShown++;
    }

    public void disableOptions() {
        // Used by the correct-answer path and the 0-second tick; enableOptions undoes it once the
        // next question is in place.
        optionAButton.setEnabled(false);
        optionBButton.setEnabled(false);
        optionCButton.setEnabled(false);
        optionDButton.setEnabled(false);
    }

    public void enableOptions() {
        optionAButton.setEnabled(true);
        optionBButton.setEnabled(true);
        optionCButton.setEnabled(true);
        optionDButton.setEnabled(true);
    }

    public void resetOptionColors() {

        // Every option goes back to backgroundColor, which removes the green mark from any of
        // them.
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionAButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionBButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionCButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionDButton);
    }

    public void buttonA(View v) {
        // A correct tap on any question but the last raises correctCount, locks the options and
        // opens the correct dialog; on the last question it raises correctCount and opens the
        // finished dialog directly.
        if (currentQuestion.optionA.equals(currentQuestion.answer)){
            TextBuilder.setButtonColor(this,R.color.lightGreen,optionAButton);

            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableOptions();
                showCorrectDialog();
            } else {
                correctCount++;
                showFinishedDialog();
            }
        }
        else {
            // On a wrong tap the right option is marked green before the wrong dialog opens, and
            // the tapped button keeps its colour.
            if (currentQuestion.optionA.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionAButton);
            }
            else if (currentQuestion.optionB.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionBButton);
            }
            else if (currentQuestion.optionC.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionCButton);
            }
            else if (currentQuestion.optionD.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionDButton);
            }

            showWrongDialog();
        }
    }
    public void buttonB(View v) {
        // Same rules as buttonA, judged by optionB.
        if (currentQuestion.optionB.equals(currentQuestion.answer)){
            TextBuilder.setButtonColor(this,R.color.lightGreen,optionBButton);

            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableOptions();
                showCorrectDialog();
            } else {
                correctCount++;
                showFinishedDialog();
            }
        }
        else {
            // Marks whichever option holds the answer, then opens the wrong dialog.
            if (currentQuestion.optionA.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionAButton);
            }
            else if (currentQuestion.optionB.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionBButton);
            }
            else if (currentQuestion.optionC.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionCButton);
            }
            else if (currentQuestion.optionD.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionDButton);
            }

            showWrongDialog();
        }
    }
    public void buttonC(View v) {
        // Same rules as buttonA, judged by optionC.
        if (currentQuestion.optionC.equals(currentQuestion.answer)){
            TextBuilder.setButtonColor(this,R.color.lightGreen,optionCButton);

            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableOptions();
                showCorrectDialog();
            } else {
                correctCount++;
                showFinishedDialog();
            }
        }
        else {
            // Marks whichever option holds the answer, then opens the wrong dialog.
            if (currentQuestion.optionA.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionAButton);
            }
            else if (currentQuestion.optionB.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionBButton);
            }
            else if (currentQuestion.optionC.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionCButton);
            }
            else if (currentQuestion.optionD.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionDButton);
            }

            showWrongDialog();
        }
    }
    public void buttonD(View v) {
        // Same rules as buttonA, judged by optionD.
        if (currentQuestion.optionD.equals(currentQuestion.answer)){
            TextBuilder.setButtonColor(this,R.color.lightGreen,optionDButton);

            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableOptions();
                showCorrectDialog();
            } else {
                correctCount++;
                showFinishedDialog();
            }
        }
        else {
            // Marks whichever option holds the answer, then opens the wrong dialog.
            if (currentQuestion.optionA.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionAButton);
            }
            else if (currentQuestion.optionB.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionBButton);
            }
            else if (currentQuestion.optionC.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionCButton);
            }
            else if (currentQuestion.optionD.equals(currentQuestion.answer)){
                TextBuilder.setButtonColor(this,R.color.lightGreen,optionDButton);
            }

            showWrongDialog();
        }
    }

    public void showTimeUpDialog() {

        final Dialog dialog = new Dialog(ImagesQuizActivity.this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background replaces the default dialog frame, so only the
            // layout's own views show.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
        dialog.setContentView(R.layout.dialog_timeup);
        // Not cancelable, so the back key and taps outside cannot close it; the only way on is its
        // button.
        dialog.setCancelable(false);
        dialog.show();

        // Stops the countdown while the dialog is open, so onRestart leaves it stopped too.
        timer.cancel();
        timerRunning = false;

        // Ids are looked up in the dialog's own layout, so imgequestionimageview here is the
        // dialog's image view, not the activity's.
        ImageView timeUpImage = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        final Button timeUpButton = dialog.findViewById(R.id.dialogNext);

        final NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        // Same native ad choice as in the other dialogs: Facebook when adsType is "1", AdMob
        // when it is "2", each only with status "0".
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0") ) {
                AdManager.showNativeAd(ImagesQuizActivity.this,nativeAdLayout,SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0") ){
                // The AdMob native ad goes into a FrameLayout of the dialog, while the Facebook
                // one goes into its NativeAdLayout.
                FrameLayout adContainer = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this,SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex),adContainer);
            }
        }

        // The request is built here but not started here; it goes to TextBuilder.loadAndCreate
        // together with the dialog's image view and the opening quote pair.
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);

        // The answer is appended between the opening and closing quote pairs.
        correctTextView.setText(TextBuilder.loadAndCreate(imageRequest, timeUpImage, "''").append(currentQuestion.answer).append("''").toString());

        timeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked on each tap; without one the dialog stays up and
                // nothing moves on.
                if (AdHelper2.isNetworkAvailable(ImagesQuizActivity.this)){
                    // Action 0 moves to the next question, or to the finished dialog after the
                    // last one, possibly after an ad.
                    showAdThenAction(0,dialog);
                }
                else {
                    AdHelper2.showNoInternetDialog(ImagesQuizActivity.this);
                }
            }
        });
    }

    public void showCorrectDialog() {

        // MediaPlayer.create returns null when the sound cannot be prepared, so playback is
        // skipped then; releasing on completion frees the player after its one play.
        MediaPlayer mediaPlayer = MediaPlayer.create(ImagesQuizActivity.this, R.raw.correctans);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }

        final Dialog dialog = new Dialog(ImagesQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
        dialog.setContentView(R.layout.dialog_correct);
        dialog.setCancelable(false);
        dialog.show();

        // Stopping the countdown here keeps a 0-second tick or onFinish from opening a time-up
        // dialog on top of this one.
        timer.cancel();
        timerRunning = false;

        ImageView correctImageView = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        final Button correctButton = dialog.findViewById(R.id.dialogNext);

        final NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0") ) {
                AdManager.showNativeAd(ImagesQuizActivity.this,nativeAdLayout,SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0") ){
                FrameLayout adContainer = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this,SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex),adContainer);
            }
        }

        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);

        correctTextView.setText(TextBuilder.loadAndCreate(imageRequest, correctImageView, "''").append(currentQuestion.answer).append("''").toString());

        correctButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ImagesQuizActivity.this)){
                    // Unlike the time-up dialog, this path moves on at once without trying an ad.
                    if (questionIndex < questions.size() - 1) {

                        dialog.dismiss();

                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);

                        loadNextQuestion();
                        resetOptionColors();
                        enableOptions();

                    } else {

                        showFinishedDialog();

                    }
                }
                else {
                    AdHelper2.showNoInternetDialog(ImagesQuizActivity.this);
                }

            }
        });
    }

    public void showWrongDialog() {

        final Dialog dialog = new Dialog(ImagesQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
        dialog.setContentView(R.layout.dialog_wrong);
        dialog.setCancelable(false);
        dialog.show();

        // Stopping the countdown here keeps it from running out under the dialog.
        timer.cancel();
        timerRunning = false;

        ImageView wrongImgView = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        final Button wrongButton = dialog.findViewById(R.id.dialogNext);

        final NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0") ) {
                AdManager.showNativeAd(ImagesQuizActivity.this,nativeAdLayout,SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0") ){
                FrameLayout adContainer = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this,SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex),adContainer);
            }
        }

        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);

        correctTextView.setText(TextBuilder.loadAndCreate(imageRequest, wrongImgView, "''").append(currentQuestion.answer).append("''").toString());

        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ImagesQuizActivity.this)){
                    // Same path as in the correct dialog; on the last question this dialog is
                    // dismissed and the finished dialog opens.
                    if (questionIndex < questions.size() - 1) {

                        dialog.dismiss();

                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);

                        loadNextQuestion();
                        resetOptionColors();
                        enableOptions();

                    } else {
                        dialog.dismiss();
                        showFinishedDialog();
                    }
                }
                else {
                    AdHelper2.showNoInternetDialog(ImagesQuizActivity.this);
                }

            }
        });
    }

    public void showFinishedDialog()
    {

        final Dialog dialog = new Dialog(ImagesQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
        dialog.setContentView(R.layout.dialog_won);
        dialog.setCancelable(false);
        dialog.show();

        // The countdown is stopped so that nothing runs while the score is shown.
        timer.cancel();
        timerRunning = false;

        ImageView wonImgView = dialog.findViewById(R.id.imgequestionimageview);
        TextView scoreTextView = dialog.findViewById(R.id.Scoretextview);
        Button startOver = dialog.findViewById(R.id.WonFButton);
        Button finishButton = dialog.findViewById(R.id.FinishFButton);

        final NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0") ) {
                AdManager.showNativeAd(ImagesQuizActivity.this,nativeAdLayout,SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0") ){
                FrameLayout adContainer = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this,SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex),adContainer);
            }
        }

        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
        // The score is correctCount, a slash and the question total, for example 7/10 for seven
        // correct out of ten, built with an empty prefix.
        scoreTextView.setText(TextBuilder.loadAndCreate(imageRequest, wonImgView, "").append(correctCount).append("/").append(questions.size()).toString());

        startOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the dialog stays open under the no-connection dialog.
                if (AdHelper2.isNetworkAvailable(ImagesQuizActivity.this)){
                    // Dismissing before the ad hands showAdThenAction a dialog that is already
                    // closed; action 1 does not use it.
                    dialog.dismiss();
                    // The intent must exist before showAdThenAction runs, since handleDialogAction
                    // may run at once and start it.
                    restartIntent = new Intent(ImagesQuizActivity.this,ImagesQuizActivity.class);
                    showAdThenAction(1,dialog);
                }
                else {
                    AdHelper2.showNoInternetDialog(ImagesQuizActivity.this);
                }
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ImagesQuizActivity.this)){
                    dialog.dismiss();
                    // Action 2 ends this screen once any ad has finished.
                    showAdThenAction(2,dialog);
                }
                else {
                    AdHelper2.showNoInternetDialog(ImagesQuizActivity.this);
                }
            }
        });
    }

    /**
     * Runs action (see handleDialogAction) either directly or after an interstitial or rewarded ad
     * closes or fails. delayClick, fbAdsShowClick and admobAdsShowClick must not be 0, or the
     * % operations throw ArithmeticException.
     */
    public void showAdThenAction(int action, Dialog dialog) {

        // Runs on every call, before the interval test.
        AdHelper2.updateAdCounter(this);

        // An ad is only tried when the ad counter is a multiple of the configured interval; otherwise the action runs at once
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // When both switches are 0, delayClick is 1 and neither other interval is 1, the
            // counter picks between rewarded and interstitial regardless of adsType. Example
            // with fbAdsShowClick 2 and admobAdsShowClick 3: counter 6 tries rewarded, 4
            // tries interstitial, 3 tries rewarded and 5 runs the action at once. Each ad is tried
            // only if its status is "0".
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // The rewarded branches check the AdMob interstitial status, and
                    // showRewardedAd takes its id from admobInterstitialAds.
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0") ) {
                        showRewardedAd(action,dialog);
                    }
                    else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                        showInterstitialAd(action,dialog);
                    }
                    else if (SpleshActivity.admobInterstitialStatus.matches("0") &&  AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showRewardedAd(action,dialog);
                    }
                    else {
                        handleDialogAction(action,dialog);
                    }
                }
                else {
                    // Otherwise the ad type follows adsType: Facebook interstitial for "1",
                    // AdMob rewarded for "2".
                    if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0") ) {
                        showInterstitialAd(action,dialog);
                    } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0") ) {
                        showRewardedAd(action,dialog);
                    } else {
                        handleDialogAction(action,dialog);
                    }
                }
            }
            else {
                // When either switch is nonzero, only adsType and the matching status decide which
                // ad is tried; no per-network interval applies.
                if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0") ) {
                    showInterstitialAd(action,dialog);
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0") ) {
                    showRewardedAd(action,dialog);
                } else {
                    handleDialogAction(action,dialog);
                }
            }
        }
        else {
            handleDialogAction(action,dialog);
        }
    }

    public final void showRewardedAd(final int action,final Dialog dialog){

        // The rewarded ad is built from the AdMob interstitial id list at admobInterstitialIndex.
        rewardedAd= AdHelper.getInstance().createRewardedAd(ImagesQuizActivity.this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));

        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        rewardedAd.loadAd(adRequest);

        // The loading dialog stays over the screen until one of the listener callbacks below
        // dismisses it.
        AdHelper2.showLoadingDialog(ImagesQuizActivity.this);

        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                rewardedAd=null;
                // Counts an impression and then runs the waiting action, so the quiz moves on only
                // after the ad has closed.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                handleDialogAction(action,dialog);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError adLoadError) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                // A failed load still runs the action through proceedAfterAd, so the quiz moves on
                // without an ad.
                proceedAfterAd(ImagesQuizActivity.this,action,dialog);
            }

            @Override
            public void onAdLoaded() {
                if (rewardedAd.isLoaded() && rewardedAd!=null){
                    // Only the loading dialog closes here; the action waits for onAdClosed.
                    rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }
                else {
                    // An ad reported as loaded but not showable is counted as a failure, and the
                    // action runs at once.
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action,dialog);
                }
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }
        });

    }

    public final void showInterstitialAd(final int action,final Dialog dialog){
        // Uses the Facebook interstitial id at fbInterstitialIndex.
        interstitialAd = AdManager.getInstance().createInterstitialAd(ImagesQuizActivity.this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();

        AdHelper2.showLoadingDialog(this);

        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is destroyed once it is dismissed, and setting the field to null makes
                // the null check in onError skip a second destroy.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                handleDialogAction(action,dialog);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error can arrive while the ad is still held in the field, so it is destroyed
                // only if it is present.
                if (interstitialAd!=null){
                    interstitialAd.destroy();
                    interstitialAd= null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                // Runs the action so that a load error moves the quiz on without an ad.
                handleDialogAction(action,dialog);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The action waits for onInterstitialDismissed; only the loading dialog closes
                    // here.
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }
                else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action,dialog);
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

    // action 0: next question, 1: restart the quiz, 2: leave the quiz
    public final void handleDialogAction(int action, Dialog dialog) {

        // For action 0 on the last question, the passed dialog closes and the finished dialog
        // opens. Action values other than 0, 1 and 2 do nothing.
        if (action == 0) {
            // Same bound as the option handlers: with 10 questions, indexes 0 to 8 move on and
            // index 9 leads to the finished dialog.
            if (questionIndex < questions.size() - 1) {

                dialog.dismiss();

                questionIndex++;
                // currentQuestion must change before loadNextQuestion, which fills the screen from
                // it.
                currentQuestion = questions.get(questionIndex);

                loadNextQuestion();
                resetOptionColors();
                enableOptions();

            } else {

                dialog.dismiss();
                showFinishedDialog();

            }
        } else if (action == 1) {
            // The new instance runs onCreate again and so starts a fresh quiz with a new request;
            // finishing this one removes it from the back stack.
            startActivity(restartIntent);
            finish();
        } else if (action == 2) {
            finish();
            onBackPressed();
        }

    }

    /**
     * Static route used by the rewarded-ad failure callback; it only forwards to the given
     * activity's handleDialogAction.
     */
    public static void proceedAfterAd(ImagesQuizActivity act, int action, Dialog dialog) {
        act.handleDialogAction(action, dialog);
    }
}
