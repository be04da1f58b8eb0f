/*
 * Runs a timed spelling quiz. The question list is fetched with Retrofit, each question's image is
 * shown, and the player spells its name with a keyboard fragment into an answer-slot fragment.
 * Each submitted word opens a correct or wrong dialog, and an expired countdown opens a time-up
 * dialog. These dialogs cancel the one shared countDownTimer, and their buttons either advance
 * questionIndex and currentQuestion and call showNextQuestion, or go through showAdThenProceed.
 * That method may show an ad and then lets proceedAfterDialog carry out action 0 (next question),
 * 1 (restart) or 2 (finish). startTimer must have created countDownTimer before showNextQuestion
 * or any dialog runs, because both call cancel() on it unchecked.
 */
package com.velberen.animalsounds2019.Quiz.FruitQuiz;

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
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizService3;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnswerModel;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizCallback2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizQuestion2;
import retrofit2.Retrofit;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.QuizResponse3;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import info.hoang8f.widget.FButton;

import java.util.List;

public class FruitWordQuizActivity extends BaseActivity implements KeyboardFragment.KeyListener, AnswerSlotFragment.SlotListener, AnswerSlotFragment.AnswerListener {
    /**
     * Bound only in onCreate's online branch, so it stays null when the no-internet dialog is
     * shown instead.
     */
    public NativeAdLayout bannerAdLayout;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public ImageView fruitImage, speakerImage;
    public TextView timeText, questionCountText, correctCountText;
    /**
     * Read by showNextQuestion, the dialogs and proceedAfterDialog, which all rely on it being
     * non-null; nothing in this class assigns it.
     */
    public List<QuizQuestion2> questions;
    /**
     * Question whose name the speaker button speaks, the submitted answer is checked against and
     * the dialogs display; it changes only together with questionIndex.
     */
    public QuizQuestion2 currentQuestion;
    public KeyboardFragment keyboardFragment;
    public AnswerSlotFragment answerSlotFragment;
    /**
     * Assigned by the won dialog's first button just before showAdThenProceed(1, ...), so it is
     * set whether proceedAfterDialog runs at once or later from an ad callback.
     */
    public Intent retryIntent;
    /**
     * One instance built by startTimer; showNextQuestion and onRestart restart that same instance
     * with start() instead of building a new one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true only by the first tick and false when the timer finishes or a dialog stops it, so
     * onPause and onStop skip cancel() before the first tick and onRestart restarts only a running
     * countdown. This also keeps them from touching countDownTimer while it is still null.
     */
    public boolean timerRunning = false;
    /**
     * Counter shown on screen, decremented once per tick and not taken from millisUntilFinished;
     * it is reset to 60 wherever the countdown restarts, to match totalMillis.
     */
    public int secondsLeft = 60;
    /**
     * 60 * 1000L = 60000 ms per countdown, ticking every 1000 ms in startTimer, which matches the
     * 60 stored in secondsLeft.
     */
    public long totalMillis = 60 * 1000L;
    /**
     * Zero-based position of currentQuestion in questions; it is raised only while below size() -
     * 1, so it never passes the last index.
     */
    public int questionIndex = 0;
    /**
     * Counts calls to showNextQuestion and is raised after the label is written, so with 10
     * questions the first shows "0/10" and the second "1/10".
     */
    public int questionsShown = 0;
    /**
     * Raised only in showCorrectDialog and shown in the won dialog as correctCount/size, e.g. 7
     * right out of 10 gives "7/10".
     */
    public int correctCount = 0;
    public ProgressBar progressBar;
    public LinearLayout mainLineLayout;
    public Call<QuizResponse3> questionsCall;
    /**
     * Created only in the online branch of onCreate; onDestroy shuts it down only when non-null.
     */
    public TextToSpeech textToSpeech;

