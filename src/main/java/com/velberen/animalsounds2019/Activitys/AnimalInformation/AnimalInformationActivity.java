/*
 * Builds the animal detail screen. When a network is available it loads one banner ad chosen by
 * the type and status strings on SpleshActivity, and it sets up an auto-cycling image slider. It
 * wires two title views that switch between a Gujarati and an English panel, and binds sixteen
 * speaker icons to one shared TextToSpeech engine. It then hides the content, shows a progress bar
 * and queues a paged request for the current category through a lazily built Retrofit client, with
 * AnimalCallback receiving the result. onPause and onResume post delayed AdHelper2.adjustCounter
 * calls, and onDestroy shuts the speech engine down.
 */
package com.velberen.animalsounds2019.Activitys.AnimalInformation;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.Animal;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnimalApi;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnimalCallback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AnimalResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import retrofit2.converter.gson.GsonConverterFactory;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ImageSliderAdapter;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.IndicatorAnimation;
import retrofit2.Retrofit;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.SliderTransformAnimation;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.NativeAdLayout;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

/**
 * Shows details for one animal in a Gujarati and an English panel, with an image slider,
 * tap-to-speak icons and a banner ad. The screen is only wired up when a network is available;
 * otherwise just the no-internet dialog is shown and every view field stays null.
 */
public class AnimalInformationActivity extends BaseActivity {
    /**
     * Zero-based page number. The request in onCreate sends pageIndex + 1, so the default of 0
     * asks the API for page 1.
     */
    public int pageIndex = 0;
    public SliderView sliderView;
    public ImageSliderAdapter sliderAdapter;
    /**
     * Holds the queued request so it stays reachable from the activity after enqueue. It is
     * assigned only on the online path of onCreate.
     */
    public Call<AnimalResponse> animalCall;
    public List<Animal> animals;
    public ProgressBar progressBar;
    public boolean dataLoaded;
    public boolean infoShown;
    public NestedScrollView scrollView;
    /**
     * Container handed to AdManager.loadNativeBanner. It is looked up only when a network is
     * available, and it stays null otherwise.
     */
    public NativeAdLayout adLayout;
    public TextView gujaratiTitleView, englishTitleView, gNameView, gDescriptionView, gScientificView, gGestationView, gLifeSpanView, gMassView, gTropicalLevelView, gDoYouKnowView,
            eNameView, eDescriptionView, eScientificView, eGestationView, eLifeSpanView, eMassView, eTropicalLevelView, eDoYouKnowView;
    public LinearLayout gujaratiLayout,englishLayout;
    public ImageView gNameImage, gDescriptionImage, gScientificImage, gGestationImage, gLifeSpanImage, gMassImage, gTropicalLevelImage, gDoYouKnowImage,
            eNameImage, eDescriptionImage, eScientificImage, eGestationImage, eLifeSpanImage, eMassImage, eTropicalLevelImage, eDoYouKnowImage;
    /**
     * Created only on the online path in onCreate, so it can still be null when back is pressed.
     */
    public TextToSpeech textToSpeech;

