/*
 * Runs a timed spelling quiz. A word list is fetched over Retrofit, each word's image is shown,
 * and the player builds the word by moving letters from the keyboard fragment into the answer
 * slots. The two fragments report back through the listener methods, and a submitted answer opens
 * a correct or wrong dialog; a 60-second countdown that runs out opens a time-up dialog instead.
 * Each dialog stops the countdown and has a button that moves currentIndex to the next word, or
 * opens the won dialog with the score after the last word. Banner and native ads are chosen from
 * static settings on SpleshActivity and AdHelper2. Full-screen ads go through showAdThenProceed,
 * whose ad callbacks pass control on to handleDialogChoice once the ad closes or fails.
 */
package com.velberen.animalsounds2019.Quiz.WordQuiz;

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
import com.velberen.entertainment.animalsounds.AnimalViewActivity.WordListQuery;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.WordListData;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.WordItem;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.WordListCallback;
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
 * Implements the keyboard and answer-slot listener interfaces, so the two fragments call back into
 * this activity for key taps, removed letters and submitted answers once onCreate has registered
 * it.
 */
public class WordQuizActivity extends BaseActivity implements KeyboardFragment.KeyListener,
        AnswerSlotFragment.SlotListener, AnswerSlotFragment.AnswerListener {
    public ImageView fruitImage;
    /**
     * Words for the whole quiz; the code reads it with currentIndex, and its size is the
     * denominator of both the question counter and the final score.
     */
    public List<WordItem> wordList;
    /**
     * Always the word at wordList[currentIndex] once the quiz is running; the image, keyboard
     * letters, slots, speech and every dialog read it.
     */
    public WordItem currentWord;
    /**
     * Only advanced when a dialog button moves on, and only while it is below wordList.size() - 1,
     * so get(currentIndex) stays in range.
     */
    public int currentIndex = 0;
    /**
     * Shown before it is incremented in loadNextQuestion, so the counter text shows the value from
     * before the current call.
     */
    public int questionNumber = 0;
    public KeyboardFragment keyboardFragment;
    public AnswerSlotFragment answerSlotFragment;
    public Call<WordListData> queryCall;
    public LinearLayout mainLayout;
    public ImageView speakerImage;
    public TextView correctCountText;
    public ProgressBar progressBar;
    public TextView questionCountText;
    /**
     * Raised once per correct dialog and shown against wordList.size() in the won dialog, for
     * example 7 correct of 10 words gives "7/10".
     */
    public int correctCount = 0;
    public NativeAdLayout nativeBannerAdLayout;
    /**
     * Set by the play-again button just before showAdThenProceed(1, ...), because case 1 of
     * handleDialogChoice starts this intent.
     */
    public Intent restartIntent;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_quiz);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);


        // Without a network the no-internet dialog is shown and nothing below runs, so the views,
        // fragments, speech engine and timer stay unset.
        if (!AdHelper2.isNetworkAvailable(this)) {
            AdHelper2.showNoInternetDialog(this);
        } else {


            // Indices are picked first because every ad load below and in the dialogs reads the
            // ad-unit lists at these indices.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();
            nativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // adsType "1" uses the Facebook native banner and "2" an AdMob banner added to the
            // bannerId layout; either one loads only when its status string is "0".
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, nativeBannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                //admob ads
                //banner ads
                if (SpleshActivity.admobBannerStatus.matches("0")) {

                    LinearLayout layout = findViewById(R.id.bannerId);
                    BannerAdView mAdView = new BannerAdView(this);
                    mAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    layout.addView(mAdView);
                    AdHelper.loadBanner(this, mAdView);


                }

            }


            progressBar = findViewById(R.id.progressbar);

            mainLayout = findViewById(R.id.MainLineaLayoyt);
            speakerImage = findViewById(R.id.SpeckerImageview);
            timeText = findViewById(R.id.timeText);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);

            // Created here and shut down in onDestroy; the speaker button reads it, so it must
            // exist before that listener can fire.
            textToSpeech = AdHelper2.initTextToSpeech(this);

            speakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the
                    // word instead of queueing copies.
                    textToSpeech.speak(currentWord.word, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
            fruitImage = findViewById(R.id.image_fruit);

            FragmentManager fm = getSupportFragmentManager();
            keyboardFragment = (KeyboardFragment) fm.findFragmentById(R.id.fragment_keyboard);
            answerSlotFragment = (AnswerSlotFragment) fm.findFragmentById(R.id.fragment_slots);

            // Both fragments are taken from the layout by id and given this activity as listener
            // before any word is loaded, so no callback is missed.
            keyboardFragment.setKeyListener(WordQuizActivity.this);
            answerSlotFragment.setSlotListener(WordQuizActivity.this);
            answerSlotFragment.setAnswerListener(WordQuizActivity.this);

            // The quiz layout is hidden and the progress bar shown while the word-list request is
            // in flight.
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The Retrofit instance is built once with the Gson converter and kept in the static
            // ApiClient.retrofit, so later launches of this screen reuse it.
            if (ApiClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }
            // The request is enqueued, so it runs off the main thread and its result arrives in a
            // WordListCallback that holds this activity.
            queryCall = ApiClient.retrofit.create(WordListQuery.class).getWords();
            queryCall.enqueue(new WordListCallback(this));
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is cancelled only if it is running; timerRunning is false before the first
        // tick and while a dialog is up.
        if (timerRunning) countDownTimer.cancel();
        // The no-argument Handler posts to the current thread's looper; the counter is lowered 500
        // ms after pausing, while onResume raises it after 1000 ms.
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
        // CountDownTimer.start() begins again from the full timeLimitMillis, not from the time
        // that was left, so secondsLeft starts again from 60 too. No timer runs while a dialog is
        // up or before the words have loaded.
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
        // Cancelling here as well as in onPause keeps the timer stopped while the screen is not
        // visible, until onRestart starts it again.
        if (timerRunning) countDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the no-network path, where the speech engine is never created.
        if (textToSpeech != null) textToSpeech.shutdown();
    }

    /**
     * Created once by startCountdown and then reused: loadNextQuestion and onRestart call start()
     * again on the same object instead of building a new one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Lets the lifecycle methods tell a live countdown from one stopped by a dialog, so they don't
     * restart a question that has already ended.
     */
    public boolean timerRunning = false;
    /**
     * Counts ticks for the on-screen display separately from millisUntilFinished; it is reset to
     * 60 before each start() call.
     */
    public int secondsLeft = 60; // Time left in seconds
    public long timeLimitMillis = 60000;
    public TextView timeText;

    public void startCountdown() {
        // 60000 ms with a 1000 ms interval gives one tick per second; the first tick comes right
        // after start, so the display shows 59" at once.
        countDownTimer = new CountDownTimer(timeLimitMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick and cleared in onFinish and when a dialog stops the countdown.
                // The lifecycle methods read it to decide whether to cancel or restart.
                timerRunning = true;
                secondsLeft--;

                // The double-quote suffix marks seconds, for example "42\"".
                timeText.setText(String.valueOf(secondsLeft) + "\"");
                if (secondsLeft == 0) {
                    // Time's up
                }
            }

            @Override
            public void onFinish() {
                // onFinish sets 0 explicitly, because secondsLeft may not reach 0 through onTick
                // alone.
                timerRunning = false;
                timeText.setText(String.valueOf(0) + "\"");

                // Runs only when the full minute passes with no answer submitted, since every
                // answer dialog cancels the timer first.
                showTimeUpDialog();

            }
        }.start();
    }


    //show time up dialog
    public void showTimeUpDialog() {
        // Shown when time runs out; the word is revealed but correctCount is not raised.
        final Dialog dialog = new Dialog(WordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_timeup);
        // Not cancelable, so back or an outside tap cannot close it and the player must use its
        // button, which keeps the quiz going.
        dialog.setCancelable(false);
        dialog.show();
        // Cancelling here and clearing timerRunning stops onPause, onStop and onRestart from
        // touching the countdown while the dialog is open.
        countDownTimer.cancel();
        timerRunning = false;
        ImageView imageObj = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctText = dialog.findViewById(R.id.correctText);
        FButton dialogSubmit = dialog.findViewById(R.id.dialogNext);

        NativeAdLayout nativeAdLayout = dialog
                .findViewById(R.id.NativeAdLayout);

        // Native ads follow the same rule as the banner: Facebook for adsType "1", AdMob for "2",
        // each only when its status is "0".
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout frameLayout =
                        dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);


            }

        }

        // The Glide request and target view go to loadAndCreate along with the opening quote
        // marks; the word and the closing quotes are appended to what it returns.
        correctText.setText(TextBuilder.loadAndCreate(Glide
                .with(WordQuizActivity.this)
                .load(currentWord.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), imageObj, "''")
                .append(currentWord.word).append("''").toString());
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the correct and wrong dialogs, this button goes through showAdThenProceed
                // with case 0, so an ad may appear before the next word.
                if (AdHelper2.isNetworkAvailable(WordQuizActivity.this)) {
                    showAdThenProceed(0, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(WordQuizActivity.this);
                }
            }
        });

    }


    public void showCorrectDialog() {
        // create can return null if the player cannot be built, so playback is skipped then; the
        // completion listener releases each player after it finishes.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.correctans);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
        // Counted before the dialog opens, so the won dialog's score includes this word when it is
        // the last one.
        correctCount++;
        final Dialog dialog = new Dialog(WordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_correct);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView imageObj = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctText = dialog.findViewById(R.id.correctText);
        FButton dialogSubmit = dialog.findViewById(R.id.dialogNext);

        NativeAdLayout nativeAdLayout = dialog
                .findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout frameLayout =
                        dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);


            }

        }


        correctText.setText(TextBuilder.loadAndCreate(Glide
                .with(WordQuizActivity.this)
                .load(currentWord.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), imageObj, "''")
                .append(currentWord.word).append("''").toString());
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(WordQuizActivity.this)) {
                    // When more words remain, the index moves on and the next question loads
                    // without an ad; after the last word the won dialog opens instead.
                    if (currentIndex < wordList.size() - 1) {

                        dialog.dismiss();

                        currentIndex++;
                        currentWord = wordList.get(currentIndex);
                        loadNextQuestion();
                    } else {
                        // Went through all words
                        dialog.dismiss();
                        showWonDialog();

                    }
                } else {
                    AdHelper2.showNoInternetDialog(WordQuizActivity.this);
                }
            }
        });

    }

    public void showWonDialog() {
        // Shown after the last word; its two buttons go through showAdThenProceed with case 1 to
        // restart or case 2 to leave.
        final Dialog dialog = new Dialog(WordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_won);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView imageObj = dialog.findViewById(R.id.imgequestionimageview);
        TextView scoreText = dialog.findViewById(R.id.Scoretextview);
        FButton playAgainButton = dialog.findViewById(R.id.WonFButton);
        FButton finishButton = dialog.findViewById(R.id.FinishFButton);

        NativeAdLayout nativeAdLayout = dialog
                .findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout frameLayout =
                        dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);


            }

        }

        // The image shows the last word played, and the text is correctCount over the list size,
        // for example "7/10".
        scoreText.setText(TextBuilder.loadAndCreate(Glide
                .with(WordQuizActivity.this)
                .load(currentWord.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), imageObj, "")
                .append(correctCount).append("/").append(wordList.size()).toString());

        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AdHelper2.isNetworkAvailable(WordQuizActivity.this)) {
                    dialog.dismiss();
                    // The intent must be set before showAdThenProceed, because handleDialogChoice
                    // starts it for case 1.
                    restartIntent = new Intent(WordQuizActivity.this, WordQuizActivity.class);
                    showAdThenProceed(1, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(WordQuizActivity.this);

                }

            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(WordQuizActivity.this)) {
                    dialog.dismiss();
                    showAdThenProceed(2, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(WordQuizActivity.this);

                }
            }
        });

    }

    public void loadNextQuestion() {
        // With questionNumber 0 and 5 words this shows "0/5" first, and questionNumber becomes 1
        // at the end of the call.
        questionCountText.setText(questionNumber + "/" + wordList.size());
        correctCountText.setText(TextBuilder.create("").append(correctCount).toString());
        Glide
                .with(fruitImage)
                .load(currentWord.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(fruitImage);
        // The keyboard and slots both get the same word, so the keys offered match the slots to
        // fill; input is then enabled again.
        keyboardFragment.setWord(currentWord.word);
        answerSlotFragment.setWord(currentWord.word);
        answerSlotFragment.setInputEnabled(true);
        // Cancel and start are called on the existing timer, so startCountdown must have run
        // before any question loads; the countdown begins again from the full 60 seconds.
        secondsLeft = 60;
        countDownTimer.cancel();
        countDownTimer.start();
        questionNumber++;
    }

    /**
     * Shown for a wrong answer; like the correct dialog, its button moves to the next word or the
     * won dialog directly, without going through an ad.
     */
    public void showWrongDialog() {
        final Dialog dialog = new Dialog(WordQuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_wrong);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView imageObj = dialog.findViewById(R.id.imgequestionimageview);
        TextView correctText = dialog.findViewById(R.id.correctText);
        FButton dialogSubmit = dialog.findViewById(R.id.dialogNext);

        NativeAdLayout nativeAdLayout = dialog
                .findViewById(R.id.NativeAdLayout);

        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else if (SpleshActivity.adsType.matches("2")) {
            if (SpleshActivity.admobNativeStatus.matches("0")) {
                FrameLayout frameLayout =
                        dialog.findViewById(R.id.NativeAdsFramelayout);
                AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);


            }

        }

        correctText.setText(TextBuilder.loadAndCreate(Glide
                .with(WordQuizActivity.this)
                .load(currentWord.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), imageObj, "''")
                .append(currentWord.word).append("''").toString());
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper2.isNetworkAvailable(WordQuizActivity.this)) {
                    if (currentIndex < wordList.size() - 1) {

                        dialog.dismiss();

                        currentIndex++;
                        currentWord = wordList.get(currentIndex);
                        loadNextQuestion();
                    } else {
                        // Went through all words
                        dialog.dismiss();
                        showWonDialog();

                    }
                } else {
                    AdHelper2.showNoInternetDialog(WordQuizActivity.this);
                }
            }
        });
    }

    public void showAdThenProceed(int caseNumber, Dialog dialog) {
        // The counter is updated first, so the checks below see whatever value it leaves in
        // AdManager.clickCount.
        AdHelper2.updateAdCounter(this);
        // Only every delayClick-th call can show an ad; for example with delayClick 3, a count of
        // 4 goes straight to handleDialogChoice.
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // When both adsChangeClick and delayDay are 0, the ad network can be chosen per click
            // below; otherwise adsType alone chooses it.
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                // With delayClick 1 and neither show-click value equal to 1, the count is tested
                // against fbAdsShowClick and admobAdsShowClick separately, and the AdMob path is
                // tried first.
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    // If the count is a multiple of both values and the AdMob status is "0", the
                    // rewarded ad wins over the Facebook one.
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(caseNumber, dialog);
                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {

                        showInterstitialAd(caseNumber, dialog);
                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showRewardedAd(caseNumber, dialog);
                    } else {
                        handleDialogChoice(caseNumber, dialog);
                    }
                } else {
                    // In every other case adsType picks the network: "1" for the Facebook
                    // interstitial, "2" for the AdMob rewarded ad, and with neither the choice
                    // runs at once.
                    if (SpleshActivity.adsType.matches("1") &&
                            SpleshActivity.fbInterstitialStatus.matches("0")) {
                        showInterstitialAd(caseNumber, dialog);
                    } else if (SpleshActivity.adsType.matches("2") &&
                            SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(caseNumber, dialog);
                    } else {

                        handleDialogChoice(caseNumber, dialog);

                    }

                }


            } else if (SpleshActivity.adsType.matches("1") &&
                    SpleshActivity.fbInterstitialStatus.matches("0")) {

                showInterstitialAd(caseNumber, dialog);
            } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.
                    matches("0")) {

                showRewardedAd(caseNumber, dialog);

            } else {

                handleDialogChoice(caseNumber, dialog);
            }
        } else {

            handleDialogChoice(caseNumber, dialog);

        }
    }

    public final void showRewardedAd(int caseNumber, Dialog dialog) {
        // The ad unit comes from the AdMob interstitial list at the index picked in onCreate;
        // loading starts before the loading dialog is shown.
        this.rewardedAd = AdHelper.getInstance().createRewardedAd(this,
                SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        this.rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(this);
        this.rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                WordQuizActivity.this.rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialImpressionEvent);
                handleDialogChoice(caseNumber, dialog);

            }
            @Override
            public void onAdLoaded() {
                // Shows the ad only if it reports itself loaded; otherwise this is counted as a
                // failure and the flow carries on as if no ad had been shown.
                if (!(WordQuizActivity.this.rewardedAd.isLoaded() && WordQuizActivity.this.rewardedAd != null)) {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                            AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    handleDialogChoice(caseNumber, dialog);
                    return;
                }
                WordQuizActivity.this.rewardedAd.show();
                AdHelper2.loadingDialog.dismiss();
            }

            @Override
            public void onAdClicked() {

                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialClickEvent);

            }

            @Override
            public void onAdFailedToLoad(AdLoadError adLoadError) {

                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                // Goes through the static wrapper, which calls handleDialogChoice on the given
                // activity, so the result matches the other paths.
                handleDialogChoiceFor(WordQuizActivity.this, caseNumber, dialog);
            }
        });
    }

    /**
     * Only forwards to the instance method, so the choice made is the same as calling
     * handleDialogChoice directly.
     */
    public static void handleDialogChoiceFor(WordQuizActivity activity,
                                             int caseNumber, Dialog dialog) {

        activity.handleDialogChoice(caseNumber, dialog);
    }

    public final void showInterstitialAd(int caseNumber, Dialog dialog) {
        // The Facebook ad unit comes from the list at the index picked in onCreate; the listener
        // is attached through AdManager after loadAd is called.
        this.interstitialAd = AdManager.getInstance().createInterstitialAd(WordQuizActivity.this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        this.interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(WordQuizActivity.this);
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown only if the field is still set and the ad reports it loaded; otherwise the
                // failure is counted and the flow carries on.
                if (WordQuizActivity.this.interstitialAd != null && WordQuizActivity.this.interstitialAd.isAdLoaded()) {


                    WordQuizActivity.this.interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();


                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                            AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();

                    handleDialogChoice(caseNumber, dialog);
                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the ad is destroyed and the field cleared before carrying on, so a
                // later call starts from a new ad object.
                if (WordQuizActivity.this.interstitialAd != null) {
                    WordQuizActivity.this.interstitialAd.destroy();
                    WordQuizActivity.this.interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName, AdHelper2.facebookInterstitialFailedEvent);

                AdHelper2.loadingDialog.dismiss();

                handleDialogChoice(caseNumber, dialog);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the ad is dismissed it is destroyed and cleared, the impression is
                // counted, and the quiz carries on with the saved case.
                WordQuizActivity.this.interstitialAd.destroy();
                WordQuizActivity.this.interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.facebookInterstitialImpressionEvent);

                handleDialogChoice(caseNumber, dialog);

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });

    }

    public final void handleDialogChoice(int caseNumber, Dialog dialog) {
        // Case 0 is the time-up Next button: it dismisses the dialog, then loads the next word, or
        // opens the won dialog after the last one.
        if (caseNumber == 0) {
            if (currentIndex < wordList.size() - 1) {
                dialog.dismiss();
                currentIndex++;
                currentWord = wordList.get(currentIndex);
                loadNextQuestion();
            } else {
                dialog.dismiss();
                showWonDialog();
            }
        } else if (caseNumber == 1) {
            // Case 1 opens a fresh copy of this activity, so the quiz starts over from a new list
            // request, and then closes this one.
            WordQuizActivity.this.startActivity(restartIntent);
            finish();
        } else if (caseNumber == 2) {

            // Case 2 calls finish and then onBackPressed, leaving the quiz screen.
            WordQuizActivity.this.finish();
            WordQuizActivity.this.onBackPressed();


        }
    }

    @Override
    public void onKeyClicked(AnswerModel.AnswerItem letter) {
        // A letter is placed only while a slot is free; its key is hidden so the same tile cannot
        // be used twice.
        if (!answerSlotFragment.isFull()) {
            answerSlotFragment.addLetter(letter);
            keyboardFragment.hideKey(letter);
        }
    }

    public boolean isSameAnswer(String answer, String word) {
        // Spaces are removed from both strings and case is ignored, so "Guinea Pig" matches
        // "guineapig".
        String answerWithoutSpaces = answer.replaceAll(" ", "");
        String wordWithoutSpaces = word.replaceAll(" ", "");

        return answerWithoutSpaces.equalsIgnoreCase(wordWithoutSpaces);
    }

    @Override
    public void onLetterRemoved(AnswerModel.AnswerItem letter) {
        if (letter != null) {
            // A removed letter brings its key back; a null letter is ignored.
            keyboardFragment.showKey(letter);
        }
    }

    @Override
    public void onAnswerSubmitted(String response) {
        // The answer is checked against currentWord, and each result opens its dialog, which stops
        // the countdown.
        if (isSameAnswer(response, currentWord.word)) {

            // correct answer

            showCorrectDialog();


        } else {
            showWrongDialog();
            // wrong answer

        }
    }


}
