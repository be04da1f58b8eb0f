/*
 * Shows a two-column grid of sub-categories loaded page by page from a remote service, with a
 * banner ad at the top and an ad decision before each item opens the next screen. onCreate runs
 * only when the network is available: it picks ad indices, sets up the banner, builds the grid
 * with a scroll listener, and enqueues the first page with FirstPageCallback. Later pages come
 * from loadNextPage when the listener sees the end of the list. On a click, handleItemClick uses
 * the click counter and splash settings to show a Facebook interstitial or a rewarded ad, or to
 * call proceedToNextScreen directly; the ads' close and failure callbacks also call it. onPause
 * and onResume adjust a user session counter after short delays.
 */
package com.velberen.animalsounds2019.Activitys.AnimalSubCategory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.CategoryClickListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdManager;
import com.bumptech.glide.Glide;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.InfoClickListener;
import retrofit2.Call;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.CategoryItem;
import retrofit2.Callback;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.PageResponse;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAdListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdRequest;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BannerAdView;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.RewardedAd;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdLoadError;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ActivityTracker;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.BaseActivity;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiConstants;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiClient;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ApiService;
import retrofit2.Response;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.FirstPageCallback;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class AnimalSubCatgortActivity extends BaseActivity {
    // UI Components
    public NativeAdLayout nativeAdLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public GridLayoutManager gridLayoutManager;
    public CategoryAdapter adapter;

    // Pagination State
    public static List<CategoryItem> subCategories;
    /**
     * Last page number the server reported. Requests always ask for currentPage + 1, so the
     * starting value 0 makes page 1 the first request.
     */
    public int currentPage = 0;
    /**
     * Blocks the scroll listener from starting another request while one is in flight. It is
     * cleared when the request answers or fails.
     */
    public boolean isLoading = false;
    /**
     * Set once the reported page reaches totalPages; after that the scroll listener never requests
     * again for this activity instance.
     */
    public boolean isLastPage = false;

    // Ad & Navigation State
    public Intent nextIntent;
    public static int selectedIndex;
    public static String categoryName;
    /**
     * Built fresh for each ad-eligible click and set back to null when the ad is dismissed or
     * errors.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    // API
    public Call<PageResponse> dataCall;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_sub_catgort);

        // Fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new ActivityTracker(this);

        // All setup, including the grid and the first request, sits inside this check; offline,
        // only the dialog is shown and recyclerView, progressBar and adapter stay unset.
        if (AdHelper2.isNetworkAvailable(this)){
            // Pre-compute random ad indices
            AdHelper2.pickFacebookAdIndices();
            // The indices chosen here select ad unit ids from the splash lists, both for the
            // banner below and for the interstitial and rewarded ads shown later on clicks.
            AdHelper2.pickAdmobAdIndices();

            // ── Ad setup ──
            nativeAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // adsType "1" picks the Facebook native banner and "2" the AdMob banner; each is
            // loaded only when its status string is "0". matches compares the whole string as a
            // regex, which for these plain digits acts as equality.
            if(SpleshActivity.adsType.matches("1")) {
                if (SpleshActivity.fbNativeBannerStatus.matches("0")) {
                    AdManager.loadNativeBanner(this, nativeAdLayout, SpleshActivity.fbNativeBannerAds.get(AdHelper2.fbNativeBannerIndex));
                }
            } else if (SpleshActivity.adsType.matches("2")) {
                if(SpleshActivity.admobBannerStatus.matches("0")) {
                    LinearLayout adContainer = findViewById(R.id.bannerId);
                    BannerAdView bannerAdView = new BannerAdView(this);
                    bannerAdView.setAdUnitId(SpleshActivity.admobBannerAds.get(AdHelper2.admobBannerIndex));
                    adContainer.addView(bannerAdView);
                    AdHelper.loadBanner(this, bannerAdView);
                }
            }

            // ── UI initialization ──
            progressBar = findViewById(R.id.Progressbar);
            recyclerView = findViewById(R.id.SubCategoryRecyclerView);

            // Two columns, vertical scrolling, not reversed.
            gridLayoutManager =
                    new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Example: with 20 items loaded, the first visible at position 14 and 6
                    // children on screen, 14 + 6 >= 20, so the next page is requested.
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        if ((visibleItemCount + firstVisibleItem
                                >= totalItemCount) && firstVisibleItem >= 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Passing currentPage makes loadNextPage request the page after the
                            // last one reported.
                            loadNextPage(currentPage);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });

            // Load categories
            isLoading = true;

            // isLoading is raised first so the scroll listener cannot start a second request
            // before this one answers.
            dataCall = ApiClient.getInstance().create(ApiService.class)
                    .getSubCategories(currentPage + 1, ApiConstants.page_item_number);

            // loadNextPage only appends when subCategories already holds items and it writes into
            // adapter, so both must be filled by the time later pages arrive.
            dataCall.enqueue(new FirstPageCallback(this));
        }
        else {
            AdHelper2.showNoInternetDialog(this);
        }
    }

    /**
     * Starts whatever nextIntent holds, so it has to be assigned before any click path reaches
     * here.
     */
    public final void proceedToNextScreen() {
        startActivity(nextIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The counter update runs 500 ms after pausing with false as its last argument; onResume
        // makes the matching call with true after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //adjust user session counter here
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, false);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //update user session counter here
                AdHelper2.adjustCounter(AdHelper2.userTrackerName, AdHelper2.liveUserName, true);
            }
        }, 1000);
    }

    // ===============================
    // ViewHolder
    // ===============================

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final ImageView categoryImage;
        public final TextView nameText;
        public final LinearLayout infoLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.categoryImages);
            nameText = itemView.findViewById(R.id.categoryName);
            infoLayout = itemView.findViewById(R.id.informationLinearlayout);
            // A selected TextView is needed for marquee ellipsizing to scroll; without it a long
            // name would stay static.
            nameText.setSelected(true);
        }
    }

    // ===============================
    // Adapter
    // ===============================

    public class CategoryAdapter
            extends RecyclerView.Adapter  implements Filterable {

        /**
         * The list the grid shows. The constructor stores the caller's list itself, not a copy,
         * and after loadNextPage it is subCategories itself, so filtering rewrites that list in
         * place.
         */
        public List<CategoryItem> displayedItems;
        /**
         * Unfiltered snapshot that every filter searches; it must be rebuilt whenever new items
         * arrive or they cannot be found by filtering.
         */
        public List<CategoryItem> allItems;

        public CategoryAdapter(List<CategoryItem> list) {
            displayedItems = list;
            allItems = new ArrayList<>(list);
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
            CategoryViewHolder vh =
                    (CategoryViewHolder) holder;

            vh.nameText.setText(displayedItems.get(position).name);

            // The image skips Glide's memory cache but keeps both original and resized copies on
            // disk, so rebinding reloads from disk rather than memory.
            Glide.with(AnimalSubCatgortActivity.this)
                    .load(displayedItems.get(position).imageUrl)
                    .placeholder(R.drawable.loadimgbg)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.categoryImage);

            // position indexes displayedItems at bind time; under an active filter it differs from
            // the item's index in allItems or subCategories.
            vh.itemView.setOnClickListener(new CategoryClickListener(this, position));
            vh.infoLayout.setOnClickListener(new InfoClickListener(this, position));
        }

        public Filter filter =
                new Filter() {

                    @Override
                    public FilterResults performFiltering(CharSequence constraint) {

                        List<CategoryItem> filtered =
                                new ArrayList<>();

                        // A null or empty query restores every item from allItems.
                        if (constraint == null || constraint.length() == 0) {
                            filtered.addAll(allItems);
                        } else {
                            // Only the query is trimmed; names are lowercased but not trimmed.
                            // Example: "  Cat " becomes "cat" and matches "Wildcat".
                            String query =
                                    constraint.toString().toLowerCase().trim();

                            for (CategoryItem item : allItems) {
                                if (item.name.toLowerCase().contains(query)) {
                                    filtered.add(item);
                                }
                            }
                        }

                        FilterResults results = new FilterResults();
                        results.values = filtered;
                        return results;
                    }

                    @Override
                    public void publishResults(
                            CharSequence constraint,
                            FilterResults results) {

                        // Runs on the main thread after performFiltering, which the Filter class
                        // runs on a worker thread; clearing and refilling keeps the same list
                        // object the adapter holds.
                        displayedItems.clear();
                        displayedItems.addAll((List<CategoryItem>) results.values);
                        notifyDataSetChanged();
                    }
                };

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.subcategory_item, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    /**
     * page is the last loaded page number; the request is for page + 1 with the configured page
     * size.
     */
    public void loadNextPage(int page) {
        isLoading = true;
        dataCall = ApiClient.getInstance().create(ApiService.class)
                .getSubCategories(page + 1, ApiConstants.page_item_number);

        dataCall.enqueue(new Callback<PageResponse>() {
            @Override
            public void onResponse(Call<PageResponse> call, Response<PageResponse> response) {

                // The flag and spinner are reset before the body is checked, so an unsuccessful or
                // empty response still lets the next scroll try again.
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    PageResponse pageResponse = response.body();
                    if (pageResponse != null) {

                        // New items are appended only when earlier items exist; if the first page
                        // came back empty, nothing is ever added here.
                        if (!subCategories.isEmpty()) {
                            subCategories.addAll(pageResponse.items); // Add new items to the existing list

                            // Pointing displayedItems at the full list drops any active filter,
                            // and the rebuilt allItems lets later filters see the new items.
                            adapter.displayedItems = subCategories; // Update adapter data
                            adapter.allItems = new ArrayList<>(subCategories);
                            adapter.notifyDataSetChanged(); // Notify adapter

                            int totalPages = pageResponse.totalPages;
                            // Example: the server reports page 5 of totalPages 5, so 5 >= 5 sets
                            // isLastPage and paging stops.
                            currentPage = pageResponse.page;
                            if (currentPage >= totalPages) {
                                isLastPage = true;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<PageResponse> call, Throwable t) {
                // currentPage is left unchanged, so the next scroll to the end requests the same
                // page again.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The click counter is updated before the modulo test. For example, with delayClick 3,
     * clicks 3, 6, 9 are eligible for an ad. All intervals used here must be non-zero or the
     * modulo throws ArithmeticException.
     */
    public void handleItemClick(int itemPosition) {
        //call click counter here
        AdHelper2.updateAdCounter(this);

        // Clicks that are not a multiple of delayClick go straight on. On multiples, the inner
        // rules apply only when adsChangeClick and delayDay are both 0; otherwise adsType alone
        // picks the ad.
        if ((AdManager.clickCount) % SpleshActivity.delayClick == 0) {
            if ((SpleshActivity.adsChangeClick == 0) && (SpleshActivity.delayDay == 0)) {
                // With delayClick 1 and neither show-click value equal to 1, each network's own
                // interval decides. Example: fbAdsShowClick 3, admobAdsShowClick 2; click 6
                // divides both, click 3 only the Facebook one, click 4 only the AdMob one.
                if ((SpleshActivity.delayClick == 1) && (SpleshActivity.fbAdsShowClick != 1) && (SpleshActivity.admobAdsShowClick != 1)) {
                    if (((AdManager.clickCount) % SpleshActivity.fbAdsShowClick == 0) && ((AdManager.clickCount) % SpleshActivity.admobAdsShowClick == 0) && (SpleshActivity.admobInterstitialStatus.matches("0"))) {
                        // When both intervals divide the count and AdMob is enabled, the rewarded
                        // ad wins regardless of adsType or the Facebook status.
                        showRewardedAd(itemPosition);
                    } else if (SpleshActivity.fbInterstitialStatus.matches("0") && ((AdManager.clickCount) % SpleshActivity.fbAdsShowClick == 0)) {
                        showInterstitialAd(itemPosition);
                    } else if (SpleshActivity.admobInterstitialStatus.matches("0") && ((AdManager.clickCount) % SpleshActivity.admobAdsShowClick == 0)) {
                        showRewardedAd(itemPosition);
                    } else {
                        proceedToNextScreen();
                    }
                } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                    showInterstitialAd(itemPosition);
                } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                    showRewardedAd(itemPosition);
                }
                else {
                    proceedToNextScreen();
                }
            } else if (SpleshActivity.adsType.matches("1") && SpleshActivity.fbInterstitialStatus.matches("0")) {
                showInterstitialAd(itemPosition);
            } else if (SpleshActivity.adsType.matches("2") && SpleshActivity.admobInterstitialStatus.matches("0")) {
                showRewardedAd(itemPosition);
            }
            else {
                proceedToNextScreen();
            }
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * Static bridge the rewarded ad's load-failure callback uses to open the next screen.
     */
    public static void proceed(AnimalSubCatgortActivity activity, int position) {
        activity.proceedToNextScreen();
    }
    /**
     * A new rewarded ad is created on each call, using the AdMob interstitial id list at
     * admobInterstitialIndex.
     */
    public final void showRewardedAd(int position) {
        // Create the rewarded ad
        rewardedAd = AdHelper.getInstance()
                .createRewardedAd(this, SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));

        // Load the ad
        // The loading dialog stays up until one of the listener callbacks dismisses it; each
        // callback does.
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());

        // Show loading dialog
        AdHelper2.showLoadingDialog(this);

        // Set listener for ad callbacks
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded() {
                // Ad is ready to be shown
                if (rewardedAd.isLoaded()) {
                    if (rewardedAd != null) {
                        rewardedAd.show();
                        AdHelper2.loadingDialog.dismiss();
                        return;
                    }
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                proceedToNextScreen();
            }

            @Override
            public void onAdFailedToLoad(AdLoadError error) {
                // Handle ad load failure
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                // Failure counts a failed event, then opens the next screen through the static
                // proceed helper.
                proceed(AnimalSubCatgortActivity.this, position);
            }

            @Override
            public void onAdClosed() {
                // Ad was dismissed (closed by user)
                AdHelper2.loadingDialog.dismiss();
                // Dropping the reference after close means the next ad-eligible click builds a new
                // ad.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialImpressionEvent);
                // Navigation waits until the ad is closed, so the user returns to the next screen,
                // not this grid.
                proceedToNextScreen();
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.admobInterstitialClickEvent);
            }
        });
    }

    public final void showInterstitialAd(int position) {
        // The interstitial is created per click with the id chosen by fbInterstitialIndex.
        interstitialAd = AdManager.getInstance()
                .createInterstitialAd(this, SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(this);
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dismissed ad is destroyed and cleared before navigation; a later click
                // builds a new one.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.facebookInterstitialImpressionEvent);
                proceedToNextScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The null check covers an ad already cleared by dismissal or error; in that case,
                // or if it is not loaded, the attempt is counted as failed and the next screen
                // opens.
                if ((interstitialAd != null) && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                            AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    proceedToNextScreen();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Guarded because dismissal may already have destroyed and cleared the ad.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                proceedToNextScreen();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are only counted; navigation still waits for onInterstitialDismissed.
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,
                        AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
