/*
 * Shows the device's video folders and a list of videos. onCreateView asks VideoQuery for all
 * buckets, queries each bucket again and keeps only folders with at least one file passing the
 * checks, then wires both RecyclerViews. refreshVideos rebuilds the static videoItems from
 * whatever videoCursor holds, which VideoSelectCallback sets to one folder's query before calling
 * it. playVideo, reached from VideoPlayCallback, checks the tapped file's duration and starts
 * MainActivity with the queue saved and the matching index.
 */
package app.video.list;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.VideoCursor;
import app.video.VideoEntry;
import app.media.VideoInfo;
import app.media.ThumbnailLoader;
import app.player.PlayerPrefs;
import app.prefs.AppState;
import app.prefs.PreferenceStore;
import app.ui3.ActionHandler;
import app.video.click.VideoClickHandler;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.vplayer.MainActivity;
import com.media.music.mp3.mp3player.vplayer.demo.ThumbnailCache;
import com.media.music.mp3.mp3player.vplayer.demo.VideoQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoGalleryFragment extends Fragment {

    /**
     * Both click listeners receive this fragment; folderClickListener goes to the folder adapter
     * and videoClickListener to the video adapter in onCreateView.
     */
    public ItemClickListener folderClickListener;
    public ItemClickListener videoClickListener;
    public static ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * Holds only FolderItem values, which VideoMediaAdapter and VideoSelectCallback cast to.
     */
    public final ArrayList<Object> folders = new ArrayList<>();

    public static RecyclerView gridVideos;
    public TextView bucketName;
    public VideoMediaAdapter folderAdapter;

    public MediaListAdapter gridAdapter;
    /**
     * Reassigned for every bucket in onCreateView, so afterwards it holds the last bucket's query;
     * VideoSelectCallback replaces it before refreshVideos.
     */
    public VideoCursor videoCursor;
    public RelativeLayout noVideosLayout;
    public static RecyclerView folderList;
    /**
     * Static and shared; refreshVideos clears and refills this same object, and playVideo searches
     * it for the tapped path.
     */
    public static ArrayList<Object> videoItems = new ArrayList<>();
    public PlayerPrefs playbackController;
    public PreferenceStore prefs;
    public ThumbnailLoader thumbLoader;

    public VideoGalleryFragment() {
        folderClickListener = new ActionHandler(VideoGalleryFragment.this);
        videoClickListener = new VideoClickHandler(VideoGalleryFragment.this);
    }

    public final void refreshVideos() {

        // Cleared first, so a null cursor leaves the list empty.
        videoItems.clear();

        thumbLoader.setPauseWork(false);

        // Returns before the no-videos view is updated.
        if (videoCursor == null) {


            thumbLoader.setPauseWork(false);



            return;
        }


        for (int ii = 0; ii < videoCursor.getCount(); ii++) {
            VideoInfo fileInfo = (VideoInfo) videoCursor.getItem(ii);
            // Entries with no path, an id of 0 or less, or a duration below 1500 are skipped; 1499
            // is dropped, 1500 kept.
            if (fileInfo == null
                    || TextUtils.isEmpty(fileInfo.getPath())
                    || fileInfo.getId() <= 0
                    || fileInfo.getDuration() < 1500
            ) {
                continue;
            }
            File f = new File(fileInfo.getPath());
            // Missing files and names ending in ".wmv" are skipped; the check is case-sensitive,
            // so ".WMV" passes.
            if(!f.exists() || f.getName().endsWith(".wmv"))
                continue;

            VideoEntry media = new VideoEntry(fileInfo);

            videoItems.add(media);

        }

        thumbLoader.setPauseWork(false);

        // Visibility follows MediaListAdapter.items, not videoItems: null or empty shows the
        // no-videos layout.
        noVideosLayout.setVisibility(MediaListAdapter.items != null && MediaListAdapter.items.size() > 0 ? RelativeLayout.GONE : RelativeLayout.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_gallery, container, false);
        ThumbnailCache.Builder builder = new ThumbnailCache.Builder(getContext(), "video_thumbnails");
        builder
                .setMemoryFraction(0.05f);

        thumbLoader = new ThumbnailLoader(
                getContext(),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        // The loader's cache is cleared before init receives the builder.
        thumbLoader.cache = null;
        thumbLoader.init(getContext(), builder);


        playbackController = new PlayerPrefs(getContext());
        prefs = new PreferenceStore(getContext());


        gridVideos = v.findViewById(R.id.gridVideosSelector);

        noVideosLayout = v.findViewById(R.id.rlNoVideos);
        bucketName = v.findViewById(R.id.tvVideoBuckname);


        //Folders list
        folderList = v.findViewById(R.id.folderlist);
        VideoQuery.VideoQueryOptions options = VideoQuery.createOptions(true, true);

        videoCursor = VideoQuery.query(getContext().getContentResolver(), options);
        // Keys are used as bucket ids and values as folder names.
        HashMap<String, String> map = videoCursor.getBuckets();

        folders.clear();
        // HashMap iteration order is undefined, so folder order can change between runs.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String path = entry.getKey();
            if(path==null)
                continue;

            options.bucketId = path;
            videoCursor = VideoQuery.query(getContext().getContentResolver(), options);
            int ct = 0;
            for(int i=0;i<videoCursor.getCount() ;i++)
            {
                VideoInfo videoInfo=(VideoInfo)videoCursor.getItem(i);
                // Counts rows that pass the same checks as refreshVideos, except the .wmv filter;
                // a bucket with three rows where one is too short and one missing gets ct 1 and is
                // kept, while ct 0 drops the folder.
                if (videoInfo == null
                        || TextUtils.isEmpty(videoInfo.getPath())
                        || videoInfo.getId() <= 0
                        || videoInfo.getDuration() < 1500
                )
                    continue;
                File f =new File(videoInfo.getPath());
                if(!f.exists() )
                    continue;

                ++ct;
            }
            if(ct<1)
                continue;

            FolderItem folder = new FolderItem(
                    path
                    , map.get(path)  //folder name
                    , String.valueOf(videoCursor.getItem(0)) //folder thumb path
                    , String.valueOf(videoCursor.getCount())); //folder total

            folders.add(folder);
        }

        // videoItems is not filled here, so the list starts with whatever refreshVideos last put
        // in the static list.
        gridAdapter = new MediaListAdapter(getActivity(), videoClickListener, videoItems);

        folderAdapter = new VideoMediaAdapter(getContext(), folders, folderClickListener);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        folderList.setAdapter(folderAdapter);
        // Runs for 10 seconds, ticking each second; the ticks only log and read AppState.adsReady.
        tickTimer.start();

        gridVideos.setLayoutManager(new LinearLayoutManager(getContext()));

        gridVideos.setAdapter(gridAdapter);

        return v;

    }

    public CountDownTimer tickTimer = new CountDownTimer(10000, 1000) {

        public void onTick(long millisUntilFinished) {
            Log.e("aaaa", "tick " + millisUntilFinished);
            boolean adReady = AppState.adsReady;
        }

        public void onFinish() {
            Log.e("aaaa", "onFinish ");
        }
    };

    /**
     * position indexes MediaListAdapter.items and must hold a VideoEntry; the String form of its
     * info is used both as the file path and as the key to find its index in videoItems.
     */
    public final void playVideo(int position) {
        Log.e("akki", "onIImageItemClick   : " + position);
        final VideoEntry item = (VideoEntry) MediaListAdapter.items.get(position);
        String at = String.valueOf(item.info);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String time = null;
        try {
            // setDataSource throws for a path it cannot open, such as a removed file.
            retriever.setDataSource(at);
            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
        }
        // a file that cannot be opened or has no duration is treated as unplayable
        long timeInMillisec = time != null ? Long.parseLong(time) : 0L;
        // Durations under one second, e.g. 999, also count as unplayable.
        if (timeInMillisec >= 1000) {
            String s = String.valueOf(item.info);
            for (int ii = 0; ii < videoItems.size(); ++ii) {
                VideoEntry g = (VideoEntry) videoItems.get(ii);
                final String ss = String.valueOf(g.info);
                Log.e("akki", "ss : " + s);
                Log.e("akki", "ss1 : " + ss);

                if (s.equals(ss)) {
                    playbackController.setNxtVideoPresent(false);
                    VideoEntry.saveQueue(getContext(), videoItems);
                    playbackController.setNxtVideoPresent(true);

                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("path", s);
                    intent.putExtra("count", videoItems.size());
                    // ii is the index in videoItems, which can differ from the tapped position in
                    // MediaListAdapter.items.
                    intent.putExtra("position", ii);
                    Log.e("akki", "passed position == " + ii);

                    AppState.playFromGallery = true;
                    startActivity(intent);
                }
            }

        } else {
            Toast.makeText(getContext(), "Can't Play This Video", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached and the thumbnail loader released; thumbLoader is null
        // afterwards.
        gridVideos.setAdapter(null);
        thumbLoader.release();
        thumbLoader = null;
    }


}
