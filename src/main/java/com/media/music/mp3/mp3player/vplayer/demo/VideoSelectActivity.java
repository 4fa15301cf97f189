/*
 * Lists the device's video folders and, after a folder tap, swaps to a grid of that folder's
 * videos. A grid tap saves the shown list as the next-videos playlist and starts MainActivity with
 * the path, count and position. onCreate queries every bucket and keeps a folder only if at least
 * one of its videos has an existing file, a positive id and a duration of at least 1500 ms. Both
 * tap listeners increment AppState.clickCount and may show an interstitial before acting, and
 * offline taps only show a toast. The static gridShown flag tells onBackPressed whether to go back
 * to the folder list or leave the activity.
 */
package com.media.music.mp3.mp3player.vplayer.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.player.PlayerPrefs;
import app.player.VideoDatabase;
import app.prefs.AppState;
import app.prefs.PreferenceStore;
import app.ui3.LifecycleUtils;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.vplayer.MainActivity;

import app.media.ThumbnailLoader;
import app.media.VideoCursor;
import app.media.VideoInfo;
import app.player.TimeFormatter;
import app.video.VideoEntry;

import video.FolderAdapter;
import video.VideoOpenAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

public class VideoSelectActivity extends AppCompatActivity {

    /**
     * Static, so its value is shared by every instance and outlives this activity; it is set when
     * the grid replaces the folder list and cleared by back.
     */
    public static boolean gridShown;
    public TextView bucketName;
    /**
     * The cursor is replaced by each bucket query; loadVideos reads whichever cursor is current
     * and onDestroy closes it.
     */
    public VideoCursor videoCursor;
    public ThumbnailLoader thumbnailLoader;
    public GridView gridVideos;
    public VideoDatabase videoPlaylist;
    /**
     * The videos shown in the grid, in grid order, so a grid position indexes straight into this
     * list.
     */
    public final ArrayList<VideoEntry> videoItems=new ArrayList<>();
    public PlayerPrefs favoritesStore;
    public ListView folderList;
    /**
     * folderNames and folderKeys are filled together, and folder-list taps use the tapped position
     * as an index into both.
     */
    public final ArrayList<String> folderNames=new ArrayList<>();
    public final ArrayList<String> folderKeys=new ArrayList<>();
    public final ArrayList<String> firstThumbPaths=new ArrayList<>();
    public final ArrayList<String> folderCounts=new ArrayList<>();
    public PreferenceStore timePrefs;
    /**
     * Static but works only on the given activity: it rebuilds videoItems from the current cursor
     * and puts a new grid adapter in place. With a null cursor it returns after clearing the list
     * and leaves the grid adapter as it was. A 1200 ms clip fails the 1500 ms duration check and a
     * .wmv file is excluded, while a 1500 ms .mp4 whose file exists is kept.
     */
    public static void loadVideos(final VideoSelectActivity context) {
        context.videoItems.clear();
    // Thumbnail work is resumed so that a fling pause left over from an earlier scroll does not
    // block the new grid.
    context.thumbnailLoader.setPauseWork(false);
    if (context.videoCursor == null) {
        context.thumbnailLoader.setPauseWork(false);
        return;
    }
    for (int i=0;i < context.videoCursor.getCount();i++) {
        VideoInfo item=(VideoInfo)context.videoCursor.getItem(i);
        if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getId() > 0L && item.getDuration() >= 1500L) {
            File file=new File(item.getPath());
            // The file must exist on disk, because the media store can still list files that have
            // been deleted.
            if (file.exists() && !file.getName().endsWith(".wmv")){
                context.videoItems.add(new VideoEntry(item));
            }
            }
        }
    // The grid shows each video's title, frame and length.
    ArrayList<String> titles = new ArrayList<>(), paths = new ArrayList<>(), times = new ArrayList<>();
    for (VideoEntry entry : context.videoItems) {
        titles.add(entry.info.getTitle());
        paths.add(entry.path);
        times.add(TimeFormatter.formatDuration(entry.info.getDuration(), false));
    }
    // The three lists are built in videoItems order, so grid positions match videoItems indexes.
    context.gridVideos.setAdapter(new FolderAdapter(context, titles, paths, times, false, true));
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_select_layout);


        // Thumbnails are cached under the given name, and the memory part of the cache is sized to
        // 5% of the available memory fraction.
        final ThumbnailCache.Builder builder=new ThumbnailCache.Builder(getApplicationContext(),"video_thumbnails");
        builder.setMemoryFraction(0.05f);
        thumbnailLoader=new ThumbnailLoader(getApplicationContext(),getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        thumbnailLoader.cache=null;
        thumbnailLoader.init(getApplicationContext(),builder);
        timePrefs = new PreferenceStore(VideoSelectActivity.this);
        gridVideos=(GridView) findViewById(R.id.gridVideosSelector);
        RelativeLayout noVideos = (RelativeLayout) findViewById(R.id.rlNoVideos);
        bucketName = (TextView) findViewById(R.id.tvVideoBuckname);
        folderList = (ListView) findViewById(R.id.folderlist);
        favoritesStore = new PlayerPrefs(VideoSelectActivity.this);
        favoritesStore = new PlayerPrefs(VideoSelectActivity.this);
        // The flag is reset each time the activity is created.
        favoritesStore.prefs.edit().putBoolean("isRemovdFrmFavort", false).apply();
        // This first query covers all buckets; it is used only to read the bucket id-to-name map.
        VideoQuery.VideoQueryOptions options =VideoQuery.createOptions(true,true);
        this.videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), options);
        HashMap<String, String> buckets = videoCursor.getBuckets();
        folderKeys.clear();
        folderNames.clear();
        for (Map.Entry<String, String> entry : buckets.entrySet()){
        String key = entry.getKey();
        // Null bucket keys can't be used to narrow a query, so they are skipped.
        if (key == null) {
            continue;
        }
        // The same query options are reused, narrowed to the current bucket.
        options.bucketId = key;
        videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), options);
        int count =videoCursor.getCount();
        StringBuilder keyLog=new StringBuilder();
        keyLog.append("");
        keyLog.append(key);
        Log.e("ooooo111: ",keyLog.toString());
        // Counts only videos that pass the same path, id, duration and existence checks as
        // loadVideos, though .wmv files still count here.
        int validCount = 0;
        for (int index = 0; index < count; index++) {
            final VideoInfo item = (VideoInfo) videoCursor.getItem(index);
                if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getId() > 0L && item.getDuration() >= 1500L) {
                    if (new File(item.getPath()).exists())
                    validCount++;
                }
            }
            // A folder is listed only if at least one video passes; otherwise it never appears and
            // no index is added.
            if (validCount >= 1) {
            folderKeys.add(key);
            folderNames.add(buckets.get(key));
            // The stored count is the raw cursor count for the bucket, not validCount, so it can
            // include videos that the grid will filter out.
            firstThumbPaths.add(String.valueOf(videoCursor.getItem(0)));
            folderCounts.add(String.valueOf(videoCursor.getCount()));
            videoPlaylist = new VideoDatabase(((VideoSelectActivity.this)));
            StringBuilder nameLog=new StringBuilder();
            nameLog.append("");
            nameLog.append(buckets.get(key));
            Log.e("onCreateView: ",nameLog.toString());
        }
        }
            // The folder list uses the name, thumbnail and count lists in the same order, so the
            // position a listener receives lines up with folderKeys.
            FolderAdapter folderAdapter = new FolderAdapter(getApplicationContext(), this.folderNames, this.firstThumbPaths, this.folderCounts,true, false);
            this.folderList.setAdapter(folderAdapter);
            // Every tap counts toward AppState.clickCount. If the device is online, interstitials
            // are enabled, the count exceeds clickLimit and an ad is loaded, the folder opens only
            // when the ad closes or fails to show. With a clickLimit of 3, for example, the fourth tap shows the ad.
            // Other online branches open the folder at once, and offline taps only show a toast.
            this.folderList.setOnItemClickListener((parent, view, position, id) -> {
            AppState.clickCount++;
            if (AppState.isOnline(VideoSelectActivity.this)) {
            if (AppState.adsEnabled){
                if (AppState.clickCount>AppState.clickLimit){
                if(AppState.interstitialAd != null){
                    // Below STARTED the ad is not shown, but the callback is still attached, so
                    // this tap does not open the folder.
                    if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)){
                        AppState.adShowing = true;
                        AppState.interstitialAd.show(VideoSelectActivity.this);
                    }
                    AppState.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                            // A failed show takes the dismiss path, so the folder still opens.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A new interstitial is requested for the next time the limit is
                            // passed.
                            AppState.loadInterstitial(VideoSelectActivity.this);
                            AppState.adShowing = false;

                            // Current time converted to whole seconds since the epoch and stored
                            // as an int under "mytime".
                            long millis=TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int mytime=(int)millis;
                            timePrefs.putInt("mytime",mytime);

                            // Resetting the count means the next ad needs another clickLimit + 1
                            // taps.
                            AppState.clickCount = 0;
                            gridShown = true;
                            folderList.setVisibility(View.GONE);
                            gridVideos.setVisibility(View.VISIBLE);
                            bucketName.setText(folderNames.get(position));

                            // A fresh query narrowed to the tapped folder's key replaces the
                            // cursor that loadVideos will read.
                            VideoQuery.VideoQueryOptions bucketOptions = VideoQuery.createOptions(true, false);
                            bucketOptions.bucketId = folderKeys.get(position);
                            videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), bucketOptions);
                            VideoSelectActivity.loadVideos(VideoSelectActivity.this);

                        }
                    });
                }else{
                    // With no ad loaded, one is requested and the folder opens at once. clickCount
                    // is not reset, so the next tap tries to show an ad again.
                    AppState.loadInterstitial(VideoSelectActivity.this);
                    AppState.adShowing = false;
                    Log.e("aaaa", "onClick: videotoaudio");
                    gridShown = true;
                    folderList.setVisibility(View.GONE);
                    gridVideos.setVisibility(View.VISIBLE);
                    bucketName.setText(folderNames.get(position));

                    VideoQuery.VideoQueryOptions bucketOptions = VideoQuery.createOptions(true, false);
                    bucketOptions.bucketId = folderKeys.get(position);
                    videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), bucketOptions);
                    VideoSelectActivity.loadVideos(VideoSelectActivity.this);
                }
            }else{
                // Interstitials are disabled or the limit isn't passed yet, so the folder opens
                // directly.
                gridShown = true;
                folderList.setVisibility(View.GONE);
                gridVideos.setVisibility(View.VISIBLE);
                bucketName.setText(folderNames.get(position));

                VideoQuery.VideoQueryOptions bucketOptions = VideoQuery.createOptions(true, false);
                bucketOptions.bucketId = folderKeys.get(position);
                videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), bucketOptions);
                VideoSelectActivity.loadVideos(VideoSelectActivity.this);
            }
            }else{
                // Same folder-opening steps as above, reached when the tap count has not passed
                // the limit.
                gridShown = true;
                folderList.setVisibility(View.GONE);
                gridVideos.setVisibility(View.VISIBLE);
                bucketName.setText(folderNames.get(position));

                VideoQuery.VideoQueryOptions bucketOptions = VideoQuery.createOptions(true, false);
                bucketOptions.bucketId = folderKeys.get(position);
                videoCursor = VideoQuery.query(getApplicationContext().getContentResolver(), bucketOptions);
                VideoSelectActivity.loadVideos(VideoSelectActivity.this);
            }
            }else{
                Toast.makeText(VideoSelectActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });

        gridVideos.setOnItemClickListener(itemClickListener);
        gridVideos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Thumbnail loading pauses only during a fling and resumes on any other scroll state,
            // which keeps fast scrolling from queueing decodes.
            thumbnailLoader.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The grid stays empty until a folder is opened and loadVideos sets its adapter.
        this.gridVideos.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        // While the grid is shown, back returns to the folder list without leaving; the grid's
        // adapter is kept until the next folder tap replaces it.
        if (gridShown){
            gridShown = false;
            folderList.setVisibility(View.VISIBLE);
            gridVideos.setVisibility(View.GONE);
        }else {
            // Leaving the screen also counts toward the interstitial tap limit.
            AppState.clickCount += 1;
            super.onBackPressed();
        }
    }

    /**
     * Grid taps follow the same online, ads-enabled and limit checks as folder taps; every branch
     * that opens the player relies on the grid position matching videoItems.
     */
    public final AdapterView.OnItemClickListener itemClickListener=(parent, view, position, id) -> {

        AppState.clickCount++;
        if (AppState.isOnline(VideoSelectActivity.this)) {
            if (AppState.adsEnabled){
            if (AppState.clickCount>AppState.clickLimit){
            if(AppState.interstitialAd != null){
                if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)){
                    AppState.adShowing = true;
                    AppState.interstitialAd.show(VideoSelectActivity.this);
                }
                // The handler gets the tapped position, so opening the video is left to it once
                // the ad closes.
                AppState.interstitialAd.setFullScreenContentCallback(new VideoOpenAction(VideoSelectActivity.this, position));
            } else {
                AppState.loadInterstitial(VideoSelectActivity.this);
                AppState.adShowing = false;
                Log.e("aaaa", "onClick: videotoaudio");
                String path = String.valueOf(videoItems.get(position).path);
                // The stored next-videos list is cleared and then rewritten with the whole current
                // grid list, with the flag false in between and true once the list is saved.
                videoPlaylist.clearNextVideos();
                favoritesStore.setNxtVideoPresent(false);

                videoPlaylist.saveNextVideos(videoItems);
                favoritesStore.setNxtVideoPresent(true);
                Intent intent = new Intent(VideoSelectActivity.this,MainActivity.class);

                // MainActivity receives the chosen path, the list size and the index into the
                // saved list.
                intent.putExtra("path", path);
                intent.putExtra("count", videoItems.size());
                intent.putExtra("position", position);
                VideoSelectActivity.this.startActivity(intent);

            }
        }else{

            // No ad is due, so the video opens directly with the same save-and-start steps.
            String path = String.valueOf(videoItems.get(position).path);
        videoPlaylist.clearNextVideos();
        favoritesStore.setNxtVideoPresent(false);

        videoPlaylist.saveNextVideos(videoItems);
        favoritesStore.setNxtVideoPresent(true);
        Intent intent = new Intent(VideoSelectActivity.this,MainActivity.class);

        intent.putExtra("path", path);
        intent.putExtra("count", videoItems.size());
        intent.putExtra("position", position);
        VideoSelectActivity.this.startActivity(intent);

        }
        }else{
            String path = String.valueOf(videoItems.get(position).path);
            videoPlaylist.clearNextVideos();
            favoritesStore.setNxtVideoPresent(false);

            videoPlaylist.saveNextVideos(videoItems);
            favoritesStore.setNxtVideoPresent(true);
            Intent intent = new Intent(VideoSelectActivity.this,MainActivity.class);

            intent.putExtra("path", path);
            intent.putExtra("count", videoItems.size());
            intent.putExtra("position", position);
            VideoSelectActivity.this.startActivity(intent);

        }
    } else {
        // Offline, a grid tap opens nothing and only shows this toast.
        Toast.makeText(VideoSelectActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }
    };



    @Override
    public void onDestroy(){
        // The current cursor is closed and cleared so that it isn't left open after the activity
        // goes away.
        if (this.videoCursor != null){
        this.videoCursor.close();
        this.videoCursor = null;
    }
        // The adapter is detached before the loader it draws thumbnails through is released.
        this.gridVideos.setAdapter(null);
        this.thumbnailLoader.release();
        this.thumbnailLoader = null;
        super.onDestroy();
    }

}
