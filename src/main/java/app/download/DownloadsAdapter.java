/*
 * Binds the list of completed downloads to a RecyclerView, showing each item's title and a Glide
 * thumbnail loaded from its path. Each bound row gets two click listeners that capture this
 * adapter and the bind-time position. The thumbnail listener opens the video and the menu icon
 * listener opens the delete and share popup, and both read the shared items list by that position.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.FragmentCallbackAdapter;
import app.video.list.VideoItem;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared with the listeners, which read it by index and, on the older delete path, remove from
     * it.
     */
    public ArrayList<VideoItem> items;
    public DownloadActionCallback actionListener;

    public DownloadsAdapter(ArrayList<VideoItem> arrayList, Context context, DownloadActionCallback downloadActionCallback) {
        this.items = arrayList;
        this.context = context;
        this.actionListener = downloadActionCallback;
    }

    @Override
    public int getItemCount() {

        // RecyclerView calls this on every layout pass, so the empty view appears as soon as the
        // list is empty. The cast requires the callback to be a FragmentCallbackAdapter.
        if (this.items.size() == 0) {
            ((FragmentCallbackAdapter) this.actionListener).fragment.emptyView.setVisibility(View.VISIBLE);
        }

        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        DownloadViewHolder downloadViewHolder = (DownloadViewHolder) viewHolder;
        downloadViewHolder.nameView.setText(this.items.get(position).title);

        Glide.with(this.context)
            .load(this.items.get(position).path)
                .into(downloadViewHolder.thumbnailView);

        downloadViewHolder.thumbnailView.setOnClickListener(new VideoOpenClickListener(this, position));
        downloadViewHolder.menuView.setOnClickListener(new VideoMenuClickListener(this, position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.downloads_completed_item, parent, false));
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView menuView;
        public final ImageView thumbnailView;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.downloadCompletedName);
            this.thumbnailView = itemView.findViewById(R.id.downloadThumnail);
            this.menuView = itemView.findViewById(R.id.download_menu);
        }
    }
    public interface DownloadActionCallback { }
}
