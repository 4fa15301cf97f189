/*
 * Lists the finished downloads, which are the files in Downloads/Video Downloader, newest first.
 * Rows are rebuilt from the folder each time the view is created. The adapter reaches back to this
 * fragment through FragmentCallbackAdapter. From Android 11, a delete goes out as a system request
 * through intentSenderLauncher, and ActionHandler drops the row at selectedIndex.
 */
package app.downloads;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;

import app.download.DownloadsAdapter;
import app.ui3.ActionHandler;
import app.video.list.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The finished downloads: the files in Downloads/Video Downloader, newest first, to open, share
 * or delete (DownloadsAdapter). From Android 11 a delete is the system's request, launched with
 * intentSenderLauncher; ActionHandler takes its answer and drops the row at selectedIndex.
 */
public class DownloadsCompletedFragment extends Fragment {
    public static final int ZERO_INDEX = 0;
    public final ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Registered as a field initializer, because an activity-result launcher must be registered
     * before the fragment is created. Registering it later throws.
     */
    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActionHandler(this));
    /**
     * -1 means no row is waiting for a delete answer.
     */
    public int selectedIndex = -1;
    public View emptyView;
    public DownloadsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads_completed, container, false);
        emptyView = view.findViewById(R.id.downloads_empty);
        // listFiles returns null when the folder does not exist or cannot be read. The null check
        // below then leaves the list empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader").listFiles();
        // onCreateView runs again when the view is rebuilt, for example on return from the back
        // stack. Without clearing, the rows would be added twice.
        videos.clear();
        if (files != null) {
            // Newest first: a file last modified at 200 comes before one modified at 100.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                videos.add(new VideoItem(file.getName(), file.getPath()));
            }
        }
        adapter = new DownloadsAdapter(videos, requireActivity(), new FragmentCallbackAdapter(this));
        RecyclerView list = view.findViewById(R.id.downloads_list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
        return view;
    }
}
