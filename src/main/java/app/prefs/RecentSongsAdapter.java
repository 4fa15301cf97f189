/*
 * Shows songs, given by id, in a RecyclerView. Each row gets a title, an artist, and album art
 * loaded through Picasso over a randomly picked placeholder drawable. Songs are looked up through
 * SongQuery at bind time. A row click starts single-song playback through SingleSongClickListener.
 * Errors during binding or holder setup are logged rather than thrown.
 */
package app.prefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AudioUtils;
import app.data.SongQuery;
import app.ui.ExceptionLogger;
import app.ui2.ViewInflater;

import com.media.music.mp3.mp3player.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecentSongsAdapter extends RecyclerView.Adapter {

    /**
     * A null list is allowed; getItemCount then reports zero and no rows are created.
     */
    public List<Long> songIds;
    /**
     * Holds the most recently inflated row only; each onCreateViewHolder call overwrites it.
     */
    public View itemView;
    /**
     * This field is static, so it is shared by every adapter instance and holds the last index
     * picked by any bind.
     */
    public static int lastImageIndex;
    /**
     * There are four entries, with image3 listed twice, so image3 is picked about half the time.
     */
    public int[] placeholderImages = {R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image3};

    public RecentSongsAdapter(List<Long> songIds) {
        this.songIds = songIds;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        itemView = ViewInflater.inflate(viewGroup, R.layout.list_recent, viewGroup, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        itemView.getContext();
        try {
            if (getItemCount() > 0) {
                holder.titleView.setText(SongQuery.findSongById(songIds.get(position)).title);
                holder.artistView.setText(SongQuery.findSongById(songIds.get(position)).artist);
                // Pick a random fallback drawable for the album art
                lastImageIndex = (int) (Math.random() * placeholderImages.length);
                RequestCreator request = Picasso.get().load(AudioUtils.getAlbumArtUri(SongQuery.findSongById(songIds.get(position))));
                // Example: a Math.random() of 0.6 times 4 gives 2.4, which casts to index 2, so
                // image3 shows while the art loads.
                request.placeholder(placeholderImages[lastImageIndex]);
                request.into(holder.imageView, null);
                // The listener captures the position from bind time, so a click refers to that
                // index even if the list changes later.
                holder.view.setOnClickListener(new SingleSongClickListener(this, holder, position));
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(), "mickey");
        }
    }

    @Override
    public int getItemCount() {
        if (songIds != null) {
            return songIds.size();
        }
        return 0;
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView artistView;
        public CircleImageView imageView;
        public TextView titleView;
        public View view;

        public SongViewHolder(View view2) {
            super(view2);
            try {
                view = view2;

                titleView = view2.findViewById(R.id.titleSongRecent);
                artistView = view2.findViewById(R.id.artistSongRecent);
                imageView = view2.findViewById(R.id.imageSongRecent);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(), "hhh");
            }
        }
    }
}
