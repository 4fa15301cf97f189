/*
 * Search screen for the song library: it lists songs in a RecyclerView, narrows the list on every
 * keystroke by a case-insensitive title match, and offers pull-to-refresh rescanning and a
 * play-all button. The adapter starts on the shared AppGlobals.library.songs and is switched to
 * this activity's filtered copy once the user types. A native ad banner is shown at the top. It is
 * requested only when AppState.nativeAd holds no cached ad, and each resume reuses that cached ad.
 * Ringtone changes that had to wait for write-settings permission finish in onActivityResult.
 */
package com.media.music.mp3.mp3player.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;
import app.data.EmptyViewHelper;
import app.media.Song;
import app.prefs.AppState;
import app.ringtone.MediaScanUtil;
import app.ui.NameComparator;
import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;
import app.ui2.SearchSongAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchSongActivity extends AppCompatActivity {

    public EditText searchEditText;
    public ImageView backButton;
    public LinearLayout noDataLayout;
    public FloatingActionButton playAllFab;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView songList;


    /**
     * Holds the current search result. It is cleared and refilled on each text change, then handed
     * to the adapter.
     */
    public List<Song> songs;
    public SearchSongAdapter adapter;
    public static final int DEFAULT_POSITION = 0;


    public SearchSongActivity() {
        // A copy, not the shared list, because the search handler clears this list on every
        // keystroke and must not empty AppGlobals.library.songs.
        this.songs = new ArrayList<>(AppGlobals.library.songs);
    }

    /**
     * Shows the shimmer placeholder, then either binds the cached AppState.nativeAd at once or
     * starts a new request whose callbacks swap the placeholder for the banner.
     */
    public final void loadNativeAd(Activity activity) {
        ShimmerFrameLayout shimmerView = findViewById(R.id.shimmer_view_container_banner);
        RelativeLayout nativeBanner = findViewById(R.id.relative_native_banner);
        NativeAdView adView = findViewById(R.id.ad_view);
        // The placeholder stays up and the banner stays hidden until an ad has been bound into
        // adView.
        shimmerView.setVisibility(View.VISIBLE);
        nativeBanner.setVisibility(View.GONE);
        // AppState.nativeAd is static, so an ad loaded here or elsewhere is reused instead of
        // being requested again.
        if (AppState.nativeAd == null) {
            String adUnitId = AppState.nativeAdId;
            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.e("aaaa.....", "Loading: ");
                    shimmerView.stopShimmer();
                    shimmerView.setVisibility(View.GONE);
                    nativeBanner.setVisibility(View.VISIBLE);
                    // The ad is cached before it is bound, so the next onResume takes the else
                    // branch and only rebinds it.
                    AppState.nativeAd = nativeAd;
                    populateNativeAdView(nativeAd, adView);
                }
            });
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A clicked ad is dropped and a replacement is requested right away. Clearing
                    // the cache first makes the recursive loadNativeAd call take the request
                    // branch.
                    AppState.nativeAd = null;
                    shimmerView.startShimmer();
                    shimmerView.setVisibility(View.VISIBLE);
                    nativeBanner.setVisibility(View.GONE);
                    loadNativeAd(activity);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure the placeholder is left visible and nothing is retried here. The
                    // next onResume sends a new request because the cache is null.
                    AppState.nativeAd = null;
                    shimmerView.setVisibility(View.VISIBLE);
                    nativeBanner.setVisibility(View.GONE);
                    Log.e("aaaa.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        } else {
            Log.e("aaaa.....", "Already Show...");
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
            nativeBanner.setVisibility(View.VISIBLE);
            Log.e("aaaa.....", "Already Show...");
            populateNativeAdView(AppState.nativeAd, adView);

        }
    }


    /**
     * Wires the layout's asset views into the NativeAdView and fills them from the ad, and only
     * then hands the ad to adView.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is registered first, so the null check on getMediaView guards the scale
        // and content calls when the layout lacks R.id.ad_media.
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        TextView bindHeadlineView = adView.findViewById(R.id.ad_headline);
        TextView GetIcon = adView.findViewById(R.id.ad_notification_view);
        TextView bind_AddView = adView.findViewById(R.id.ad_body);
        Button bindCallToActionButtonVie = adView.findViewById(R.id.ad_call_to_action);


        adView.setHeadlineView(bindHeadlineView);
        adView.setBodyView(bind_AddView);
        adView.setCallToActionView(bindCallToActionButtonVie);
        // The view returned by NativeAdBodyBinder is cast to TextView and passed on to
        // NativeAdCtaBinder. The order of these two calls is therefore fixed.
        bind_AddView = (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView);

        bindCallToActionButtonVie = (Button) NativeAdCtaBinder.bindCallToActionView(nativeAd, bind_AddView, adView);
        bindCallToActionButtonVie.setText(nativeAd.getCallToAction());
        // setNativeAd comes last, after the headline, body, call-to-action and media views are set
        // on adView, so the SDK can link the ad to those views.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // AppState.backPressCount is incremented after the default back handling has run.
        AppState.backPressCount = AppState.backPressCount + 1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);
        searchEditText = (EditText) findViewById(R.id.searchSongs);
        backButton = (ImageView) findViewById(R.id.backbtn);
        noDataLayout = (LinearLayout) findViewById(R.id.noData);
        playAllFab = (FloatingActionButton) findViewById(R.id.fabplayAll);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshSongs);
        songList = (RecyclerView) findViewById(R.id.list);
        RelativeLayout relativeAdLayout = findViewById(R.id.nativebanner);


        //Set Adapter
        songList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the shared library list itself, not on the songs copy, until the
        // first text change replaces it.
        adapter = new SearchSongAdapter(AppGlobals.library.songs, this);
        // setHasStableIds must be called before setAdapter. RecyclerView rejects the change once
        // an observer is registered.
        adapter.setHasStableIds(true);
        songList.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows built so they can be shown again without rebinding.
        songList.setItemViewCacheSize(20);
        songList.setDrawingCacheEnabled(true);
        songList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        songList.setAdapter(adapter);
        EmptyViewHelper.updateEmptyView(songList, noDataLayout);

//onclicks
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The global list is emptied and refilled by scanSongs with the "external" volume.
                // The adapter is then pointed back at that full list, so any typed filter is no
                // longer shown until the next keystroke.
                AppGlobals.library.songs.clear();
                AppGlobals.library.scanSongs(SearchSongActivity.this, "external");
                SearchSongActivity.this.adapter.songs = AppGlobals.library.songs;
                SearchSongActivity.this.adapter.notifyDataSetChanged();
                EmptyViewHelper.updateEmptyView(SearchSongActivity.this.songList, SearchSongActivity.this.noDataLayout);
                // Stops the refresh spinner once the rescan call has returned and the list and
                // empty view have been updated.
                SearchSongActivity.this.refreshLayout.setRefreshing(false);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The filtered list is rebuilt from scratch on each change. This works because
                // songs is a separate ArrayList and not the library list.
                SearchSongActivity.this.songs.clear();
                String query = charSequence.toString().toLowerCase();
                // An empty query restores every library song.
                if (query.length() == 0) {
                    SearchSongActivity.this.songs.addAll(AppGlobals.library.songs);
                } else {
                    int index = 0;
                    while (index < AppGlobals.library.songs.size()) {
                        // Both sides are lowercased. For example, query "Love" becomes "love" and
                        // matches the title "Lovely Day" as "lovely day", but a song titled
                        // "Glove" also matches, since this is a substring test.
                        if (AppGlobals.library.songs.get(index).title.toLowerCase().contains(query.toLowerCase())) {
                            SearchSongActivity.this.songs.add(AppGlobals.library.songs.get(index));
                        }
                        index++;
                    }
                }
                // A fresh LinearLayoutManager is installed on every keystroke, which starts the
                // list again from its first row.
                SearchSongActivity.this.songList.setLayoutManager(new LinearLayoutManager(SearchSongActivity.this));
                // Results are ordered by NameComparator.instance, not by library order.
                Collections.sort(SearchSongActivity.this.songs, NameComparator.instance);

                SearchSongActivity.this.adapter.songs = SearchSongActivity.this.songs;
                SearchSongActivity.this.adapter.notifyDataSetChanged();
                // Runs after every filter pass, so an empty result shows the no-data layout.
                EmptyViewHelper.updateEmptyView(SearchSongActivity.this.songList, SearchSongActivity.this.noDataLayout);
            }
        });


        playAllFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks the whole library, not the filtered result. Play-all queues every library
                // song even while a search is active.
                if (AppGlobals.library.songs == null || AppGlobals.library.songs.size() <= 0) {
                    Toast.makeText(SearchSongActivity.this, "No data to play", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The queue is a new list holding a copy of the library's contents, so a later
                // clear and rescan in onRefresh does not empty it.
                AppGlobals.queue = new ArrayList<>();
                AppGlobals.queue.addAll(AppGlobals.library.songs);
                AppGlobals.musicService.setQueue(AppGlobals.queue);
                AppGlobals.musicService.play();
                Intent intent = new Intent(SearchSongActivity.this, CurrentPlayingList.class);
                // CurrentPlayingList receives "All Songs" as its title through the "playlistname"
                // extra.
                intent.putExtra("playlistname", "All Songs");
                startActivity(intent);


            }
        });


    }

    /** Back from the system's write-settings page (request 3 of the rows' "set as"): the tone waiting in MediaScanUtil is set. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user can come back from the settings page without granting access. In that case
        // canWrite is false and the pending tone is left unset.
        if (requestCode == 3 && Settings.System.canWrite(this)) {
            adapter.setAsRingtone(MediaScanUtil.pendingPath, MediaScanUtil.pendingName, MediaScanUtil.pendingType, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen either rebinds the cached ad or
        // retries a load that failed earlier.
        loadNativeAd(this);
    }
}