    /**
     * Everything after the network check depends on being online; offline, only the no-internet
     * dialog is shown and no view, fragment or request is set up. Online, a banner is placed, the
     * views and fragments are wired, and the question request is sent while the quiz layout stays
     * hidden behind the progress bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruit_word_quiz);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ActivityTracker(this);
        if (AdHelper2.isNetworkAvailable(this)) {
            // These pickers are called before any lookup below reads one of AdHelper2's index
            // fields.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();
            bannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // adsType "1" takes the fbNativeBanner list and "2" the admob banner list; any other
            // value places no banner, and neither path runs unless its status string is "0".
            if (SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, bannerAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else {
                if (SpleshActivity.adsType.matches("2")) {
                    if (SpleshActivity.admobBannerStatus.matches("0")) {
                        // The banner view is built in code and added to the layout's bannerId
                        // container before loadBanner is called on it.
                        LinearLayout bannerLayout = findViewById(R.id.bannerId);
                        BannerAdView adViewAdmob = new BannerAdView(this);
                        adViewAdmob.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                        bannerLayout.addView(adViewAdmob);
                        AdHelper.loadBanner(this, adViewAdmob);
                    }
                }
            }
            progressBar = findViewById(R.id.progressbar);
            mainLineLayout = findViewById(R.id.MainLineaLayoyt);
            speakerImage = findViewById(R.id.SpeckerImageview);
            timeText = findViewById(R.id.timeText);
            questionCountText = findViewById(R.id.QueCountTextview);
            correctCountText = findViewById(R.id.CorrectCountTextview);
            textToSpeech = AdHelper2.initTextToSpeech(this);
            speakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QUEUE_FLUSH drops any utterance still queued, so repeated taps start the
                    // name again instead of stacking; the tap relies on currentQuestion already
                    // being set.
                    textToSpeech.speak(currentQuestion.name, TextToSpeech.QUEUE_FLUSH, null);
                }
            });
            fruitImage = findViewById(R.id.image_fruit);
            FragmentManager fm = getSupportFragmentManager();
            // Both fragments come from the layout, and registering this activity routes key taps
            // to onKeyClicked, removed letters to onLetterRemoved and finished words to
            // onAnswerSubmitted.
            keyboardFragment = (KeyboardFragment) fm.findFragmentById(R.id.fragment_keyboard);
            answerSlotFragment = (AnswerSlotFragment) fm.findFragmentById(R.id.fragment_slots);
            keyboardFragment.setKeyListener(this);
            answerSlotFragment.setSlotListener(this);
            answerSlotFragment.setAnswerListener(this);
            // The quiz stays hidden and the progress bar visible while the request is pending.
            mainLineLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // ApiClient.retrofit is a static instance built lazily with a Gson converter, so later
            // activities in the same process reuse it instead of building a new one.
            if (ApiClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }
            questionsCall = ApiClient.retrofit.create(QuizService3.class).getQuestions();
            // enqueue runs the request asynchronously and reports to a QuizCallback2 that is given
            // this activity.
            questionsCall.enqueue(new QuizCallback2(this));
        } else {
            AdHelper2.showNoInternetDialog(this);
        }
    }

    /**
     * Opened from the countdown's onFinish. The dialog cannot be cancelled, so only dialogNext
     * leaves it, and that button always goes through showAdThenProceed with action 0. This means
     * moving on after a timeout counts toward the ad click logic, while the correct and wrong
     * dialogs advance directly.
     */
    public void showTimeUpDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_timeup);
        dialog.setCancelable(false);
        dialog.show();
        // The countdown stays cancelled while the dialog is up.
        countDownTimer.cancel();
        timerRunning = false;
        ImageView image = dialog.findViewById(R.id.imgequestionimageview);
        TextView text_dialog = dialog.findViewById(R.id.correctText);
        FButton dialogNext = dialog.findViewById(R.id.dialogNext);
        // The dialog's native ad slot is filled with the same adsType and status rules as the
        // banner in onCreate, using the native ad lists.
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
			}
        } else {
            if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobNativeStatus.matches("0")) {
                    FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                    AdHelper.loadNativeAd(this,SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex),frameLayout);
				}
			}
		}
        // Glide caches the image on disk (DiskCacheStrategy.ALL) but not in memory; the builder
        // returned by loadAndCreate gets the name and a closing pair of apostrophes appended
        // before it becomes the dialog text.
        text_dialog.setText(TextBuilder.loadAndCreate(Glide.with(FruitWordQuizActivity.this)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), image, "''").append(currentQuestion.name).append("''").toString());

        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(FruitWordQuizActivity.this)) {
                    showAdThenProceed(0, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FruitWordQuizActivity.this);
                }
            }
        });
    }


    /**
     * Plays the correct-answer sound, counts the answer and shows the result dialog, whose next
     * button advances without going through the ad logic.
     */
    public void showCorrectDialog() {
        // MediaPlayer.create returns null when the player cannot be prepared, so the sound is
        // skipped then; otherwise the player releases itself once playback completes.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.correctans);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
        // Counted before the dialog is built, so a won dialog opened from this dialog already
        // includes this answer.
        correctCount++;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_correct);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView image = dialog.findViewById(R.id.imgequestionimageview);
        TextView text_dialog = dialog.findViewById(R.id.correctText);
        FButton dialogNext = dialog.findViewById(R.id.dialogNext);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
            }
        } else {
            if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobNativeStatus.matches("0")) {
                    FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                    AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
				}
			}
		}
        text_dialog.setText(TextBuilder.loadAndCreate(Glide.with(FruitWordQuizActivity.this)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), image, "''").append(currentQuestion.name).append("''").toString());

        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(FruitWordQuizActivity.this)) {// Handle next button click

                    // With 10 questions, indices 0 to 8 advance to the next question; at index 9,
                    // the last, the won dialog opens, and a single question goes straight to it.
                    if (questionIndex < questions.size() - 1) {
                        dialog.dismiss();
                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);
                        showNextQuestion();
                    } else {
                        dialog.dismiss();
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(FruitWordQuizActivity.this);
                }
            }
        });
    }

    /**
     * Shows the final score and offers a restart (action 1) or finish (action 2). Both buttons
     * dismiss this dialog before showAdThenProceed, so the dialog passed along is already closed;
     * proceedAfterDialog does not use it for these actions.
     */
    public void showWonDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_won);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView image = dialog.findViewById(R.id.imgequestionimageview);
        TextView text_dialog = dialog.findViewById(R.id.Scoretextview);
        FButton wonButton = dialog.findViewById(R.id.WonFButton);
        FButton finishButton = dialog.findViewById(R.id.FinishFButton);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
			}
        } else {
            if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobNativeStatus.matches("0")) {
                    FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                    AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
				}
			}
		}
        // Here the prefix is empty and the score text is correctCount, a slash and the question
        // count.
        text_dialog.setText(TextBuilder.loadAndCreate(Glide.with(FruitWordQuizActivity.this)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), image, "").append(correctCount).append("/").append(questions.size()).toString());
        wonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline the dialog stays open under the no-internet dialog.
                if (AdHelper2.isNetworkAvailable(FruitWordQuizActivity.this)) {
                    dialog.dismiss();
                    // Starting this same activity class again gives the new quiz fresh field
                    // values, since every counter is an instance field.
                    retryIntent = new Intent(FruitWordQuizActivity.this, FruitWordQuizActivity.class);
                    showAdThenProceed(1, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FruitWordQuizActivity.this);
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(FruitWordQuizActivity.this)) {
                    dialog.dismiss();
                    showAdThenProceed(2, dialog);
                } else {
                    AdHelper2.showNoInternetDialog(FruitWordQuizActivity.this);
                }
            }
        });

    }

    /**
     * Order matters: labels and image first, then both fragments get the new word and input is
     * enabled, then the countdown restarts. questionsShown is raised last, so the label shows how
     * many questions came before this one.
     */
    public void showNextQuestion() { // Update UI with next question
        questionCountText.setText(questionsShown + "/" + questions.size());
        correctCountText.setText("" + correctCount);
        Glide.with(fruitImage)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(fruitImage);
        keyboardFragment.setWord(currentQuestion.name);
        answerSlotFragment.setWord(currentQuestion.name);
        answerSlotFragment.setInputEnabled(true);
        // cancel() followed by start() on the same timer restarts the full totalMillis, so the
        // displayed counter is put back to 60 to match.
        secondsLeft = 60;
        // timerRunning is left unchanged here and becomes true again on the timer's first tick.
        countDownTimer.cancel();
        countDownTimer.start();
        questionsShown++;
    }

    /**
     * Same flow as showCorrectDialog but with no sound and no change to correctCount; its next
     * button also advances directly without the ad logic.
     */
    public void showWrongDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_wrong);
        dialog.setCancelable(false);
        dialog.show();
        countDownTimer.cancel();
        timerRunning = false;
        ImageView image = dialog.findViewById(R.id.imgequestionimageview);
        TextView text_dialog = dialog.findViewById(R.id.correctText);
        FButton dialogNext = dialog.findViewById(R.id.dialogNext);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        if (SpleshActivity.adsType.matches("1")) {
            if (SpleshActivity.fbNativeStatus.matches("0")) {
                AdManager.showNativeAd(this, nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));
			}
        } else {
            if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobNativeStatus.matches("0")) {
                    FrameLayout frameLayout = dialog.findViewById(R.id.NativeAdsFramelayout);
                    AdHelper.loadNativeAd(this, SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), frameLayout);
				}
			}
		}
        text_dialog.setText(TextBuilder.loadAndCreate(Glide.with(FruitWordQuizActivity.this)
                .load(currentQuestion.imageUrl)
                .placeholder(R.drawable.loaderbg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true), image, "''").append(currentQuestion.name).append("''").toString());

        dialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper2.isNetworkAvailable(FruitWordQuizActivity.this)) {// Handle next button click
                    if (questionIndex < questions.size() - 1) {
                        dialog.dismiss();
                        questionIndex++;
                        currentQuestion = questions.get(questionIndex);
                        showNextQuestion();
                    } else {
                        dialog.dismiss();
                        showWonDialog();
                    }
                } else {
                    AdHelper2.showNoInternetDialog(FruitWordQuizActivity.this);
                }
			}
        });
    }

    /**
     * updateAdCounter is called before clickCount is read, and an ad is considered only on clicks
     * where clickCount is a multiple of delayClick. Each branch either starts an ad, whose
     * callbacks later call proceedAfterDialog, or calls proceedAfterDialog directly, so the action
     * runs either way.
     */
    public void showAdThenProceed(final int action, final Dialog dialog) {
        AdHelper2.updateAdCounter(this);
        if (AdManager.clickCount % SpleshActivity.delayClick == 0) {
            // When adsChangeClick and delayDay are both 0 and delayClick is 1, the ad kind follows
            // the two show-click values instead of adsType. With fbAdsShowClick 2 and
            // admobAdsShowClick 3, click 6 takes the rewarded ad, click 4 the interstitial, click
            // 3 the rewarded ad and click 5 no ad, each only when the matching status string is
            // "0".
            if (SpleshActivity.adsChangeClick == 0 && SpleshActivity.delayDay == 0) {
                if (SpleshActivity.delayClick == 1 && SpleshActivity.fbAdsShowClick != 1 && SpleshActivity.admobAdsShowClick != 1) {
                    if (AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0 && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0 && SpleshActivity.admobInterstitialStatus.matches("0")) {
                        showRewardedAd(action, dialog);
                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.fbAdsShowClick == 0) {
                        showInterstitialAd(action, dialog);
                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && AdManager.clickCount % SpleshActivity.admobAdsShowClick == 0) {
                        showRewardedAd(action, dialog);
                    } else {
                        proceedAfterDialog(action, dialog);
                    }
                } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(action, dialog);
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(action, dialog);
                } else {
                    proceedAfterDialog(action, dialog);
                }
            } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                showInterstitialAd(action, dialog);
            } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                showRewardedAd(action, dialog);
            } else {
                proceedAfterDialog(action, dialog);
            }
        } else {
            proceedAfterDialog(action, dialog);
        }
    }

    /**
     * Builds a rewarded ad from the admobInterstitialAds entry and shows the loading dialog while
     * it loads. Every callback except onAdClicked dismisses that dialog, and closing, a load
     * failure or an ad that is not ready all lead to proceedAfterDialog with the same action and
     * dialog. Each outcome also raises the matching admob interstitial event counter.
     */
    public final void showRewardedAd(final int action, final Dialog dialog) {
        this.rewardedAd = AdHelper.getInstance().createRewardedAd(FruitWordQuizActivity.this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        this.rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(FruitWordQuizActivity.this);
        this.rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // The field is cleared once the ad is closed, so a later call builds a fresh ad.
                FruitWordQuizActivity.this.rewardedAd =null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialImpressionEvent);
                proceedAfterDialog(action, dialog);
            }

            @Override
            public void onAdLoaded() {
                if (FruitWordQuizActivity.this.rewardedAd.isLoaded() && FruitWordQuizActivity.this.rewardedAd != null) {
                    FruitWordQuizActivity.this.rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    proceedAfterDialog(action, dialog);
                }
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                proceedFromAd(FruitWordQuizActivity.this,action, dialog);
            }
        });
    }

    /**
     * Static helper that forwards to proceedAfterDialog on the given activity, with the same
     * effect as calling it directly.
     */
    public static void proceedFromAd(FruitWordQuizActivity activity, int action, Dialog dialog) {
        activity.proceedAfterDialog(action, dialog);
    }

    /**
     * Uses the fbInterstitialAds entry and follows the same flow as showRewardedAd. The ad is
     * destroyed and the field cleared on dismissal or error before the action continues, and each
     * outcome raises the matching facebook interstitial event counter.
     */
    public final void showInterstitialAd(final int action, final Dialog dialog) {
        this.interstitialAd = AdManager.getInstance().createInterstitialAd(FruitWordQuizActivity.this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(FruitWordQuizActivity.this);

        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialImpressionEvent);
                // proceedAfterDialog runs only after the interstitial has been dismissed, so the
                // next screen appears once the ad is gone.
                proceedAfterDialog(action, dialog);
            }

            @Override
            public void onError(Ad ad, AdError error) {

                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                proceedAfterDialog(action, dialog);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Check if interstitialAd is not null and is loaded
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    proceedAfterDialog(action, dialog);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialClickEvent);
            }
        });
    }

    /**
     * Stops the countdown while the activity is in the background but leaves timerRunning true, so
     * onRestart knows to restart it. The live-user counter is adjusted 500 ms later, and onResume
     * adjusts it back after 1000 ms. If the activity pauses and resumes within half a second, the
     * resume call therefore still runs last.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerRunning) {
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
        // The timer only runs once the questions have been loaded, and not while a dialog is up
        if (timerRunning) {
            // start() restarts from the full totalMillis rather than from the time left when the
            // activity stopped, so secondsLeft starts again from 60 too.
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

    /**
     * Repeats the cancel from onPause; calling cancel on a timer that is already stopped has no
     * further effect.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (timerRunning) {
            countDownTimer.cancel();
        }
    }

    /**
     * Frees the speech engine; textToSpeech is null when onCreate took the offline branch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * Creates and starts a new countdown of totalMillis with a 1000 ms interval and stores it in
     * countDownTimer. Each tick shows the counter followed by a double-quote mark, e.g. 45 appears
     * as 45". When the countdown ends, 0 is shown and the time-up dialog opens.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                secondsLeft--;
                timeText.setText(String.valueOf(secondsLeft) + "\"");
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                timeText.setText(String.valueOf(0) + "\"");
                showTimeUpDialog();
            }
        }.start();
    }

    /**
     * Carries out the action chosen by the dialog buttons once any ad has finished. Action 0 moves
     * to the next question or the won dialog, using the same index rule as the correct and wrong
     * dialogs. Action 1 starts retryIntent and closes this activity. Action 2 closes it and then
     * calls onBackPressed. Any other value does nothing.
     */
    public final void proceedAfterDialog(int action, Dialog dialog) {
        if (action == 0) {
            if (questionIndex < questions.size() - 1) {
                dialog.dismiss();
                questionIndex++;
                currentQuestion = questions.get(questionIndex);
                showNextQuestion();
            } else {
                dialog.dismiss();
                showWonDialog();
            }
        } else if (action == 1) {
            startActivity(retryIntent);
            finish();
        } else if (action == 2) {
            finish();
            onBackPressed();
        }
    }

    /**
     * A letter is placed only while a slot is free, and its key is hidden only when it is placed,
     * so one key cannot fill two slots.
     */
    @Override
    public void onKeyClicked(AnswerModel.AnswerItem item) {
        if (!answerSlotFragment.isFull()) {
            answerSlotFragment.addLetter(item);
            keyboardFragment.hideKey(item);
        }
    }

    /**
     * The key comes back only for a non-null removed item, which returns the letter to the
     * keyboard.
     */
    @Override
    public void onLetterRemoved(AnswerModel.AnswerItem item) {
        if (item != null) {
            keyboardFragment.showKey(item);
        }
    }

    /**
     * Compares the finished word with currentQuestion.name; both outcomes stop the countdown
     * through their dialogs.
     */
    @Override
    public void onAnswerSubmitted(String answer) {
        if (isAnswerMatch(answer, currentQuestion.name)) {
            showCorrectDialog();
        } else {
            showWrongDialog();
        }
    }

    /**
     * Only the plain space character is removed, not tabs or other whitespace, so "ice cream" and
     * "IceCream" both become the same letters and match ignoring case.
     */
    public boolean isAnswerMatch(String userAnswer, String correctAnswer) {
        // Remove all spaces from the user answer
        String formattedUserAnswer = userAnswer.replaceAll(" ", "");

        // Remove all spaces from the correct answer
        String formattedCorrectAnswer = correctAnswer.replaceAll(" ", "");
        // Compare the two strings case-insensitively
        return formattedUserAnswer.equalsIgnoreCase(formattedCorrectAnswer);
    }
}
