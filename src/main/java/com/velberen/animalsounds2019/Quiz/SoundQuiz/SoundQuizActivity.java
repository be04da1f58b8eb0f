/*
 * Runs a timed sound quiz. After a network check it fetches a question list through a Retrofit
 * QuizService call. Each question then plays a looping remote sound, shows four image options with
 * labels, and speaks the question text on request. The four public answer handlers score the pick
 * and open one of three non-cancelable dialogs (correct, wrong or won), and the countdown opens a
 * fourth, time-up dialog. These dialogs move through the shared questions, questionIndex and
 * currentQuestion fields, while the time-up and won dialogs first pass through showAdThenProceed,
 * whose ad callbacks continue in handleDialogAction. startTimer must create countDownTimer before
 * loadQuestion or any dialog runs, since they cancel and restart it.
 */
package com.velberen.animalsounds2019.Quiz.SoundQuiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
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
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import retrofit2.converter.gson.GsonConverterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizQuestion;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizService;
import retrofit2.Retrofit;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.TextBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import info.hoang8f.widget.FButton;

import java.util.List;

public class SoundQuizActivity extends BaseActivity {
    /**
     * Set only by the won dialog's replay button, just before showAdThenProceed(1, ...), and
     * started by handleDialogAction for action 1.
     */
    public Intent nextIntent;
    public ImageView answerImage1, answerImage2, answerImage3, answerImage4, hindiSpeakerImage, englishSpeakerImage;
    public TextView questionText, hindiQuestionText, questionCountText, correctCountText, timeText;
    public FButton optionAButton, optionBButton, optionCButton, optionDButton;
    public LinearLayout mainLayout;
    /**
     * Reused for every question: reset() returns it to the idle state so setDataSource can be
     * called again for the next sound; it is released only in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public TextToSpeech textToSpeech;
    public Button playButton, pauseButton;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    public NativeAdLayout bannerAdLayout;
    public CountDownTimer countDownTimer;
    public Call<QuizResponse> quizApiCall;
    /**
     * True from the first tick until onFinish or a result dialog clears it; onPause, onStop and
     * onRestart read it before touching countDownTimer.
     */
    public boolean timerRunning = false;
    /**
     * Shown countdown, decremented once per tick; 60 matches timeLimitMillis / 1000 = 60000 /
     * 1000, and it is set back to 60 wherever the timer is restarted.
     */
    public int secondsLeft = 60;
    public long timeLimitMillis = 60000;
    public List<QuizQuestion> questions;
    public QuizQuestion currentQuestion;
    /**
     * Position of currentQuestion in questions, advanced with get(++questionIndex) only while
     * questionIndex < questions.size() - 1. With 10 questions, index 8 may advance to 9, and at 9
     * the won dialog opens instead.
     */
    public int questionIndex = 0;
    /**
     * Counts loadQuestion calls; it is printed before being incremented, so the first question
     * reads 0/N.
     */
    public int questionsShown = 0;
    /**
     * Raised once per right answer by buttonA to buttonD and shown as
     * correctCount/questions.size() in the won dialog.
     */
    public int correctCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_quiz);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);


        // Without a connection nothing below runs: views stay unbound, mediaPlayer and
        // countDownTimer stay null and no request is sent, which is why onPause, onStop and
        // onDestroy null-check or test timerRunning first.
        if (AdHelper2.isNetworkAvailable(this)) {
            // Both index pickers run before any ad list below is read at AdHelper2's index fields.
            AdHelper2.pickAdmobAdIndices();
            AdHelper2.pickFacebookAdIndices();
            bannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // String.matches tests the whole string against a regex, so "1" and "2" match only
            // those exact values. adsType chooses between the fb* and admob* ad lists, and the
            // matching status must be "0" for the ad to load.
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, bannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    // The banner view is built in code, given its unit id and added to the
                    // bannerId container before it is loaded.
                    LinearLayout bannerLayout = findViewById(R.id.bannerId);
                    BannerAdView adView = new BannerAdView(this);
                    adView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    bannerLayout.addView(adView);
                    AdHelper.loadBanner(this, adView);
                }
            }
            progressBar = findViewById(R.id.progressbar);
            mainLayout = findViewById(R.id.MainLineaLayoyt);
            questionText = findViewById(R.id.triviaQuestion);
            hindiQuestionText = findViewById(R.id.hindiQustionTextview);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);
            optionAButton = findViewById(R.id.buttonA);
            optionBButton = findViewById(R.id.buttonB);
            optionCButton = findViewById(R.id.buttonC);
            optionDButton = findViewById(R.id.buttonD);
            answerImage1 = findViewById(R.id.imgans1);
            answerImage2 = findViewById(R.id.imgans2);
            answerImage3 = findViewById(R.id.imgans3);
            answerImage4 = findViewById(R.id.imgans4);
            englishSpeakerImage = findViewById(R.id.EndlishSpeckerImageview);
            hindiSpeakerImage = findViewById(R.id.HindiSpeckerImageview);
            TextView triviaQuizTextView = findViewById(R.id.triviaQuizText);
            timeText = findViewById(R.id.timeText);
            playButton = findViewById(R.id.playButton);
            pauseButton = findViewById(R.id.pauseButton);
            // Created once here; play and pause drive it with setDataSource, prepare and reset
            // rather than pause and start.
            mediaPlayer = new MediaPlayer();


            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The play and pause buttons are swapped as a pair here, in the pause handler
                    // and in onPause.
                    if (pauseButton.getVisibility() == View.GONE) {
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                    }

                    // A stopped player has been reset to idle, so setDataSource can succeed.
                    // prepare() is synchronous and holds the UI thread while the remote audio is
                    // fetched. Any exception is swallowed, which leaves the buttons swapped with
                    // nothing playing.
                    if (!mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource(currentQuestion.audioUrl);
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                            // Looping keeps the sound repeating until an answer, a pause, the
                            // timeout or a lifecycle stop calls reset().
                            mediaPlayer.setLooping(true);
                        } catch (Exception e) {
                        }
                    }

                }
            });


            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // reset() is used rather than pause(), so the next play reloads the clip from
                    // its start.
                    if (mediaPlayer.isPlaying()) {


                        if (playButton.getVisibility() == View.GONE) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }

                        mediaPlayer.reset();
                    }


                }
            });
            textToSpeech = AdHelper2.initTextToSpeech(this);

            // Both speaker images share one engine, and QUEUE_FLUSH drops speech still queued, so
            // a second tap restarts rather than stacks. Each listener reads whatever label is
            // shown at tap time.
            englishSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String speechText = questionText.getText().toString();
                    textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
            hindiSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String speechText = hindiQuestionText.getText().toString();
                    textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


            // Quiz content stays hidden behind the progress bar while the request runs; this class
            // never reverses these two settings.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Build the shared REST client on first use
            if (ApiClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                // The converter must be in the builder's list before build(). addConverterFactory throws
                // with the message "factory == null" if create() returned nothing.
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }
            // Retrofit builds the QuizService implementation. enqueue runs the request off the
            // main thread and, on Android, hands the result to QuizCallback, which receives this
            // activity, on the main thread.
            quizApiCall = ApiClient.retrofit.create(QuizService.class).getQuestions();
            quizApiCall.enqueue(new QuizCallback(this));
        } else {
            // Offline, only the no-internet dialog appears, over the layout with none of its views
            // bound or wired.
            AdHelper2.showNoInternetDialog(this);
        }
    }

    /**
     * Opened from the timer's onFinish. It reveals the right answer and offers only a next button,
     * which goes through showAdThenProceed with action 0, so moving on after a timeout may show a
     * full-screen ad.
     */
    public void showTimeUpDialog() {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window means only the inflated layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_timeup);
        // Non-cancelable: back presses and outside taps do not close it, so the player moves on
        // only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
        // The countdown is cancelled and marked stopped, so the clock stands while the dialog is up
        // and onRestart does not start it behind the dialog.
        countDownTimer.cancel();
        timerRunning = false;
        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        Button nextButton = dialog.findViewById(R.id.dialogNext);
        NativeAdLayout adLayout = dialog.findViewById(R.id.NativeAdLayout);

        // The native ad follows the same network choice as the banner in onCreate: adsType and the
        // matching native status decide whether the dialog's slot is filled.
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, adLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout adFrame = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), adFrame);
            }
        }


        // answer holds the 1-based option position as a string. The image URL and option text at
        // that position fill the dialog: the Glide request and "''" go to
        // TextBuilder.loadAndCreate, then the option and another "''" are appended. For example,
        // "3" uses image3Url and option3. An answer outside 1 to 4 leaves the image and text
        // unset. Glide skips the memory cache but caches on disk.
        if (currentQuestion.answer.matches("1")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image1Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option1)
                    .append("''")
                    .toString());

        } else if (currentQuestion.answer.matches("2")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image2Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option2)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("3")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image3Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option3)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("4")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image4Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option4)
                    .append("''")
                    .toString());
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked again on each tap; offline, this dialog stays open
                // beneath the no-internet dialog.
                if (AdHelper2.isNetworkAvailable(SoundQuizActivity.this)) {
                    showAdThenProceed(0, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(SoundQuizActivity.this);
                }
            }
        });
    }

    /**
     * Opened by an answer handler after a right answer on any question but the last. It plays a
     * short chime, reveals the answer and moves on directly, without the ad logic.
     */
    public void showCorrectDialog() {
        // create returns null when the raw resource cannot be prepared, and then the chime is
        // skipped. Each chime player releases itself on completion, so no field holds it.
        MediaPlayer correctSound = MediaPlayer.create(this, R.raw.correctans);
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
        // Stopping the clock keeps onTick from counting down behind the dialog and onFinish from
        // opening the time-up dialog on top of it.
        countDownTimer.cancel();
        timerRunning = false;
        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        Button nextButton = dialog.findViewById(R.id.dialogNext);
        NativeAdLayout adLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, adLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout adFrame = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), adFrame);
            }
        }

        if (currentQuestion.answer.matches("1")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image1Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option1)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("2")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image2Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option2)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("3")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image3Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option3)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("4")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image4Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option4)
                    .append("''")
                    .toString());
        }

        // Same advance as action 0 of handleDialogAction, written inline. The pause button is
        // shown because loadQuestion starts playback, and enableOptions undoes the disableOptions
        // call made by the answer handler.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(SoundQuizActivity.this)) {
                    if (questionIndex < questions.size() - 1) {
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        dialog.dismiss();
                        currentQuestion = questions.get(++questionIndex);
                        loadQuestion();
                        resetOptionColors();
                        enableOptions();
                    } else {
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(SoundQuizActivity.this);
                }
            }
        });
    }

    /**
     * Used before the correct dialog and when the countdown reaches -1, so further taps on the
     * options do nothing.
     */
    public void disableOptions() {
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

    /**
     * Final score screen, reached from an answer handler on the last question or from a next
     * button after it. Replay (action 1) and finish (action 2) both pass through
     * showAdThenProceed.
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
        NativeAdLayout adLayout = dialog.findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, adLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout adFrame = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), adFrame);
            }
        }

        // The image is always image1Url of the last currentQuestion, whatever its answer. The text
        // is correctCount/questions.size() after an empty prefix, so 7 right out of 10 gives 7/10.
        scoreTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                        .load(currentQuestion.image1Url)
                        .placeholder(R.drawable.loaderbg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true), questionImageView, "")
                .append(correctCount)
                .append("/")
                .append(questions.size())
                .toString());

        wonButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(SoundQuizActivity.this)) {
                    // The dialog is dismissed before the ad, so any ad and loading dialog appear
                    // over the bare quiz screen; handleDialogAction does not use the dialog for
                    // actions 1 and 2.
                    dialog.dismiss();
                    // nextIntent targets this same class, so replay starts a new instance, whose
                    // onCreate fetches the questions again, while handleDialogAction finishes this
                    // one.
                    nextIntent = new Intent(SoundQuizActivity.this, SoundQuizActivity.class);
                    showAdThenProceed(1, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(SoundQuizActivity.this);
                }
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(SoundQuizActivity.this)) {
                    dialog.dismiss();
                    showAdThenProceed(2, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(SoundQuizActivity.this);
                }
            }
        });
    }

    /**
     * Returns all four buttons to backgroundColor, undoing the lightGreen tint an answer handler
     * applied.
     */
    public void resetOptionColors() {
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionAButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionBButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionCButton);
        TextBuilder.setButtonColor(this, R.color.backgroundColor, optionDButton);
    }

    /**
     * Shows currentQuestion and restarts the clock. The caller sets currentQuestion first and
     * leaves mediaPlayer idle, either freshly made or reset, because setDataSource is refused in
     * other states and the failure is swallowed, leaving the question silent.
     */
    public void loadQuestion() {
        // With 10 questions the first call shows 0/10 and the last 9/10, because questionsShown is
        // raised only at the end.
        questionCountText.setText(questionsShown + "/" + questions.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());
        resetOptionColors();
        questionText.setText(currentQuestion.question);
        hindiQuestionText.setText(currentQuestion.hindiQuestion);
        optionAButton.setText(currentQuestion.option1);
        optionBButton.setText(currentQuestion.option2);
        optionCButton.setText(currentQuestion.option3);
        optionDButton.setText(currentQuestion.option4);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(currentQuestion.audioUrl);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } catch (Exception e) {

        }
        // Each option image loads the same way, with the loaderbg placeholder until its URL
        // resolves.
        Glide.with(this).load(currentQuestion.image1Url).placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(answerImage1);
        Glide.with(this).load(currentQuestion.image2Url).placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(answerImage2);
        Glide.with(this).load(currentQuestion.image3Url).placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(answerImage3);
        Glide.with(this).load(currentQuestion.image4Url).placeholder(R.drawable.loaderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(answerImage4);

        // secondsLeft is reset first because the timer object is reused and its ticks only
        // decrement it. cancel() before start() drops any countdown still running, so one
        // countdown ticks at a time. countDownTimer must already exist, which means startTimer has
        // run.
        secondsLeft = 60;
        countDownTimer.cancel();
        countDownTimer.start();

        questionsShown++;
    }

    /**
     * Opened after a wrong pick. It shares the answer reveal and the direct, ad-free advance of
     * the correct dialog but plays no chime.
     */
    public void showWrongDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_wrong);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView questionImageView = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctTextView = dialog.findViewById(R.id.correctText);
        Button nextButton = dialog.findViewById(R.id.dialogNext);
        NativeAdLayout adLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, adLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout adFrame = dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), adFrame);
            }
        }

        if (currentQuestion.answer.matches("1")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image1Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option1)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("2")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image2Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option2)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("3")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image3Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option3)
                    .append("''")
                    .toString());
        } else if (currentQuestion.answer.matches("4")) {
            correctTextView.setText(TextBuilder.loadAndCreate(Glide.with(this)
                            .load(currentQuestion.image4Url)
                            .placeholder(R.drawable.loaderbg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true), questionImageView, "''")
                    .append(currentQuestion.option4)
                    .append("''")
                    .toString());
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(SoundQuizActivity.this)) {
                    if (questionIndex < questions.size() - 1) {
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        dialog.dismiss();
                        currentQuestion = questions.get(++questionIndex);
                        loadQuestion();
                        resetOptionColors();
                        enableOptions();
                    } else {
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(SoundQuizActivity.this);
                }
            }
        });
    }

    /**
     * Every branch ends in either an ad whose listener later calls handleDialogAction, or a direct
     * call to it. That keeps the quiz moving whether or not an ad shows. action is passed
     * through unchanged.
     */
    public void showAdThenProceed(final int action, Dialog dialog) {
        // clickCount is read only after AdHelper2.updateAdCounter runs. delayClick, fbAdsShowClick
        // and admobAdsShowClick are used as divisors, so each must be non-zero when its test is
        // reached.
        AdHelper2.updateAdCounter(this);
        // Only every delayClick-th count can show an ad: with delayClick 3, counts 3 and 6 go on,
        // while 4 goes straight to handleDialogAction.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                // Mixed mode applies only when delayClick is 1 and neither show-click value is 1,
                // and each network then shows on its own multiple. With fbAdsShowClick 2,
                // admobAdsShowClick 3 and both statuses "0", count 6 matches both and picks the
                // rewarded ad, 4 picks the interstitial, 9 the rewarded ad, and 5 shows nothing.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(action, dialog);
                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                        showInterstitialAd(action, dialog);
                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showRewardedAd(action, dialog);
                    } else {
                        handleDialogAction(action, dialog);
                    }
                } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(action, dialog);
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(action, dialog);
                } else {
                    handleDialogAction(action, dialog);
                }
            } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                showInterstitialAd(action, dialog);
            } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                showRewardedAd(action, dialog);
            } else {
                handleDialogAction(action, dialog);
            }
        } else {
            handleDialogAction(action, dialog);
        }
    }

    /**
     * action codes: 0 moves to the next question, or to the won dialog after the last one. 1
     * starts nextIntent and closes this screen. 2 closes the screen. Any other value does nothing.
     */
    public final void handleDialogAction(int action, Dialog dialog) {
        if (action == 0) {
            // On the last question the won dialog opens and this dialog is not dismissed first.
            if (questionIndex < questions.size() - 1) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                dialog.dismiss();
                currentQuestion = questions.get(++questionIndex);
                loadQuestion();
                resetOptionColors();
                enableOptions();
            } else {
                showWonDialog();
            }
        } else if (action == 1) {
            startActivity(nextIntent);
            finish();
        } else if (action == 2) {
            finish();
            onBackPressed();
        }
    }

    /**
     * Answer handler for option 1; the View argument is not read. It stops the sound, then
     * compares against answer. A right pick tints this button green and opens the correct dialog,
     * or the won dialog at once on the last question. A wrong pick tints the right button and
     * opens the wrong dialog.
     */
    public void buttonA(View view) {
        // reset() leaves the player idle, so loadQuestion can set the next source.
        if (mediaPlayer.isPlaying())
            mediaPlayer.reset();
        if (currentQuestion.answer.matches("1")) {
            correctCount++;
            TextBuilder.setButtonColor(this, R.color.lightGreen, optionAButton);
            if (questionIndex < questions.size() - 1) {
                disableOptions();
                showCorrectDialog();
            } else {
                showWonDialog();
            }
        } else {
            // The button tinted green is the one at the position answer names.
            if (currentQuestion.answer.matches("1")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionAButton);
            } else if (currentQuestion.answer.matches("2")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionBButton);
            } else if (currentQuestion.answer.matches("3")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionCButton);
            } else if (currentQuestion.answer.matches("4")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionDButton);
            }
            showWrongDialog();
        }
    }

    /**
     * Same flow as buttonA for option 2; only the matched answer "2" and the button tinted on a
     * right pick differ.
     */
    public void buttonB(View view) {
        if (mediaPlayer.isPlaying())
            mediaPlayer.reset();
        if (currentQuestion.answer.matches("2")) {
            correctCount++;
            TextBuilder.setButtonColor(this, R.color.lightGreen, optionBButton);
            if (questionIndex < questions.size() - 1) {
                disableOptions();
                showCorrectDialog();
            } else {
                showWonDialog();
            }
        } else {
            if (currentQuestion.answer.matches("1")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionAButton);
            } else if (currentQuestion.answer.matches("2")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionBButton);
            } else if (currentQuestion.answer.matches("3")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionCButton);
            } else if (currentQuestion.answer.matches("4")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionDButton);
            }
            showWrongDialog();
        }
    }

    /**
     * Same flow as buttonA for option 3, matching answer "3".
     */
    public void buttonC(View view) {
        if (mediaPlayer.isPlaying())
            mediaPlayer.reset();
        if (currentQuestion.answer.matches("3")) {
            correctCount++;
            TextBuilder.setButtonColor(this, R.color.lightGreen, optionCButton);
            if (questionIndex < questions.size() - 1) {
                disableOptions();
                showCorrectDialog();
            } else {
                showWonDialog();
            }
        } else {
            if (currentQuestion.answer.matches("1")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionAButton);
            } else if (currentQuestion.answer.matches("2")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionBButton);
            } else if (currentQuestion.answer.matches("3")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionCButton);
            } else if (currentQuestion.answer.matches("4")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionDButton);
            }
            showWrongDialog();
        }
    }

    /**
     * Same flow as buttonA for option 4, matching answer "4".
     */
    public void buttonD(View view) {
        if (mediaPlayer.isPlaying())
            mediaPlayer.reset();
        if (currentQuestion.answer.matches("4")) {
            correctCount++;
            TextBuilder.setButtonColor(this, R.color.lightGreen, optionDButton);
            if (questionIndex < questions.size() - 1) {
                disableOptions();
                showCorrectDialog();
            } else {
                showWonDialog();
            }
        } else {
            if (currentQuestion.answer.matches("1")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionAButton);
            } else if (currentQuestion.answer.matches("2")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionBButton);
            } else if (currentQuestion.answer.matches("3")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionCButton);
            } else if (currentQuestion.answer.matches("4")) {
                TextBuilder.setButtonColor(this, R.color.lightGreen, optionDButton);
            }
            showWrongDialog();
        }
    }


    /**
     * Creates and starts countDownTimer for 60000 ms in 1000 ms steps. It must run before
     * loadQuestion and the dialogs, which call methods on the field. A second call replaces the
     * field, while the earlier timer keeps running unless it was cancelled.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLimitMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // The flag is raised on every tick and cleared in onFinish and by the dialogs.
                // onPause and onStop cancel the timer only while it is set.
                timerRunning = true;
                // The label follows secondsLeft, not millisUntilFinished: starting from 60, the
                // first tick shows 59".
                secondsLeft--;
                timeText.setText(String.valueOf(secondsLeft) + "\"");
                // Once the count passes zero to -1, all four options are disabled.
                if (secondsLeft == -1) {
                    disableOptions();
                }
            }

            // Stops the sound, pins the label at 0", and opens the time-up dialog, which reveals
            // the answer.
            public void onFinish() {
                timerRunning = false;
                if (mediaPlayer.isPlaying())
                    mediaPlayer.reset();
                timeText.setText(String.valueOf(0) + "\"");
                showTimeUpDialog();
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the ticks while the screen is hidden, and timerRunning stays set, so
        // onRestart can start the clock again from 60.
        if (timerRunning) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.reset();

        // Any playing sound was reset above, so the buttons go back to the play state to match.
        if (playButton != null && playButton.getVisibility() == View.GONE) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }


        // AdHelper2's counter is adjusted with false half a second after pausing, and onResume
        // adjusts it with true after one second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
            }
        }, 500);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // start() runs the full timeLimitMillis again, so secondsLeft starts again from 60. No
        // countdown runs offline, before the questions arrive or while a dialog is up.
        if (timerRunning) {
            secondsLeft = 60;
            countDownTimer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A second guard after onPause; reset runs only if playback started again in between.
        if (timerRunning) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the speech engine and the player; mediaPlayer must not be used after release().
        if (textToSpeech != null)
            textToSpeech.shutdown();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }


    /**
     * The ad unit comes from admobInterstitialAds at admobInterstitialIndex. The quiz resumes
     * through handleDialogAction after the ad closes, on a failed load, or when onAdLoaded finds
     * no usable ad. A shown ad resumes the quiz only at onAdClosed.
     */
    public final void showRewardedAd(int action, Dialog dialog) {
        rewardedAd = AdHelper.getInstance().createRewardedAd(this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        rewardedAd.loadAd(adRequest);
        // The loading dialog stays up until a listener callback dismisses it. onAdClicked leaves it
        // alone.
        AdHelper2.showLoadingDialog(this);
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // Clearing the field makes any later onAdLoaded take the not-loaded path.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialClickEvent);
                // The quiz continues only once the ad is closed.
                handleDialogAction(action, dialog);
            }

            @Override
            public void onAdLoaded() {
                // A null field or an ad that does not report loaded is counted as failed, and the
                // quiz continues at once.
                if (rewardedAd == null || !rewardedAd.isLoaded()) {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action, dialog);
                } else {
                    rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialImpressionEvent);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                // proceedFromAd only forwards to handleDialogAction, so this path ends like the
                // other failures.
                proceedFromAd(SoundQuizActivity.this, action, dialog);
            }
        });
    }

    /**
     * The com.facebook.ads counterpart of showRewardedAd, with the same loading dialog and
     * continuation rules. The interstitial is destroyed and its field cleared both on error and on
     * dismissal.
     */
    public final void showInterstitialAd(int action, Dialog dialog) {
        interstitialAd = AdManager.getInstance().createInterstitialAd(this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(this);

        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // destroy() runs before the reference is dropped, so the SDK can free the ad's
                // resources.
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
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogAction(action, dialog);
                } else {
                    // A shown interstitial lets the quiz continue only in onInterstitialDismissed.
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed and cleared, so the next call creates a fresh instance; the quiz then
                // continues with the stored action.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialImpressionEvent);
                handleDialogAction(action, dialog);
            }
        });
    }

    /**
     * Static forwarder used by the rewarded ad's failure path; it has the same effect as calling
     * handleDialogAction on the activity.
     */
    public static void proceedFromAd(SoundQuizActivity activity, int action, Dialog dialog) {
        activity.handleDialogAction(action, dialog);
    }

}