    @Override
    public void onBackPressed() {
        // When no enabled callback is registered, the dispatcher falls back to the activity's
        // default back handling. Speech is stopped after that dispatch, so any reading in progress
        // ends when the user leaves.
        getOnBackPressedDispatcher().onBackPressed();
        // The null check covers the case where onCreate took the offline path and never created
        // the engine.
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_information);
        // FLAG_FULLSCREEN hides the status bar for this window. It is added right after the
        // content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new ActivityTracker(this);
        // Everything below, including view lookups and the data request, depends on this check;
        // the else branch only shows the no-internet dialog.
        if (AdHelper2.isNetworkAvailable(this)) {
            // Both pick calls run before fbNativeBannerIndex and admobBannerIndex are read below.
            AdHelper2.pickFacebookAdIndices();
            AdHelper2.pickAdmobAdIndices();
            adLayout = findViewById(R.id.NativeBannerAdLayout);
            // String.matches treats its argument as a regular expression over the whole string. So
            // "1" matches only the exact value "1", and not "10" or " 1". If adsType is neither
            // "1" nor "2", nothing is added to either ad container.
            if (SpleshActivity.adsType.matches("1")) {
                // Only a status of exactly "0" loads the Facebook native banner. Any other value
                // leaves adLayout as the layout defines it.
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    // The unit id is read from the list at the picked index, so that index must
                    // lie within the list's bounds or get throws.
                    AdManager.loadNativeBanner(this, adLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if (SpleshActivity.admobBannerStatus.matches("0")) {
                    LinearLayout adContainer = findViewById(R.id.bannerId);
                    // The banner view is built in code. Its unit id is set and it is added to the
                    // container before AdHelper.loadBanner is called with it.
                    BannerAdView adView = new BannerAdView(this);
                    adView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    adContainer.addView(adView);
                    AdHelper.loadBanner(this, adView);
                }
            }
            sliderView = findViewById(R.id.imageinfoSlider);
            sliderAdapter = new ImageSliderAdapter(this);
            sliderView.setSliderAdapter(sliderAdapter);
            sliderView.setIndicatorAnimation(IndicatorAnimation.WORM);
            sliderView.setSliderTransformAnimation(SliderTransformAnimation.SIMPLETRANSFORMATION);
            // With back-and-forth cycling and a scroll time of 4 seconds, three slides are shown
            // in the order 0, 1, 2, 1, 0, 1 and so on. Each step comes four seconds after the
            // last.
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setScrollTimeInSec(4);
            // Cycling is started only after direction, colors and interval are all set.
            sliderView.startAutoCycle();

            progressBar=findViewById(R.id.Progressbar);
            scrollView=findViewById(R.id.NestedScroolView);
//        *********************************************Gujarati g and e Language string Declaration***************************************
            gujaratiTitleView = findViewById(R.id.GujaratiTextView);
            englishTitleView = findViewById(R.id.EnglishTextView);
            gujaratiLayout = findViewById(R.id.GujaratiLinearlayout);
            englishLayout = findViewById(R.id.EnglishLinearlayout);

            gujaratiTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked again on each tap, so the panels stop switching if
                    // it is lost after the screen opened.
                    if (AdHelper2.isNetworkAvailable(AnimalInformationActivity.this)) {
                        englishLayout.setVisibility(View.GONE);
                        englishTitleView.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Because of this check, tapping the tab that is already open changes
                        // nothing for its own panel and never closes it. After any tap, only the
                        // tapped title's panel is visible.
                        if (gujaratiLayout.getVisibility() == View.GONE) {
                            gujaratiLayout.setVisibility(View.VISIBLE);
                            gujaratiTitleView.setBackgroundColor(Color.parseColor("#7ECFD8"));
                        }
                    } else {
                        AdHelper2.showNoInternetDialog(AnimalInformationActivity.this);
                    }
                }
            });

            englishTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follows the same rule as the Gujarati title, with the two panels' roles
                    // reversed.
                    if (AdHelper2.isNetworkAvailable(AnimalInformationActivity.this)) {
                        gujaratiLayout.setVisibility(View.GONE);
                        gujaratiTitleView.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (englishLayout.getVisibility() == View.GONE) {
                            englishLayout.setVisibility(View.VISIBLE);
                            englishTitleView.setBackgroundColor(Color.parseColor("#7ECFD8"));
                        }
                    } else {
                        AdHelper2.showNoInternetDialog(AnimalInformationActivity.this);
                    }
                }
            });
//        *********************************************G Language String Declaration***************************************
            gNameView = findViewById(R.id.GnameTextView);
            gDescriptionView = findViewById(R.id.GdescriptionTextView);
            gScientificView = findViewById(R.id.GScientificallyTextView);
            gGestationView = findViewById(R.id.GGestationPeriodTextView);
            gLifeSpanView = findViewById(R.id.GLifeSpanTextView);
            gMassView = findViewById(R.id.GMassTextView);
            gTropicalLevelView = findViewById(R.id.GTropicalLevelTextView);
            gDoYouKnowView = findViewById(R.id.GDoYouKnowTextView);

            gNameImage = findViewById(R.id.GnameImageview);
            gDescriptionImage = findViewById(R.id.GdescriptionImageview);
            gScientificImage = findViewById(R.id.GScientificallyImageview);
            gGestationImage = findViewById(R.id.GGestationPeriodImageview);
            gLifeSpanImage = findViewById(R.id.GLifeSpanImageview);
            gMassImage = findViewById(R.id.GMassImageview);
            gTropicalLevelImage = findViewById(R.id.GTropicalLevelImageview);
            gDoYouKnowImage = findViewById(R.id.GDoYouKnowImageview);

