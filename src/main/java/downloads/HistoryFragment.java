/*
 * Lists each download in DownloadManager.progress as its name plus a percentage. The list is
 * rebuilt every second, and the cycle starts in onResume and stops in onPause.
 */
package downloads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.videodownloader.download.DownloadManager;

import java.util.Map;

/**
 * The "Progress" tab: the downloads under way (DownloadManager.progress) with their percentage,
 * read again every second while the tab shows.
 */
public class HistoryFragment extends Fragment implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ArrayAdapter<String> adapter;
    public MainActivity2 activity;

    public HistoryFragment() {
    }

    /**
     * The system recreates fragments through the empty constructor, and in that case activity
     * stays null.
     */
    public HistoryFragment(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        ListView list = view.findViewById(R.id.progress_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.progress_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling run directly fills the list at once and starts the one-second chain.
        run();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        adapter.clear();
        // Iterates under the map's own lock, so writers that also lock it cannot change it during
        // the loop.
        synchronized (DownloadManager.progress) {
            for (Map.Entry<String, Integer> download : DownloadManager.progress.entrySet()) {
                // A negative value shows as "…" instead of a percentage. For example, an entry
                // with value 42 becomes "name   42%".
                adapter.add(download.getKey() + "   " + (download.getValue() < 0 ? "…" : download.getValue() + "%"));
            }
        }
        // Each run schedules the next one; onPause removes the pending run.
        handler.postDelayed(this, 1000);
    }
}
