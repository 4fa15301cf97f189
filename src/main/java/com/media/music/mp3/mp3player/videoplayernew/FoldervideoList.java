/*
 * Lists videos from a shared static list, plays the one the user taps and shows a native ad.
 * onCreate binds a MediaListAdapter over VideoGalleryFragment.videoItems, with a click listener
 * built from this activity. playVideo checks that the tapped clip lasts at least one second, saves
 * the list as the play queue and opens MainActivity at the matching position. onResume calls
 * loadNativeAd, which shows a shimmer placeholder and then either fills the ad view from the ad
 * cached in AppState.nativeAd or requests a new one. Clicking an ad clears that cache and loads a
 * replacement.
 */
package com.media.music.mp3.mp3player.videoplayernew;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayerPrefs;
import app.prefs.AppState;
import app.prefs.PreferenceStore;
import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;
import app.video.list.ItemClickListener;
import app.video.list.MediaListAdapter;
import app.video.list.VideoGalleryFragment;

import adutil.AdLog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.vplayer.MainActivity;

import com.google.android.gms.ads.nativead.NativeAd;

import handlers.FolderVideoClickListener;

import app.video.VideoEntry;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import ads.bridge.fo;
import ads.bridge.fy;
import ads.bridge.gl;
import ads.bridge.go;
import ads.bridge.mm;
import ads.bridge.oo;
import ads.bridge.po;
import ads.bridge.s00;
import ads.bridge.sl;
import ads.bridge.ul;
import ads.bridge.wl;
import ads.bridge.yk;

