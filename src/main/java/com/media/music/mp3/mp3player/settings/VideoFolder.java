/*
 * Lists the device's videos from the MediaStore in a single-column grid, with a native ad banner
 * that starts as a shimmer placeholder. onCreate sets up the views and calls loadVideos at once
 * when storage access is already held; otherwise loading waits for onRequestPermissionsResult.
 * loadVideos puts the same VideoItem objects into videoLists and filteredVideoItems, newest first,
 * and gives videoLists to a new VideoSearchAdapter. Each onResume calls loadNativeAd, which
 * rebinds the ad held in the shared AppState.nativeAd or requests a new one, and
 * populateNativeAdView draws it.
 */
package com.media.music.mp3.mp3player.settings;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdLog;

import app.player.VideoDatabase;
import app.player.PlayerPrefs;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;

import list.VideoSearchAdapter;
import list.BackClickListener;
import list.VideoClickListener;
import list.SearchWatcher;

import app.ui.NativeAdCtaBinder;
import app.ui.NativeAdBodyBinder;

import app.ui2.ItemClickSupport;
import app.video.list.VideoItem;

import java.util.ArrayList;
import java.util.Objects;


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

public class VideoFolder extends AppCompatActivity{
    public RecyclerView recyclerView;
    /**
     * Backs the adapter built in loadVideos, which appends to it and never clears it.
     */
    public ArrayList<VideoItem> videoLists = new ArrayList<>();
    /**
     * Filled alongside videoLists with the very same VideoItem objects, not copies, so editing an
     * item through either list changes both.
     */
    public ArrayList<VideoItem> filteredVideoItems = new ArrayList<>();
    public VideoDatabase videoDatabase;
    public RecyclerView.LayoutManager layoutManager;
    public VideoSearchAdapter adapter;
    public EditText searchBox;
    public PlayerPrefs playerPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_compat);
        videoDatabase = new VideoDatabase(this);
        playerPrefs = new PlayerPrefs(this);
        playerPrefs = new PlayerPrefs(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        searchBox = findViewById(R.id.searchSongs);
        ImageView img = (ImageView) findViewById(R.id.backbtn);
        img.setOnClickListener(new BackClickListener(VideoFolder.this));
        // A span count of 1 puts every item in its own row, so the grid behaves like a vertical
        // list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The request runs only when both storage permissions are denied; if either one is
        // granted, the else branch loads the videos straight away.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            // Requested whether or not a rationale is due (the user denied them once), so the
            // dialog shows again and the videos can load. The request code 100 must match the
            // case in onRequestPermissionsResult, or the result is ignored.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    100);
        }
        else {
            Log.e("Else","Else");
            loadVideos();
        }
        // Both are attached on every create, even while the permission request is still pending
        // and adapter is still null.
        ItemClickSupport.from(recyclerView).listener = new VideoClickListener(VideoFolder.this);
        searchBox.addTextChangedListener(new SearchWatcher(VideoFolder.this));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 100, the one sent from onCreate, is handled; other request codes do nothing
        // here.
        switch (requestCode) {
            case 100: {
                // The first granted entry loads the list once. A cancelled request gives an empty
                // array, which shows no toast and loads nothing.
                for (int i = 0; i < grantResults.length; i++) {
                    // For example, grantResults {DENIED, GRANTED} shows one toast for the first
                    // entry, then loads on the second and leaves the loop.
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadVideos();
                        break;
                    } else {
                        Toast.makeText(this,
                                "The app was not allowed to read or write to your storage. " +
                                        "Hence, it cannot function properly. Please consider granting it this permission",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Queries the external video table sorted by DATE_TAKEN descending, so the newest capture
     * comes first, and turns each row into a VideoItem. Both projection DATA constants name the
     * same "_data" column, so path and dataPath end up with the same string.
     */
    public void loadVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA};

        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                null, sortOrder);
        // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from the
        // projection; all four names here are in it.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        final int dataPathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        // An empty table skips the loop, and an adapter is still set, showing no rows.
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            VideoItem videoModel = new VideoItem();
            videoModel.path = absolutePathOfImage;
            videoModel.dataPath = cursor.getString(dataPathColumn);
            videoLists.add(videoModel);
            filteredVideoItems.add(videoModel);
        }
        // Closed before the adapter is built, since each VideoItem already holds the strings it
        // needs.
        cursor.close();

        // Each call builds a new adapter and replaces any earlier one on the RecyclerView.
        adapter = new VideoSearchAdapter(getApplicationContext(), videoLists, VideoFolder.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter lives in AppState, so presses here add to the same total as other screens
        // that increment it.
        AppState.backPressCount++;
    }
    /**
     * Shows the shimmer and hides the ad layout, then either rebinds the ad cached in
     * AppState.nativeAd or builds a loader for AppState.nativeAdId and starts a request. A loaded
     * ad is cached and shown; a click clears the cache and calls this method again; a failure
     * leaves the placeholder up. The activity argument is the context for the loader and for that
     * repeat call.
     */
    public final void loadNativeAd(Activity activity) {
        ShimmerFrameLayout container = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container_banner);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_native_banner);
        NativeAdView adView = (NativeAdView) findViewById(R.id.ad_view);
        container.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);

        // A cached ad skips the request entirely and is reused until a click clears it.
        if (AppState.nativeAd == null) {
            String str_native_ad_id = AppState.nativeAdId;

            Preconditions.checkNotNull(activity, "context cannot be null");
            ul adManagerBuilderInstance = wl.f.b;
            fy empty_options = new fy();
            Objects.requireNonNull(adManagerBuilderInstance);
            mm loaderBuilder = (mm) new sl(adManagerBuilderInstance, activity, str_native_ad_id, empty_options).d(activity, false);
            NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.e("aaaa.....", "Loading: ");
                    // This visibility swap is what reveals the ad; until a load succeeds only the
                    // shimmer container shows.
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    AppState.nativeAd = nativeAd;
                    populateNativeAdView(nativeAd, adView);
                }
            };
            try {
                // A RemoteException here is only logged, and the request still goes ahead without
                // this listener.
                loaderBuilder.H1(new s00(loadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }
            AdListener adListener = new AdListener() {

                // Called when the ad is clicked: drop the shown ad and load a fresh one
                @Override
                public void onAdClicked() {
                    AppState.nativeAd = null;
                    container.startShimmer();
                    container.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    loadNativeAd(activity);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                // Called when the ad fails to load
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AppState.nativeAd = null;
                    // No retry is made here; the next onResume finds AppState.nativeAd null and
                    // sends a new request.
                    container.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                    Log.e("aaaa.....", "onAdFailedToLoad: " + adError);
                }
            };
            try {
                loaderBuilder.V2(new yk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }
            AdLoader adLoader;
            try {
                // If building fails, a fallback loader is built instead, so adLoader is always
                // assigned before the request below.
                adLoader = new AdLoader(activity, loaderBuilder.b(), gl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                po native_ad_options = new po();
                adLoader = new AdLoader(activity, new oo(native_ad_options), gl.a);
            }
            fo Builder = new fo();
            Builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            go request = new go(Builder);
            try {

                // A RemoteException when sending is only logged, so the shimmer stays and nothing
                // is cached.
                adLoader.c.g0(adLoader.a.a(adLoader.b, request));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }
        } else {
            // Same visibility swap as a fresh load, but with the cached ad, so coming back to this
            // screen shows an ad without a new request.
            Log.e("aaaa.....", "Already Show...");

            container.stopShimmer();
            container.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            Log.e("aaaa.....", "Already Show...");
            populateNativeAdView(AppState.nativeAd, adView);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is rebuilt each time the activity returns; with a
        // cached ad that is only a rebind.
        loadNativeAd(VideoFolder.this);
    }

    /**
     * Registers the media, headline, body and call-to-action views with the NativeAdView, fills
     * them through the binder helpers, sets the button text from the ad, and calls setNativeAd
     * last, after the asset views are registered.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Guards against a layout with no ad_media view, in which case setMediaView stored null.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        TextView BadgeView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
        Button callToActionView = (Button) adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        // In the next statement the binders run innermost first: the body binder gets the headline
        // view registered here, the CTA binder gets what that returns, and its result is cast to
        // Button to take the call-to-action text.
        adView.setCallToActionView(callToActionView);
        ((Button) NativeAdCtaBinder.bindCallToActionView(nativeAd,
                (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView),
                adView)).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
