/*
 * Turns the video list it is given into rows of the search list, each inflated from
 * video_single_item and refilled per position from the video's path. The adapter reads the list it
 * holds at every count and bind, so changes to that list show only after the adapter is notified.
 */
package list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ViewInflater;
import app.video.list.VideoItem;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.settings.VideoFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The rows of the video search list (VideoFolder): each video's frame, file name and folder. Row
 * taps reach VideoFolder through ItemClickSupport.
 */
public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.VideoHolder> {
    public final Context context;
    public final ArrayList<VideoItem> videos;
    public final VideoFolder activity;

    public VideoSearchAdapter(Context context, ArrayList<VideoItem> videos, VideoFolder activity) {
        this.context = context;
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(ViewInflater.inflate(parent, R.layout.video_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        File file = new File(videos.get(position).path);
        // The placeholder shows until Glide has the file's picture, covering any picture left from
        // the holder's earlier row.
        Glide.with(context).load(file).placeholder(R.drawable.image2).into(holder.thumb);
        holder.title.setText(file.getName());
        // A bare file name such as "a.mp4" has no parent, so the folder is blanked instead of
        // keeping a reused row's text.
        holder.folder.setText(file.getParentFile() == null ? "" : file.getParentFile().getName());
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView title;
        public final TextView folder;

        /**
         * The three views are found once per holder, so binding never searches the row again.
         */
        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_thumb);
            title = itemView.findViewById(R.id.ivVideoName);
            folder = itemView.findViewById(R.id.foldername);
        }
    }
}
