/*
 * Runs a timed four-option picture quiz in which each question's image sits under a scratch layer,
 * and the answer options appear once more than half of that layer is scratched away. onCreate
 * checks the network, places a banner, wires text-to-speech to both question texts and enqueues
 * the question fetch with a QuizCallback that receives this activity. Each answer press, or the
 * countdown running out, opens a correct, wrong, time-up or won dialog. Their buttons move to the
 * next question through loadNextQuestion, restart the activity or finish it, sometimes only after
 * showAdAndProceed has shown an ad. questions and currentQuestion must be set, and startTimer must
 * have created timer, before loadNextQuestion or any dialog runs, because all of them read these
 * fields. The public fields hold the shared state: questionIndex and currentQuestion pick the
 * question, correctCount and questionNumber feed the score texts, and timerRunning tells the
 * lifecycle methods whether to restart the countdown.
 */
package com.velberen.animalsounds2019.Quiz.ScartchQuiz;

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

import androidx.cardview.widget.CardView;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.bumptech.glide.Glide;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizApi;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizQuestion;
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
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ScratchView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import info.hoang8f.widget.FButton;

import java.util.List;

public class ScartchQuizActivity extends BaseActivity {
    public TextView questionText;
    public FButton answerButtonA, answerButtonB, answerButtonC, answerButtonD;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    /**
     * Set only by the won dialog's restart button, just before showAdAndProceed(1, ...), and
     * started by runNextAction when action is 1, so action 1 must never arrive from any other path
     * while this is still null.
     */
    public Intent restartIntent;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public NativeAdLayout bannerAdLayout;
    /**
     * Position of currentQuestion in questions. Only the next handlers and runNextAction change
     * it, always by one, and only after checking questionIndex < questions.size() - 1, so it stays
     * inside the list.
     */
    public int questionIndex = 0;
    /**
     * The fetch enqueued in onCreate. Its result goes to the QuizCallback built with this
     * activity, not to a method in this class.
     */
    public Call<QuizResponse> dataLoader;
    public List<QuizQuestion> questions;
    public QuizQuestion currentQuestion;
    public ImageView englishSpeakerImage, hindiSpeaker;
    public TextView hindiQuestionText, timeText;
    /**
     * Goes up only when the pressed option's text equals currentQuestion.answer. It is shown in
     * the counter text and as the numerator of the won dialog's score.
     */
    public int correctCount = 0;
    /**
     * Counts loadNextQuestion calls and is written to the counter text before it is raised. With
     * 10 questions the first call shows 0/10 and the second 1/10.
     */
    public int questionNumber = 0;
    public TextView questionCountText, correctCountText;
    public CardView scratchCard;
    public LinearLayout optionLayout;
    public CountDownTimer timer;
    /**
     * Read by onPause, onStop and onRestart to decide whether to cancel or restart the countdown.
     * Every dialog method and onFinish set it to false, so a countdown stopped by a dialog is not
     * restarted when the activity comes back.
     */
    public boolean timerRunning = false;
    /**
     * Counts down once per tick for the on-screen seconds. It starts at 60 to match
     * timeLimitMillis / 1000 interval = 60000 / 1000, and loadNextQuestion and onRestart set it
     * back to 60 whenever they restart timer.
     */
    public int secondsLeft = 60;
    public long timeLimitMillis = 60000; // time limit per question in milliseconds
    /**
     * Assigned only on the network-available path of onCreate, so it stays null when the
     * no-internet dialog is shown instead; onDestroy checks for that.
     */
    public TextToSpeech tts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_quiz);
        // Applied after setContentView so the quiz screen hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);
        // Everything below, including every findViewById, the tts setup and the fetch, runs only
        // with a network. Without one, only the no-internet dialog appears, and the view fields,
        // tts and questions stay null.
        if(AdHelper2.isNetworkAvailable(this)) {
            // The indices are picked here, before any ad list below or in the dialogs is read with
            // fbNativeBannerIndex, admobBannerIndex, fbNativeIndex and the others.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();
            bannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // adsType picks the ad path: "1" uses AdManager with a NativeAdLayout, and "2" uses a
            // BannerAdView through AdHelper. The banner is placed only when fbNativeBannerStatus or admobBannerStatus is "0".
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, bannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    // The banner view is created in code and added to the bannerId layout before
                    // loading, so the banner only shows if that container exists in
                    // activity_scratch_quiz.
                    LinearLayout bannerLayout = findViewById(R.id.bannerId);
                    BannerAdView banner = new BannerAdView(this);
                    banner.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    bannerLayout.addView(banner);
                    AdHelper.loadBanner(this, banner);
                }
            }
            progressBar = findViewById(R.id.progressbar);
            mainLayout = findViewById(R.id.MainLineaLayoyt);
            scratchCard = findViewById(R.id.ScratchCardview);
            optionLayout = findViewById(R.id.OptionLinearLayout);
            questionText = findViewById(R.id.triviaQuestion);
            hindiQuestionText = findViewById(R.id.hindiQustionTextview);
            answerButtonA = findViewById(R.id.buttonA);
            answerButtonB = findViewById(R.id.buttonB);
            answerButtonC = findViewById(R.id.buttonC);
            answerButtonD = findViewById(R.id.buttonD);
            englishSpeakerImage = findViewById(R.id.EndlishSpeckerImageview);
            hindiSpeaker = findViewById(R.id.HindiSpeckerImageview);
            timeText = findViewById(R.id.timeText);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);

            // Both speaker listeners below use this one engine.
            tts = AdHelper2.initTextToSpeech(ScartchQuizActivity.this);
            // QUEUE_FLUSH drops any speech still playing, so each tap reads the question text as
            // it is at that moment rather than queueing behind an earlier one.
            englishSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String speakText = questionText.getText().toString();
                    tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            // Same as the English speaker but reads hindiQuestionText, which loadNextQuestion
            // fills from currentQuestion.hindiQuestion.
            hindiSpeaker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String speakText = hindiQuestionText.getText().toString();
                    tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            // The quiz layout is hidden and the progress bar shown while the fetch is pending.
            // Nothing in the code below shows them again.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // enqueue runs the request asynchronously, so onCreate returns before any questions
            // exist. Nothing may read questions until the callback has run.
            dataLoader = ApiClient.getInstance().create(QuizApi.class).fetchQuizzes();
            dataLoader.enqueue(new QuizCallback(this));
        } else {
            AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
        }
    }

    /**
     * Opened when the pressed option is right and more questions remain. It plays a sound, stops
     * the countdown, shows the answer with the question image and an ad, and its Next button moves
     * on without going through showAdAndProceed.
     */
    public void showCorrectDialog() {
        // MediaPlayer.create returns null when the sound cannot be prepared, so the sound is
        // skipped in that case. The completion listener releases each player once it has played.
        MediaPlayer correctPlayer = MediaPlayer.create(this, R.raw.correctans);
        if (correctPlayer != null) {
            correctPlayer.setOnCompletionListener(MediaPlayer::release);
            correctPlayer.start();
        }
        Dialog dialogCorrect = new Dialog(this);
        dialogCorrect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogCorrect.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialogCorrect.getWindow().setBackgroundDrawable(back);
        }
        dialogCorrect.setContentView(R.layout.dialog_correct);
        // Not cancelable, so Back cannot close it; the Next button is the only way out.
        dialogCorrect.setCancelable(false);
        dialogCorrect.show();
        // Cancelling and clearing timerRunning together means neither onPause nor onRestart
        // touches the countdown while this dialog is open.
        timer.cancel();
        timerRunning = false;
        ImageView questionImage = dialogCorrect.findViewById(R.id.imgequestionimageview);
        TextView correctTextview = dialogCorrect.findViewById(R.id.correctText);
        Button nextButton = dialogCorrect.findViewById(R.id.dialogNext);
        NativeAdLayout nativeAdLayout = dialogCorrect.findViewById(R.id.NativeAdLayout);
        // Every result dialog places its native ad using the same adsType, fbNativeStatus and admobNativeStatus checks.
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout nativeAdsFrameLayout = dialogCorrect.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), nativeAdsFrameLayout);
            }
        }
        // The text shows currentQuestion.answer followed by ''.
        correctTextview.setText(TextBuilder.loadAndCreate(Glide.with(this)
                        .load(currentQuestion.imageUrl)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true), questionImage, "''")
                .append(currentQuestion.answer)
                .append("''")
                .toString());
        // Next checks the network first. Without it, the dialog stays open and the no-internet
        // dialog opens over it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ScartchQuizActivity.this)) {
                    if (questionIndex < questions.size() - 1) {
                        // Dismiss, step the index, load the question, then reset colours and
                        // re-enable the buttons that were disabled before this dialog opened.
                        dialogCorrect.dismiss();
                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);
                        loadNextQuestion();
                        resetButtonColors();
                        enableButtons();
                    } else {
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
                }
            }
        });
    }

    /**
     * Turns off all four answer buttons. It is used after a correct answer and when the countdown
     * reaches zero, so no second press counts for the same question.
     */
    public void disableButtons() {
        answerButtonA.setEnabled(false);
        answerButtonB.setEnabled(false);
        answerButtonC.setEnabled(false);
        answerButtonD.setEnabled(false);
    }

    /**
     * Turns all four answer buttons back on. Each path that loads a new question calls it.
     */
    public void enableButtons() {
        answerButtonA.setEnabled(true);
        answerButtonB.setEnabled(true);
        answerButtonC.setEnabled(true);
        answerButtonD.setEnabled(true);

    }

    /**
     * Final dialog showing the score as correctCount over questions.size(). It offers restart
     * (action 1) or finish (action 2), and both go through showAdAndProceed.
     */
    public void showWonDialog() {
        Dialog dialogWon = new Dialog(this);
        dialogWon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogWon.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialogWon.getWindow().setBackgroundDrawable(back);
        }
        dialogWon.setContentView(R.layout.dialog_won);
        dialogWon.setCancelable(false);
        dialogWon.show();
        // Stops the countdown so it cannot open the time-up dialog over the won dialog.
        timer.cancel();
        timerRunning = false;
        ImageView questionImage = dialogWon.findViewById(R.id.imgequestionimageview);
        TextView scoreTextview = dialogWon.findViewById(R.id.Scoretextview);
        Button wonQuizButton = dialogWon.findViewById(R.id.WonFButton);
        Button finishButton = dialogWon.findViewById(R.id.FinishFButton);
        NativeAdLayout nativeAdLayout = dialogWon.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout nativeAdsFrameLayout = dialogWon.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), nativeAdsFrameLayout);
            }
        }
        // Score example: 7 correct answers out of 10 questions gives "7/10" after the empty
        // prefix.
        scoreTextview.setText(TextBuilder.loadAndCreate(Glide.with(this)

                        .load(currentQuestion.imageUrl)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true), questionImage, "")
                .append(correctCount)
                .append("/")
                .append(questions.size())
                .toString());

        wonQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the won dialog stays open under the no-internet dialog.
                if (AdHelper2.isNetworkAvailable(ScartchQuizActivity.this)) {
                    dialogWon.dismiss();
                    // A fresh intent for this same activity, so restarting begins again with
                    // questionIndex, correctCount and questionNumber at their starting values.
                    restartIntent = new Intent(ScartchQuizActivity.this, ScartchQuizActivity.class);
                    // The won dialog is already dismissed. runNextAction with 1 or 2 does not
                    // touch the dialog argument.
                    showAdAndProceed(1, dialogWon);
                } else {
                    AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ScartchQuizActivity.this)) {
                    dialogWon.dismiss();
                    // Action 2 makes runNextAction finish this activity.
                    showAdAndProceed(2, dialogWon);
                } else {
                    AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
                }
            }
        });
    }

    /**
     * Sets all four buttons back to backgroundColor, undoing the lightGreen that marks the right
     * answer.
     */
    public void resetButtonColors() {
        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.backgroundColor, answerButtonA);
        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.backgroundColor, answerButtonB);
        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.backgroundColor, answerButtonC);
        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.backgroundColor, answerButtonD);
    }

    /**
     * Shows currentQuestion. It builds a new scratch layer with the image, hides the options until
     * scratched, fills the question, option and counter texts, and restarts the countdown.
     * questions, currentQuestion and timer must all be set first.
     */
    public void loadNextQuestion() {
        // The options start hidden each time and come back only through the scratch listener or
        // the countdown's onFinish.
        optionLayout.setVisibility(View.GONE);
        // Removing the old scratch view first means each question has exactly one ScratchView in
        // the card.
        scratchCard.removeAllViews();
        if (scratchCard != null) {
            scratchCard.removeAllViews();
        }
        // A new view for every question, so no scratched state carries over from the previous one.
        ScratchView scratchView = new ScratchView(ScartchQuizActivity.this);
        scratchCard.addView(scratchView);
        scratchView.setRevealListener(new ScratchView.RevealListener() {
            @Override
            public void onProgress(ScratchView view, float progress) {
                // Example: progress 0.4 leaves the layer as it is; 0.6 clears the whole layer and
                // shows the options. Progress runs as a fraction, so 0.5 means half.
                if (progress > 0.5) {
                    scratchView.clearScratch();
                    // Once more than half is scratched, the options become visible
                    optionLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete(ScratchView view) {
            }
        });
        resetButtonColors();
        // Written before questionNumber++ below, so the counter shows how many questions came
        // before this one.
        questionCountText.setText(questionNumber + "/" + questions.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());
        // Glide.with(scratchView) ties the load to the view. skipMemoryCache(true) with
        // DiskCacheStrategy.ALL keeps images on disk only, and the placeholder shows until the
        // image arrives.
        Glide.with(scratchView)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(scratchView);
        questionText.setText(currentQuestion.question);
        hindiQuestionText.setText(currentQuestion.hindiQuestion);
        answerButtonA.setText(currentQuestion.optionA);
        answerButtonB.setText(currentQuestion.optionB);
        answerButtonC.setText(currentQuestion.optionC);
        answerButtonD.setText(currentQuestion.optionD);
        // Reset before restarting so the countdown text starts again at 60.
        secondsLeft = 60;
        // cancel then start on the same CountDownTimer restarts it from the full timeLimitMillis.
        // The earlier countdown is stopped, so there is never a second one running.
        timer.cancel();
        timer.start();
        questionNumber++;

    }

    /**
     * Opened from the countdown's onFinish. It shows the right answer and the question image, and
     * its Next button always goes through showAdAndProceed with action 0, which dismisses this
     * dialog later.
     */
    public void showTimeUpDialog() {
        Dialog dialogTimeUp = new Dialog(this);
        dialogTimeUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogTimeUp.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialogTimeUp.getWindow().setBackgroundDrawable(back);
        }
        dialogTimeUp.setContentView(R.layout.dialog_timeup);
        dialogTimeUp.setCancelable(false);
        dialogTimeUp.show();
        // The countdown has already finished at this point; clearing timerRunning keeps onRestart
        // from starting a new one behind the dialog.
        timer.cancel();
        timerRunning = false;
        ImageView questionImage = dialogTimeUp.findViewById(R.id.imgequestionimageview);
        TextView correctTextview = dialogTimeUp.findViewById(R.id.correctText);
        Button nextButton = dialogTimeUp.findViewById(R.id.dialogNext);
        NativeAdLayout nativeAdLayout = dialogTimeUp.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout nativeAdsFrameLayout = dialogTimeUp.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), nativeAdsFrameLayout);
            }
        }
        correctTextview.setText(TextBuilder.loadAndCreate(Glide.with(this)

                        .load(currentQuestion.imageUrl)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true), questionImage, "''")
                .append(currentQuestion.answer)
                .append("''")
                .toString());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next after a time-up goes through the ad step with action 0, while the correct and
                // wrong dialogs advance directly.
                if (AdHelper2.isNetworkAvailable(ScartchQuizActivity.this)) {
                    // The dialog stays open during any ad, because runNextAction dismisses it only
                    // when it moves on.
                    showAdAndProceed(0, dialogTimeUp);
                } else {
                    AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
                }
            }
        });
    }

    /**
     * Opened when the pressed option is wrong, after the right option is marked green. The
     * countdown stops, correctCount is left unchanged, and Next moves on directly.
     */
    public void showWrongDialog() {
        Dialog dialogWrong = new Dialog(this);
        dialogWrong.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogWrong.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialogWrong.getWindow().setBackgroundDrawable(back);
        }
        dialogWrong.setContentView(R.layout.dialog_wrong);
        dialogWrong.setCancelable(false);
        dialogWrong.show();
        timer.cancel();
        timerRunning = false;
        ImageView questionImage = dialogWrong.findViewById(R.id.imgequestionimageview);
        TextView correctTextview = dialogWrong.findViewById(R.id.correctText);
        Button nextButton = dialogWrong.findViewById(R.id.dialogNext);
        NativeAdLayout nativeAdLayout = dialogWrong.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout nativeAdsFrameLayout = dialogWrong.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), nativeAdsFrameLayout);
            }
        }
        correctTextview.setText(TextBuilder.loadAndCreate(Glide.with(this)

                        .load(currentQuestion.imageUrl)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true), questionImage, "''")
                .append(currentQuestion.answer)
                .append("''")
                .toString());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(ScartchQuizActivity.this)) {
                    // Unlike the correct path, a wrong answer can happen on the last question, so
                    // the else branch here ends the quiz with the won dialog.
                    if (questionIndex < questions.size() - 1) {
                        dialogWrong.dismiss();
                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);
                        loadNextQuestion();
                        resetButtonColors();
                        enableButtons();
                    } else {
                        // Dismissed before the won dialog so only the won dialog stays on screen.
                        dialogWrong.dismiss();
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(ScartchQuizActivity.this);
                }
            }
        });
    }


    /**
     * Every exit through an answer dialog comes here. Some calls show an ad, and runNextAction(action,
     * dialog) then runs either at once or from the ad's close, error or not-loaded callback, so
     * the step for action always follows. action is 0 for the next question, 1 to restart and 2 to leave.
     */
    public void showAdAndProceed(int action, Dialog dialog) {
        // The counter goes up first, so clickCount already includes this call when the modulo
        // tests below run.
        AdHelper2.updateAdCounter(this);
        // An ad can show only when clickCount is a multiple of delayClick. With delayClick = 3, calls 3, 6 and 9
        // qualify and the rest go straight on. delayClick, fbAdsShowClick and admobAdsShowClick are all used as divisors here.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // The mixed scheme below runs only when both adsChangeClick and delayDay are zero.
            // Otherwise the outer else branch picks the ad by adsType alone.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                // With delayClick equal to 1 every call qualifies, so fbAdsShowClick and admobAdsShowClick pick the ad type. Example
                // with fbAdsShowClick = 2, admobAdsShowClick = 3, and fbInterstitialStatus and admobInterstitialStatus both "0": counter 6 gives a rewarded ad, 2 and
                // 4 an interstitial, 3 and 9 a rewarded ad, and 1 and 5 no ad.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // This is checked before the single-divisor cases, so a counter divisible by
                    // both fbAdsShowClick and admobAdsShowClick gets the rewarded ad, not the interstitial.
                    if ((AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) && (AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        // The rewarded ad here and below is shown only when
                        // admobInterstitialStatus is "0", even though the divisor test includes
                        // fbAdsShowClick.
                        showRewardedAd(action, dialog);
                    } else {
                        // An interstitial is shown when fbInterstitialStatus is "0" and the
                        // counter is a multiple of fbAdsShowClick but not also a multiple of
                        // admobAdsShowClick with the rewarded ad enabled.
                        if (SpleshActivity.fbInterstitialStatus.matches("0") && (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0)) {
                            showInterstitialAd(action, dialog);
                        } else if (SpleshActivity.admobInterstitialStatus.matches("0") && (AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0)) {
                            showRewardedAd(action, dialog);
                        } else {
                            // Neither divisor matched, or the matching ad is switched off, so the
                            // action runs at once with no ad.
                            runNextAction(action, dialog);
                        }
                    }
                } else {
                    // Otherwise adsType alone picks the ad: "1" gives an interstitial, "2" a rewarded
                    // ad, and anything else none.
                    if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                        // Also reached when delayClick is not 1, or when either show-click divisor
                        // equals 1.
                        showInterstitialAd(action, dialog);
                    } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(action, dialog);
                    } else {
                        runNextAction(action, dialog);
                    }
                }
            } else {
                // Same choice as the fallback inside the mixed scheme: adsType with its enabled
                // status picks the interstitial or rewarded ad.
                if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(action, dialog);
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(action, dialog);
                } else {
                    runNextAction(action, dialog);
                }
            }

        } else {
            // The counter is not a multiple of delayClick, so no ad is shown and the action runs
            // at once.
            runNextAction(action, dialog);
        }
    }

    /**
     * Handles a press on option A. A right answer marks A green and counts it, then opens the
     * correct dialog, or the won dialog on the last question. A wrong answer marks the right
     * option green and opens the wrong dialog.
     */
    public void buttonA(View v) {
        // Correctness is exact text equality between the chosen option and answer. If no
        // option matches, every press counts as wrong and nothing turns green.
        if (currentQuestion.optionA.equals(currentQuestion.answer)) {
            TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
            // On the last question a right answer skips the correct dialog and goes straight to
            // the won dialog, so the final score already includes it.
            if (questionIndex < questions.size() - 1) {
                correctCount++;
                // Disabled before the dialog so a quick second press cannot count again; the next
                // question turns them back on.
                disableButtons();
                showCorrectDialog();
            } else {
                correctCount++;
                showWonDialog();
            }
        } else {
            // Wrong answer: the option whose text equals answer is marked green, checking A to D
            // in order, so the first matching option wins if two options share the answer's text.
            if (currentQuestion.optionA.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
            } else if (currentQuestion.optionB.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
            } else if (currentQuestion.optionC.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
            } else if (currentQuestion.optionD.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
            }
            showWrongDialog();
        }
    }

    /**
     * Same handling as buttonA, with option B as the pressed choice.
     */
    public void buttonB(View v) {
        if (currentQuestion.optionB.equals(currentQuestion.answer)) {
            TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
            // Last-question check: a right answer either opens the correct dialog or goes straight
            // to the won dialog.
            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableButtons();
                showCorrectDialog();
            } else {
                correctCount++;
                showWonDialog();
            }
        } else {
            // Marks the option whose text equals answer, A to D in order, before showing the wrong
            // dialog.
            if (currentQuestion.optionA.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
            } else if (currentQuestion.optionB.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
            } else if (currentQuestion.optionC.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
            } else if (currentQuestion.optionD.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
            }
            showWrongDialog();
        }
    }

    /**
     * Same handling as buttonA, with option C as the pressed choice.
     */
    public void buttonC(View v) {
        if (currentQuestion.optionC.equals(currentQuestion.answer)) {
            TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
            // A right answer on any question but the last opens the correct dialog; on the last
            // one, the won dialog.
            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableButtons();
                showCorrectDialog();
            } else {
                correctCount++;
                showWonDialog();
            }
        } else {
            // Marks the right option green by exact text match, first match from A to D.
            if (currentQuestion.optionA.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
            } else if (currentQuestion.optionB.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
            } else if (currentQuestion.optionC.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
            } else if (currentQuestion.optionD.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
            }
            showWrongDialog();
        }
    }

    /**
     * Same handling as buttonA, with option D as the pressed choice.
     */
    public void buttonD(View v) {
        if (currentQuestion.optionD.equals(currentQuestion.answer)) {
            TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
            // correctCount goes up on both branches, so the won score counts this answer either
            // way.
            if (questionIndex < questions.size() - 1) {
                correctCount++;
                disableButtons();
                showCorrectDialog();
            } else {
                correctCount++;
                showWonDialog();
            }

        } else {
            // Marks the right option green by exact text match, first match from A to D.
            if (currentQuestion.optionA.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
            } else if (currentQuestion.optionB.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
            } else if (currentQuestion.optionC.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
            } else if (currentQuestion.optionD.equals(currentQuestion.answer)) {
                TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
            }
            showWrongDialog();
        }
    }

    /**
     * Stops a running countdown when the activity leaves the foreground and reports false to
     * adjustCounter half a second later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerRunning) {
            // cancel here does not clear timerRunning, which is how onRestart knows to start the
            // countdown again.
            timer.cancel();
        }
        // new Handler() binds to the calling thread's looper, here the main thread, so the report
        // runs there after the 500 ms delay.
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
        // Only a countdown that pausing cancelled starts again, for the full timeLimitMillis with
        // secondsLeft back at 60. timerRunning is false before the first question and while a
        // result dialog has stopped the countdown.
        if (timerRunning) {
            secondsLeft = 60;
            timer.start();
        }
    }

    @Override
    public void onResume() {
        // Reports true to adjustCounter one second after each resume, including the first one
        // after onCreate.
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
        // Stopping also cancels a running countdown. timerRunning is left as it was, so a later
        // onRestart still restarts it.
        super.onStop();
        if (timerRunning) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // tts is null when onCreate took the no-internet path, so shutdown runs only for an engine
        // that was created.
        super.onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * Creates a new CountDownTimer for timeLimitMillis with one-second ticks, starts it at once
     * and stores it in timer. loadNextQuestion and onRestart then cancel and restart this same
     * object rather than making a new one.
     */
    public void startTimer() {
        timer = new CountDownTimer(timeLimitMillis, 1000) { // 1000 milliseconds interval
            @Override
            public void onFinish() {
                // The options are shown when time runs out even if the card was never scratched,
                // so the right answer marked on the last tick is visible behind the time-up
                // dialog.
                optionLayout.setVisibility(View.VISIBLE);
                timerRunning = false;
                // The display is set to 0 here because the last onTick may not land exactly on
                // zero.
                timeText.setText(String.valueOf(0) + "\"");
                showTimeUpDialog();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // timerRunning becomes true only on a tick, and false in onFinish or when a result
                // dialog stops the countdown. The cancel() in onPause and onStop leaves it true.
                timerRunning = true;
                // Example: starting from 60, the first tick shows 59".
                secondsLeft--;
                timeText.setText(String.valueOf(secondsLeft) + "\"");
                // At 0, on the last tick, the answers lock and the correct option turns green,
                // using the same text match as the answer buttons.
                if (secondsLeft == 0) {
                    disableButtons();
                    if (currentQuestion.optionA.equals(currentQuestion.answer)) {
                        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonA);
                    } else if (currentQuestion.optionB.equals(currentQuestion.answer)) {
                        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonB);
                    } else if (currentQuestion.optionC.equals(currentQuestion.answer)) {
                        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonC);
                    } else if (currentQuestion.optionD.equals(currentQuestion.answer)) {
                        TextBuilder.setButtonColor(ScartchQuizActivity.this, R.color.lightGreen, answerButtonD);
                    }
                }
            }
        }.start();
    }

    /**
     * Loads an interstitial from fbInterstitialAds at fbInterstitialIndex and shows the shared
     * loading dialog while it loads. The listener makes sure runNextAction runs after the ad is
     * dismissed, on an error, or when the ad reports loaded but is not ready.
     */
    public final void showInterstitialAd(int action, Dialog dialog) {
        interstitialAd = AdManager.getInstance().createInterstitialAd(this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        // The listener is set after loadAd, which works because the load finishes asynchronously
        // and its callbacks arrive later.
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(ScartchQuizActivity.this);
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed and cleared before runNextAction, so the next call to this method
                // starts from a new ad object. The impression is counted at dismissal, not at
                // display.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                runNextAction(action, dialog);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // interstitialAd may already be null here, so it is destroyed only when present.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                // The loading dialog is dismissed on every exit path so it never stays over the
                // next screen.
                AdHelper2.loadingDialog.dismiss();
                runNextAction(action, dialog);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded, show the ad

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // Shows the ad and removes the loading dialog. The action then waits for
                    // onInterstitialDismissed.
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {

                    // Loaded but not ready to show counts as a failure, and the quiz moves on
                    // without an ad.
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);

                    AdHelper2.loadingDialog.dismiss();
                    runNextAction(action, dialog);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are only counted; they do not change the flow.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * Loads a rewarded ad whose unit comes from admobInterstitialAds at admobInterstitialIndex,
     * and records its events under the admobInterstitial names. As with the interstitial,
     * runNextAction runs after the ad closes, after a failed load, or when the loaded ad is not
     * ready.
     */
    public final void showRewardedAd(int action, Dialog dialog) {
        rewardedAd = AdHelper.getInstance().createRewardedAd(this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        // A default request built with no extra options.
        AdRequest request = new AdRequest.AdRequestBuilder().build();
        rewardedAd.loadAd(request);
        AdHelper2.showLoadingDialog(this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad when it is ready; the action then waits for onAdClosed.
                if (rewardedAd.isLoaded() && rewardedAd != null) {
                    rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    // Counted as a failed load, and the quiz goes on without an ad.
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();

                    runNextAction(action, dialog);
                }
            }

            @Override
            public void onAdClosed() {
                // rewardedAd is cleared before moving on, and the close is recorded as the
                // impression event.
                AdHelper2.loadingDialog.dismiss();
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
                runNextAction(action, dialog);
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError err) {
                // A failed load counts as a failure, removes the loading dialog and moves on at
                // once.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                runNextAction(action, dialog);
            }
        });
    }

    /**
     * action picks the step after the dialog. 0 moves to the next question, or opens the won dialog on
     * the last one. 1 starts restartIntent. 2 finishes. The dialog is dismissed only for 0, and
     * any other action does nothing.
     */
    public final void runNextAction(int action, Dialog dialog) {
        if (action == 0) {
            if (questionIndex < questions.size() - 1) {
                // The dialog is dismissed here and not by the caller, because the time-up dialog
                // stays open until any ad has finished.
                dialog.dismiss();
                questionIndex++;
                // Same order as the dialogs' own Next buttons: step the index, load the question,
                // then reset colours and turn the buttons back on.
                currentQuestion = questions.get(questionIndex);
                loadNextQuestion();
                resetButtonColors();
                enableButtons();
            } else {
                dialog.dismiss();
                showWonDialog();
            }
        } else if (action == 1) {
            // Launches the new copy of this activity before finishing this one, so the quiz starts
            // again from the first question.
            startActivity(restartIntent);
            finish();
        } else if (action == 2) {
            // finish is called before onBackPressed, so the activity is already finishing when the
            // back handling runs.
            finish();
            onBackPressed();
        }
    }



}