//        *********************************************E Language String Declaration***************************************
            eNameView = findViewById(R.id.EnameTextView);
            eDescriptionView = findViewById(R.id.EdescriptionTextView);
            eScientificView = findViewById(R.id.EScientificallyTextView);
            eGestationView = findViewById(R.id.EGestationPeriodTextView);
            eLifeSpanView = findViewById(R.id.ELifeSpanTextView);
            eMassView = findViewById(R.id.EMassTextView);
            eTropicalLevelView = findViewById(R.id.ETropicalLevelTextView);
            eDoYouKnowView = findViewById(R.id.EDoYouKnowTextView);

            eNameImage = findViewById(R.id.ENameImageview);
            eDescriptionImage = findViewById(R.id.EdescriptionImageview);
            eScientificImage = findViewById(R.id.EScientificallyImageview);
            eGestationImage = findViewById(R.id.EGestationPeriodImageview);
            eLifeSpanImage = findViewById(R.id.ELifeSpanImageview);
            eMassImage = findViewById(R.id.EMassImageview);
            eTropicalLevelImage = findViewById(R.id.ETropicalLevelImageview);
            eDoYouKnowImage = findViewById(R.id.EDoYouKnowImageview);

            // The engine is assigned before the speaker listeners are set. Each listener reads the
            // textToSpeech field when it is tapped, not when it is created.
            textToSpeech = AdHelper2.initTextToSpeech(this);

//        **********************************************G language text on Click*********************************
            gNameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gNameView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gDescriptionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gDescriptionView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gGestationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gGestationView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                }
            });

            // The scientific-name listener is registered after the gestation one here. Order does
            // not matter, since each listener is tied to its own icon.
            gScientificImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gScientificView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gLifeSpanImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gLifeSpanView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gMassImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gMassView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gTropicalLevelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gTropicalLevelView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            gDoYouKnowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = gDoYouKnowView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                }
            });
//        **********************************************E language text on Click*********************************
            eNameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eNameView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            eDescriptionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eDescriptionView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            eScientificImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eScientificView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                }
            });

            eGestationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eGestationView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            eLifeSpanImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eLifeSpanView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                }
            });
            eMassImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eMassView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

                }
            });

            eTropicalLevelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eTropicalLevelView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            eDoYouKnowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String toSpeak = eDoYouKnowView.getText().toString();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


//         ********************************************Load animal details*********************************
            // Content is hidden and the progress bar shown before the request is queued. Nothing
            // in this class reverses it, so AnimalCallback has to restore the views.
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Build the shared client only once
            if (ApiClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiClient.baseUrl);
                // A null factory is rejected with the message "factory == null" before it can
                // reach the converter list.
                // The converter must be added before build(), since only the builder's list at
                // build time is used for the new adapter.
                builder.addConverterFactory(GsonConverterFactory.create());
                ApiClient.retrofit = builder.build();
            }
            // create returns an implementation of the AnimalApi interface that sends its calls
            // through the shared client.
            AnimalApi api = ApiClient.retrofit.create(AnimalApi.class);
            // The category is read from the static AnimalSubCatgortActivity.categoryName as it is
            // at this moment. With pageIndex at 0, this requests page 1 of that category.
            animalCall = api.getAnimals(pageIndex + 1, AnimalSubCatgortActivity.categoryName);
            // enqueue runs the request asynchronously, and on Android Retrofit delivers the
            // outcome on the main thread. The callback is constructed with this activity.
            animalCall.enqueue(new AnimalCallback(this) );
        }
        else {
            // On the offline path only this dialog appears. No ads, slider, tab or speaker
            // listeners, speech engine or request are set up.
            AdHelper2.showNoInternetDialog(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
       // The no-argument Handler binds to the calling thread's Looper, which here is the main
       // thread. The counter update therefore runs there 500 ms after the pause.
       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes false, where onResume passes true, with the same tracker and live-user
                // names. The two calls form a pair for each pause and resume.
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName , false);
            }
        } , 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 1000 ms delay is longer than the 500 ms used in onPause. If pause comes at t = 0 and
        // resume at t = 200, the decrement runs at 500 and the increment runs at 1200, so the user
        // ends up counted live.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes true with the same two names that onPause uses, so each resume undoes the
                // pause's adjustment once both delays have elapsed.
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown releases the speech engine. It is skipped when onCreate took the offline path
        // and textToSpeech was never set.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