public class FoldervideoList extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onCreate; playVideo uses it to set the next-video flag around saving the queue.
     */
    public PlayerPrefs playerPrefs;
    public PreferenceStore timePrefs;
    public MediaListAdapter adapter;
    public RecyclerView videoGrid;
    /**
     * Built during field initialization with this activity, before onCreate runs, and handed to
     * the adapter in onCreate.
     */
    public ItemClickListener clickListener = new FolderVideoClickListener(this);

    /**
     * Static, so it takes the activity as a parameter. i indexes MediaListAdapter.items, while the
     * position sent to the player is found in VideoGalleryFragment.videoItems by comparing paths.
     */
    public static void playVideo(FoldervideoList videoPlaylistActivity, int i) {
        Log.e("aaaaa", "onIImageItemClick   : " + i);
        VideoEntry it = (VideoEntry) MediaListAdapter.items.get(i);
        String mediaPath = String.valueOf(it.path);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String duration = null;
        try {
            mediaMetadataRetriever.setDataSource(mediaPath);
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // A file that was removed or cannot be read gets the toast below.
        }
        // The duration is in milliseconds. A value of "850"
        // shows the toast and "1000" plays. A missing duration shows the toast too.
        if (duration != null && Long.parseLong(duration) >= 1000) {
            String path = String.valueOf(it.path);
            // Scans every entry, adds each VideoEntry to pendingItems, and launches the player
            // when an entry's path equals the tapped path. Items that are not VideoEntry objects
            // are skipped but still advance index, so position is the index in the full list.
            // Example: if entry 0 is not a VideoEntry and entry 2 matches, position is 2 and count
            // is the list size.
            for (int index = 0; index < VideoGalleryFragment.videoItems.size(); index++) {
                Object item = VideoGalleryFragment.videoItems.get(index);
                if (item instanceof VideoEntry) {
                    VideoGalleryFragment.pendingItems.add(item);
                    Log.e("akki", "laa : " + index);
                    String path2 = String.valueOf(((VideoEntry) VideoGalleryFragment.videoItems.get(index)).path);
                    Log.e("akki", "ss : " + path);
                    Log.e("akki", "ss1 : " + path2);
                    if (path.equals(path2)) {

                        // The flag is cleared while VideoEntry.saveQueue stores the whole
                        // videoItems list, and it is set again before the intent is built.
                        videoPlaylistActivity.playerPrefs.setNxtVideoPresent(false);
                        VideoEntry.saveQueue(videoPlaylistActivity, VideoGalleryFragment.videoItems);
                        videoPlaylistActivity.playerPrefs.setNxtVideoPresent(true);

                        // MainActivity receives the path, the list size as count and the matching
                        // index as position. AppState.fromFolder is set just before the start.
                        Intent intent = new Intent(videoPlaylistActivity, MainActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("count", VideoGalleryFragment.videoItems.size());
                        intent.putExtra("position", index);
                        Log.e("akki", "passed position == " + index);
                        AppState.fromFolder = true;
                        videoPlaylistActivity.startActivity(intent);
                    }
                }
            }
            // Returning after the scan means the toast below is reached only for clips shorter
            // than one second or without a readable duration.
            return;
        }
        Toast.makeText(videoPlaylistActivity, "Can't Play This Video", Toast.LENGTH_SHORT).show();
    }

    /**
     * Always shows the shimmer and hides the ad container first, and each branch reveals the
     * container once an ad is available. A request is made only when AppState.nativeAd is null, so
     * repeated onResume calls reuse one cached ad. The views come from this activity's layout,
     * while the loader uses the activity argument.
     */
    public final void loadNativeAd(final Activity activity) {
        final ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container_banner);
        final RelativeLayout rlAdContainer = findViewById(R.id.relative_native_banner);
        final NativeAdView adView = findViewById(R.id.ad_view);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        rlAdContainer.setVisibility(View.GONE);

        if (AppState.nativeAd == null) {
            // Builds the native ad loader through the ads SDK internals and requests an ad
            String adUnitId = AppState.nativeAdId;
            Preconditions.checkNotNull(activity, "context cannot be null");
            ul clientFactory = wl.f.b;
            fy adapterCreator = new fy();
            mm loaderBuilder = (mm) new sl(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);

            // Runs when an ad arrives. It stops the shimmer, shows the container, caches the ad in
            // AppState.nativeAd for later calls and binds it into adView.
            NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    Log.e("aaaa.....", "Loading: ");
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    rlAdContainer.setVisibility(View.VISIBLE);
                    AppState.nativeAd = nativeAd;
                    populateAdView(nativeAd, adView);

                }
            };
            // A RemoteException while registering the listener is only logged, and loading
            // continues without that callback.
            try {
                loaderBuilder.H1(new s00(nativeAdLoadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A clicked ad is dropped from the cache and the placeholder is shown again,
                    // so the recursive loadNativeAd call takes the request branch and fetches a
                    // fresh ad.
                    AppState.nativeAd = null;
                    shimmerFrameLayout.startShimmer();
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    rlAdContainer.setVisibility(View.GONE);

                    loadNativeAd(activity);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // On failure the cache is cleared and the shimmer stays visible without being
                    // stopped, so the placeholder remains. This handler makes no retry.
                    AppState.nativeAd = null;
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    rlAdContainer.setVisibility(View.GONE);
                    Log.e("aaaa.....", "onAdFailedToLoad: " + adError);
                }
            };
            try {
                loaderBuilder.V2(new yk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            AdLoader adLoader;
            // If building throws RemoteException, the catch still assigns adLoader, so the request
            // step below always has a loader.
            try {
                adLoader = new AdLoader(activity, loaderBuilder.b(), gl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                po fallbackLoader = new po();
                adLoader = new AdLoader(activity, new oo(fallbackLoader), gl.a);
            }

            fo requestBuilder = new fo();
            requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");
            go adRequest = new go(requestBuilder);
            try {
                // A RemoteException while sending the request is only logged, and the shimmer then
                // stays on screen.
                adLoader.c.g0(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }

        } else {
            // A cached ad is shown again without a network request.
            Log.e("aaaa.....", "Already Show...");
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            rlAdContainer.setVisibility(View.VISIBLE);
            Log.e("aaaa.....", "Already Show...");
            populateAdView(AppState.nativeAd, adView);
        }
    }

    /**
     * Registers the media, headline, body and call-to-action views on adView. NativeAdBodyBinder
     * and NativeAdCtaBinder then bind the body and the call to action from the ad, with the body
     * binder's returned view passed on to the call-to-action binder. Finally it sets the button
     * text and attaches the ad.
     */
    public void populateAdView(NativeAd nativedAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // getMediaView returns the view just set, so it is null only when the layout lacks
        // R.id.ad_media; in that case no media content is bound.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativedAd.getMediaContent());
        }


        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button call_to_action = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(call_to_action);

        ((Button) NativeAdCtaBinder.bindCallToActionView(nativedAd,
                (TextView) NativeAdBodyBinder.bindBodyView(nativedAd, (TextView) adView.getHeadlineView(), adView),
                adView)).setText(nativedAd.getCallToAction());

        // setNativeAd comes after every asset view is registered, the order the Mobile Ads SDK
        // expects so that it can track those views.
        adView.setNativeAd(nativedAd);

    }


    public FoldervideoList() {
    }

    /**
     * Counts each back press in the shared AppState.backPressCount, including presses made through
     * the back icon wired up in onCreate.
     */
    public void onBackPressed() {
        super.onBackPressed();
        AppState.backPressCount++;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foldervideolist);
        playerPrefs = new PlayerPrefs(this);
        timePrefs = new PreferenceStore(this);
        videoGrid = (RecyclerView) findViewById(R.id.gridVideosSelector);
        RelativeLayout backbtn = (RelativeLayout) findViewById(R.id.rlNoVideos);
        ImageView ivBack = (ImageView) findViewById(R.id.backbtn);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter shows the static VideoGalleryFragment.videoItems, the same list playVideo
        // scans for the tapped path. An empty list leaves the screen empty.
        adapter = new MediaListAdapter(this, clickListener, VideoGalleryFragment.videoItems);

        videoGrid.setLayoutManager(new LinearLayoutManager(this));
        videoGrid.setAdapter(adapter);
        videoGrid.setVisibility(View.VISIBLE);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. With an ad already cached, this only rebinds that
        // ad.
        loadNativeAd(this);
    }
}
