/*
 * Browses external storage starting at its root. currentDir is the folder shown, and items holds
 * its entries for FolderAdapter, rebuilt by refreshList. pathStack holds one name per level below
 * the root: back removes one and climbs with getParentFile until the stack is empty, then leaves
 * the screen. openAudio replaces the global queue with a single song and opens CurrentPlayingList.
 * onResume shares one banner AdView, kept in AppState, with the other screens.
 */
package com.media.music.mp3.mp3player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.SongQuery;
import app.globals.AppGlobals;
import app.media.Song;
import app.prefs.AppState;
import app.prefs.FolderBannerListener;
import app.prefs.ReadableFileFilter;
import app.ringtone.FileInfo;
import app.ui2.ViewInflater;

/**
 * Folder browser from the storage root: a folder opens (FolderClickListener), back goes up one
 * folder, an audio file plays. A banner at the bottom.
 */
public class Folder_Activity extends AppCompatActivity {

    public File currentDir;
    /** The names of the folders opened below the root, one a level. */
    public final ArrayList<String> pathStack = new ArrayList<>();
    /**
     * Rebuilt by refreshList and read by FolderAdapter by position, so it must change only
     * together with notifyDataSetChanged.
     */
    public final ArrayList<FileInfo> items = new ArrayList<>();
    public String selectedName;
    /** Unreadable entries are listed too when set (ReadableFileFilter). */
    public boolean showAllFiles;
    public FolderAdapter adapter;
    public TextView pathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        pathView = findViewById(R.id.folderPath);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before refreshList runs, since refreshList notifies it.
        adapter = new FolderAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.backbtn).setOnClickListener(v -> onBackPressed());
        // The walk starts at the storage root with an empty pathStack, which is what lets back
        // leave the screen here.
        currentDir = Environment.getExternalStorageDirectory();
        refreshList();
    }

    /** Lists currentDir: folders first, then files, each by name. */
    public void refreshList() {
        items.clear();
        // listFiles returns null if the folder cannot be read; the list then stays empty while the
        // path is still shown.
        File[] files = currentDir.listFiles(new ReadableFileFilter(this));
        if (files != null) {
            // Folders sort before files, and within each kind names sort ignoring case: folder
            // "Z", file "b", folder "A", file "a.mp3" give A, Z, a.mp3, b.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) items.add(new FileInfo(file.getName(), file.getPath(), false));
        }
        pathView.setText(currentDir.getPath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // At the root, back leaves the screen as usual.
        if (pathStack.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // One name is dropped for each level climbed, keeping the stack's depth equal to
        // currentDir's depth below the root.
        pathStack.remove(pathStack.size() - 1);
        currentDir = currentDir.getParentFile();
        refreshList();
    }

    /** Plays the file alone: the library's song of that file, else a song made from the file. */
    public static void openAudio(Folder_Activity activity, String path) {
        File file = new File(path);
        // The library's own entry is preferred; without one, a Song is made with id -1 and the
        // file name as title.
        Song song = SongQuery.findSongByFile(file);
        if (song == null) {
            song = new Song(-1, path);
            song.title = file.getName();
        }
        // A new list is assigned instead of clearing the old one, so the previous queue object is
        // left as it was.
        AppGlobals.queue = new ArrayList<>();
        AppGlobals.queue.add(song);
        AppGlobals.musicService.setQueue(AppGlobals.queue);
        Intent intent = new Intent(activity, CurrentPlayingList.class);
        intent.putExtra("playlistname", "Single Song");
        activity.startActivity(intent);
    }

    /** The shared banner: a new one while none has loaded, else the loaded one moved here. */
    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adsbanner = findViewById(R.id.adsbanner);
        // While no banner has loaded, a new AdView is made with an adaptive width in dp: 1080 px
        // at density 2.625 gives 411 dp.
        if (!AppState.bannerLoaded) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AppState.bannerView = new AdView(this);
            AppState.bannerView.setAdUnitId(AppState.bannerAdId);
            AppState.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (metrics.widthPixels / metrics.density)));
            // The view is placed in the layout before the ad is requested.
            adsbanner.addView(AppState.bannerView);
            AppState.bannerView.setAdListener(new FolderBannerListener(this));
            AppState.bannerView.loadAd(new AdRequest.Builder().build());
        } else if (AppState.bannerView != null) {
            if (AppState.bannerView.getParent() != null) {
                ((ViewGroup) AppState.bannerView.getParent()).removeView(AppState.bannerView);
            }
            adsbanner.addView(AppState.bannerView);
        }
    }

    /** The rows of items: a folder or a file icon and the name. */
    public static class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ItemHolder> {
        public final Folder_Activity folderActivity;

        public FolderAdapter(Folder_Activity folderActivity) {
            this.folderActivity = folderActivity;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new ItemHolder(ViewInflater.inflate(parent, R.layout.folder_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            FileInfo item = folderActivity.items.get(position);
            holder.name.setText(item.name);
            // The icon is chosen by asking the file system at bind time: a folder gets the folder
            // icon, and anything else the music note.
            holder.icon.setImageResource(new File(item.path).isDirectory() ? R.drawable.ic_folder : R.drawable.ic_music_note);
            // Each bind installs a new listener with the row's current position.
            holder.itemView.setOnClickListener(new FolderClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return folderActivity.items.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final ImageView icon;

            /**
             * The two child views are looked up once per holder and reused on every bind.
             */
            public ItemHolder(View view) {
                super(view);
                name = view.findViewById(R.id.folderName);
                icon = view.findViewById(R.id.folderIcon);
            }
        }
    }
}
