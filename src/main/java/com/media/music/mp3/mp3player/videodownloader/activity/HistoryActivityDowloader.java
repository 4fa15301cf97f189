/*
 * Shows the saved browsing history from the visited_pages table, newest first, and lets the user
 * delete or copy one entry from a per-row popup menu or wipe the whole table. onCreate reads every
 * title and link once into historyItems, which the inner HistoryAdapter reads directly; each
 * delete changes the database and that list, notifies the adapter, and then calls updateEmptyState
 * to switch between the empty and list layouts. The native ad banner follows the same flow as
 * VideoFolder: each onResume calls loadNativeAd, which rebinds the ad cached in AppState.nativeAd
 * or requests a new one.
 */
package com.media.music.mp3.mp3player.videodownloader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdLog;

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

import app.ui.NativeAdCtaBinder;
import app.ui.NativeAdBodyBinder;

import history.HistoryDbHelper;
import history.HistoryItem;

import java.util.ArrayList;
import java.util.List;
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

public class HistoryActivityDowloader extends AppCompatActivity {
    /**
     * Loaded once in onCreate and afterwards only shrunk by deletes; the adapter reads it
     * directly, so every change must be followed by a notify call and updateEmptyState.
     */
    public List<HistoryItem> historyItems;
    /**
     * Its database field is used directly for the initial query, single deletes and the full wipe.
     */
    public HistoryDbHelper historyDbHelper;
    public RecyclerView historyList;

