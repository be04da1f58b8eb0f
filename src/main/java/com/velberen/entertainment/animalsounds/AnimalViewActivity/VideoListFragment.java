/*
 * Shows a single-column list of videos fetched page by page through Retrofit, with native ad slots
 * in the rows and interstitial or rewarded ad flows that end by starting another activity.
 * onCreateView wires the list, a scroll listener that requests the next page once the last item is
 * visible, and a refresh icon shown after a failed request. loadVideoPage installs a new adapter
 * for each non-empty page and updates currentPage and lastPage. The loading flag keeps page
 * requests from overlapping.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.animalsounds2019.SpleshActivity;
import com.velberen.entertainment.animalsounds.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged video list. Ad callbacks in showRewardAd and showInterstitialAd always end in
 * startNextIntent, whether the ad showed, failed or was dismissed.
 */
public class VideoListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView refreshImage;
    public VideoAdapter adapter;
    /**
     * Static, so every instance of the fragment shares it. loadVideoPage replaces it with each
     * response's list, and the adapter built from it filters that same list in place.
     */
    public static List<Video> currentVideos;
    public ProgressBar progressBar;
    /**
     * True from the moment a page request is sent. The scroll listener starts no request while it
     * is set, and loadVideoPage's onResponse clears it.
     */
    public boolean loading = false;
    /**
     * Set when the server's current page reaches its page count; after that, scrolling requests no
     * more pages.
     */
    public boolean lastPage = false;
    /**
     * Last page number reported by the server. Requests ask for currentPage + 1: the first load
     * with 0 fetches page 1, and after page 3 arrives both scrolling and refresh ask for page 4.
     */
    public int currentPage = 0;
    public static int totalPages;
    /**
     * Started by startNextIntent at the end of every ad flow, so it must be assigned before either
     * ad method runs.
     */
    public Intent nextIntent;
    public InterstitialAd interstitialAd;
    public GridLayoutManager layoutManager;
    public Call<VideoResponse> call;
    public RewardedAd rewardedAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_video, container,false);
        recyclerView = view.findViewById(R.id.LanguageVideoRecyclerView);

        // Span count 1 with vertical orientation and no reversal, so the grid manager lays rows
        // out as a plain list.
        layoutManager = new GridLayoutManager(requireActivity(),1, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);


        progressBar  = view.findViewById(R.id.Progressbar);
        refreshImage = view.findViewById(R.id.RefreshImageview);
        refreshImage.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (!loading && !lastPage) {
                    // Fires when the last adapter item is on screen: with 8 as the first visible
                    // position and 3 visible children, a list of 11 items meets the test. On an
                    // empty list firstVisibleItem is -1, and the second check blocks the request.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {

                        progressBar.setVisibility(View.VISIBLE);
                        // Setting loading before enqueueing keeps further scroll events from
                        // sending duplicate requests for the same page.
                        loading = true;
                        call = ApiClient.getInstance().create(VideoApi.class).getVideos(currentPage+1);
                        call.enqueue(new NextPageCallback(VideoListFragment.this));
                    }
                }
            }



            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideoPage(currentPage);
            }
        });

        // The initial load runs with currentPage 0 and so requests page 1.
        loadVideoPage(currentPage);
        return  view;
    }
    public final void startNextIntent(){
            startActivity(nextIntent, null);
    }

    /**
     * The int argument is ignored. This only starts nextIntent.
     */
    public static void startNextIntentOf(VideoListFragment videoListFragment, int ignored) {
        videoListFragment.startNextIntent();
    }

    /**
     * Builds a rewarded ad from the admob unit at AdHelper2's chosen index, starts loading it and
     * shows the loading dialog. The listener below then either shows the ad or counts a failure
     * and moves on.
     */
    public final void showRewardAd(final int position) {

        rewardedAd = AdHelper.getInstance().createRewardedAd(requireActivity(), SpleshActivity.admobInterstitialAds.get(AdHelper2.admobInterstitialIndex));
        rewardedAd.loadAd(new AdRequest.AdRequestBuilder().build());
        AdHelper2.showLoadingDialog(requireActivity());

        rewardedAd.setAdListener(new RewardedAdListener(){
            @Override
            public void onAdLoaded() {
                // When the ad is ready it is shown, the dialog is dismissed and navigation waits
                // for onAdClosed. Otherwise a failure is counted, the dialog is dismissed and
                // nextIntent is started at once.
                if(rewardedAd.isLoaded() && rewardedAd != null){
                    rewardedAd.show();
                    AdHelper2.loadingDialog.dismiss();
                }else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();
                    startNextIntent();
                }
            }

            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();
                startNextIntentOf(VideoListFragment.this, position);
            }

            @Override
            public void onAdClicked() {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialClickEvent);
            }

            @Override
            public void onAdClosed() {
                AdHelper2.loadingDialog.dismiss();
                // Dropping the reference lets the next showRewardAd build a fresh ad; the
                // impression is counted only after the ad closes.
                rewardedAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.admobInterstitialImpressionEvent);
                startNextIntent();
            }

        });

    }
    public final void showInterstitialAd(final int position) {
        // Same flow as showRewardAd, but with the interstitial unit at fbInterstitialIndex and the
        // listener attached through AdManager.
        interstitialAd = AdManager.getInstance().createInterstitialAd(requireActivity(), SpleshActivity.fbInterstitialAds.get(AdHelper2.fbInterstitialIndex));
        interstitialAd.loadAd();
        AdHelper2.showLoadingDialog(requireActivity());
        AdManager.setInterstitialListener(interstitialAd, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dismissed ad is destroyed and cleared before navigating on; onError checks
                // for null because the field may already be cleared.
                interstitialAd.destroy();
                interstitialAd = null;
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialImpressionEvent);
                startNextIntent();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                AdHelper2.loadingDialog.dismiss();

                startNextIntent();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Shows the ad only when the reference is still set and reports loaded. Any other
                // case counts a failure and navigates on immediately.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AdHelper2.loadingDialog.dismiss();
                } else {
                    AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialFailedEvent);
                    AdHelper2.loadingDialog.dismiss();

                    startNextIntent();
                }
            }
            @Override
            public void onAdClicked(Ad ad) {
                AdHelper2.incrementCounter(AdHelper2.adsTrackerName,AdHelper2.facebookInterstitialClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Requests page index + 1. On a successful response with a non-null body and a non-empty list,
     * it shows only that page's videos through a new adapter, so the list is replaced rather than
     * appended to.
     */
    public final void loadVideoPage(int index) {
        // The icon stays hidden while the request runs; only onFailure makes it visible again.
        refreshImage.setVisibility(View.GONE);
        loading = true;
        call = ApiClient.getInstance().create( VideoApi.class).getVideos(index+1);
        call.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                loading = false;
                // Loading ends and the progress bar hides on any response, even an unsuccessful
                // one.
                progressBar.setVisibility(View.GONE);

                if(response.isSuccessful()){
                    VideoResponse videoResponse = response.body();
                    if (videoResponse != null) {
                        currentVideos = videoResponse.videos;
                        int totalPages = videoResponse.totalPages;

                        // An empty page leaves the previous adapter, currentPage and lastPage
                        // unchanged.
                        if (!currentVideos.isEmpty()) {
                            adapter = new VideoAdapter(currentVideos);
                            recyclerView.setAdapter(adapter);
                            currentPage = videoResponse.currentPage;
                            // For example, currentPage 5 with totalPages 5 sets lastPage, and
                            // scroll loading stops.
                            if (currentPage >= totalPages) {
                                lastPage = true;
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // On failure only the refresh icon changes; tapping it calls loadVideoPage again.
                refreshImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adapter over the list it is given, with a title filter. videos is that same list object,
     * here currentVideos, and filtering rewrites it in place, while allVideos keeps the unfiltered
     * copy that each filter pass starts from.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> implements Filterable {
        public List<Video> videos;

        public VideoAdapter(List<Video> videos) {
            this.videos = videos;
            this.allVideos = new ArrayList<>(videos); // copy for filtering
        }


        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = VideoListFragment.this.getLayoutInflater().inflate(R.layout.video_item, parent, false);
            new ActivityTracker(VideoListFragment.this.requireActivity());

            // Each new view holder re-picks the ad unit indices when the network is available, or
            // shows the no-internet dialog otherwise.
            if(AdHelper2.isNetworkAvailable(VideoListFragment.this.requireActivity())){
                AdHelper2.pickFacebookAdIndices();
                AdHelper2.pickAdmobAdIndices();
            }
            else {
                AdHelper2.showNoInternetDialog(VideoListFragment.this.requireActivity());
            }
            return new VideoViewHolder(view);
        }


        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            // Positions 0, 5, 10 and so on show the ad container. Every other row hides it, which
            // also hides an ad container left visible on a recycled holder.
            if (position % 5 == 0) {
                VideoViewHolder.getScrollView(holder).setVisibility(View.VISIBLE);

                // adsType 1 loads a Facebook native ad and 2 an AdMob one, each only when its
                // status string is 0; matches needs the whole string to equal the digit.
                if (SpleshActivity.adsType.matches("1")) {
                  if(SpleshActivity.fbNativeStatus.matches("0")){
                      AdManager.showNativeAd(VideoListFragment.this.requireActivity(), holder.nativeAdLayout, SpleshActivity.fbNativeAds.get(AdHelper2.fbNativeIndex));

                  }
                } else if (SpleshActivity.adsType.matches("2")) {
                    if(SpleshActivity.admobNativeStatus.matches("0")){
                        AdHelper.loadNativeAd(VideoListFragment.this.requireActivity(), SpleshActivity.admobNativeAds.get(AdHelper2.admobNativeIndex), holder.adFrame);

                    }
                }

            } else {
                VideoViewHolder.getScrollView(holder).setVisibility(View.GONE);
            }
            // The thumbnail URL is built from the video id.
            String thumbnailUrl = "https://img.youtube.com/vi/" + videos.get(position).getVideoId() + "/0.jpg";
            holder.titleText.setText(videos.get(position).getTitle());
            Glide.with(VideoListFragment.this.requireActivity()).load(thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(holder.thumbnail);

            holder.itemView.setOnClickListener(new VideoClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
        public List<Video> allVideos;

        @Override
        public Filter getFilter() {
            return videoFilter;
        }

        public Filter videoFilter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                List<Video> filteredList = new ArrayList<>();
                // A null or empty query restores the full list. Otherwise the query is lowercased
                // and trimmed, and a title matches when its lowercase form contains it: "Cat "
                // becomes "cat", which matches "Wild Cats".
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(allVideos);
                } else {
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (Video item : allVideos) {
                        if (item.title.toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills the list instance the adapter reads, then redraws all rows.
                videos.clear();
                videos.addAll((List) results.values);
                notifyDataSetChanged();
            }

        };

    }
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView titleText;
        public final NativeAdLayout nativeAdLayout;
        public final FrameLayout adFrame;

        public final ScrollView scrollView;
        public VideoViewHolder(View itemView) {
            super(itemView);
            scrollView = itemView.findViewById(R.id.NativeScrollview);
            thumbnail = itemView.findViewById(R.id.ThumbhImageView);
            titleText = itemView.findViewById(R.id.Titelname);
            nativeAdLayout = itemView.findViewById(R.id.NativeAdLayout);
            adFrame = itemView.findViewById(R.id.NativeAdsFramelayout);
            titleText.setSelected(true);

        }
        public static ScrollView getScrollView(VideoViewHolder videoViewHolder) {
            return videoViewHolder.scrollView;
        }
    }
}
