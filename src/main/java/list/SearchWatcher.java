package list;

import android.text.Editable;
import android.text.TextWatcher;

import app.video.list.VideoItem;

import com.media.music.mp3.mp3player.settings.VideoFolder;

import java.io.File;
import java.util.Locale;

/**
 * Filters the video search list as the user types: the shown list (videoLists) keeps the videos
 * of the full list (filteredVideoItems) whose file name holds the text, in any case.
 */
public class SearchWatcher implements TextWatcher {
    public final VideoFolder activity;

    public SearchWatcher(VideoFolder activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        activity.videoLists.clear();
        for (VideoItem video : activity.filteredVideoItems) {
            if (new File(video.path).getName().toLowerCase(Locale.ROOT).contains(text)) {
                activity.videoLists.add(video);
            }
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
