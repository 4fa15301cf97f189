/*
 * Shows the finished-downloads list inside this tab's container as a child fragment.
 */
package downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.media.music.mp3.mp3player.R;

import app.downloads.DownloadsCompletedFragment;

/**
 * The "Download" tab: holds the list of finished downloads.
 */
public class DownloadsFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        // The child is added only on first creation. After recreation the child fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.downloads_container, new DownloadsCompletedFragment()).commit();
        }
        return view;
    }
}