    /**
     * An inner, non-static adapter, so it can read the activity's historyItems and open popups on
     * the activity; it holds no list of its own, so its item count always follows historyItems.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public HistoryAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new HistoryViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.history_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            HistoryItem historyItem = historyItems.get(position);
            historyViewHolder.titleView.setText(historyItem.title);
            // The subtitle shows the stored link as is.
            historyViewHolder.subtitleView.setText(historyItem.link);
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;

            /**
             * The menu listener is set once per holder, not per bind, so it reads
             * getAdapterPosition at click time to find which entry the row shows now.
             */
            public HistoryViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.row_history_title);
                subtitleView = (TextView) view.findViewById(R.id.row_history_subtitle);
                view.findViewById(R.id.row_history_menu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popupMenu = new PopupMenu(HistoryActivityDowloader.this, view);
                        popupMenu.getMenuInflater().inflate(R.menu.history_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.history_delete:
                                        // The entry is found by its current position, then every
                                        // visited_pages row with the same link is deleted, so
                                        // repeat visits to one link all leave the database while
                                        // only this list entry is removed.
                                        HistoryItem historyItem = getOuterAdapter().getOuterActivity().historyItems.get(getAdapterPosition());
                                        getOuterAdapter().getOuterActivity().historyDbHelper.database.delete("visited_pages", "link = ?", new String[]{String.valueOf(historyItem.link)});
                                        HistoryViewHolder.this.getOuterAdapter().getOuterActivity().historyItems.remove(getAdapterPosition());
                                        HistoryViewHolder.this.getOuterAdapter().notifyItemRemoved(getAdapterPosition());
                                        // Called after each removal so the empty layout appears
                                        // once the last entry is gone.
                                        updateEmptyState();
                                        break;
                                    case R.id.history_copy:
                                        // Copies the link, not the title, as plain text labelled
                                        // "Copied URL".
                                        Log.d("TAG", "onMenuItemClick: "+ getOuterAdapter().getOuterActivity().historyItems.get(getAdapterPosition()).link);
                                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied URL", getOuterAdapter().getOuterActivity().historyItems.get(getAdapterPosition()).link));
                                        Toast.makeText(HistoryActivityDowloader.this,"Text copied",Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                // Returns true for every item, including ids not matched above, so
                                // each click counts as handled.
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
            }

            /**
             * Gives the nested menu listener a named path back to the enclosing adapter.
             */
            final HistoryAdapter getOuterAdapter() {
                return HistoryAdapter.this;
            }
        }

        /**
         * Gives holders a named path back to the activity that owns historyItems and
         * historyDbHelper.
         */
        final HistoryActivityDowloader getOuterActivity() {
            return HistoryActivityDowloader.this;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);

        setTitle(getResources().getString(R.string.history));
        EditText editText = (EditText) findViewById(R.id.historySearchText);
        historyList = (RecyclerView) findViewById(R.id.rvHistoryList);
        ImageView historyDeleteBtn = (ImageView) findViewById(R.id.btn_delete_history);
        historyDbHelper = new HistoryDbHelper(this);
        // Reads only title and link, sorted by time with the newest first; nothing re-sorts the
        // list later, so this order is kept.
        Cursor query = historyDbHelper.database.query("visited_pages", new String[]{"title", "link"}, null, null, null, null, "time DESC");
        ArrayList<HistoryItem> arrayList = new ArrayList<>();
        while (query.moveToNext()) {
            HistoryItem historyItem = new HistoryItem();
            // getColumnIndex returns -1 for an absent column; both names are in the projection, so
            // the lookups succeed.
            historyItem.title = query.getString(query.getColumnIndex("title"));
            historyItem.link = query.getString(query.getColumnIndex("link"));
            arrayList.add(historyItem);
        }
        query.close();
        historyItems = arrayList;
        historyList.setAdapter(new HistoryAdapter());
        historyList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Wipes every row of visited_pages and then the in-memory list, and uses a full notify
        // since every position has changed.
        historyDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View view) {
                historyDbHelper.database.execSQL("DELETE FROM visited_pages");
                historyItems.clear();
                historyList.getAdapter().notifyDataSetChanged();
                updateEmptyState();
            }
        });
        // Sets the first layout, so an empty table opens on the no-history view; with two entries,
        // deleting both switches to it only after the second.
        updateEmptyState();
    }

    /**
     * Same ad flow as VideoFolder.loadNativeAd: shows the shimmer, then either rebinds the ad
     * cached in AppState.nativeAd or builds a loader for AppState.nativeAdId and sends a request.
     * Because the cache is shared, an ad loaded on either screen is reused on the other without a
     * new request.
     */
    public final void loadNativeAd(Activity activity) {
        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container_banner);
        RelativeLayout relativeLayout = findViewById(R.id.relative_native_banner);
        NativeAdView adView = findViewById(R.id.ad_view);
        container.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);

        // A cached ad skips the request and is reused until a click clears it.
        if (AppState.nativeAd == null) {
            String str_native_ad_id = AppState.nativeAdId;

            Preconditions.checkNotNull(activity, "context cannot be null");
            ul adManagerBuilderInstance = wl.f.b;
            fy empty_options = new fy();
            Objects.requireNonNull(adManagerBuilderInstance);
            mm loaderBuilder = (mm) new sl(adManagerBuilderInstance, activity, str_native_ad_id, empty_options).d(activity, false);
            NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    Log.e("aaaa.....", "Loading: ");
                    // Stopping the shimmer and swapping visibility is what reveals the ad; until a
                    // load succeeds only the placeholder shows.
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    // Cached before binding, so later resumes on any screen that reads
                    // AppState.nativeAd rebind this same ad.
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
                    // Calling this method again with the nativeAd cache already cleared forces the
                    // null branch, so a new request starts right away.
                    loadNativeAd(activity);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                // Called when the ad fails to load
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AppState.nativeAd = null;
                    // No retry is made here; the next onResume finds the cache empty and sends a
                    // new request.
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
            // Same visibility swap as a fresh load, but with the cached ad, so returning here
            // shows an ad at once.
            Log.e("aaaa.....", "Already Show...");

            container.stopShimmer();
            container.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            Log.e("aaaa.....", "Already Show...");
            populateNativeAdView(AppState.nativeAd, adView);

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter lives in AppState, so presses here add to the same total as VideoFolder's.
        AppState.backPressCount++;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is rebuilt each time this screen returns; with a
        // cached ad that is only a rebind.
        loadNativeAd(HistoryActivityDowloader.this);
    }

    /**
     * Switches between llNoHistory and llShowHistory from historyItems alone. INVISIBLE, not GONE,
     * keeps the hidden layout's space; the early return keeps the two branches from both running.
     */
    public final void updateEmptyState() {
        if (historyItems.isEmpty()) {
            findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            findViewById(R.id.llShowHistory).setVisibility(View.INVISIBLE);
            return;
        }

            findViewById(R.id.llNoHistory).setVisibility(View.INVISIBLE);
            findViewById(R.id.llShowHistory).setVisibility(View.VISIBLE);
    }

    /**
     * Registers the media, headline, body and call-to-action views, fills them through the binder
     * helpers, sets the button text from the ad, and calls setNativeAd last, after the asset views
     * are registered.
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
        // view registered above, the CTA binder gets what that returns, and its result is cast to
        // Button for the call-to-action text.
        adView.setCallToActionView(callToActionView);
        ((Button) NativeAdCtaBinder.bindCallToActionView(nativeAd,
                (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView),
                adView)).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
