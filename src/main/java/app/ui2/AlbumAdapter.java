/*
 * Shows one row per album name with a circular cover image, for a RecyclerView. Each bind looks up
 * that album's songs, loads the first song's album art with Picasso over a randomly picked
 * placeholder, and attaches an AlbumOpenListener that gets this adapter, the album name and the
 * holder. The holder, song list and listener are all made again on each bind, and the adapter
 * keeps no other state per row.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AudioUtils;
import app.data.SongQuery;
import app.media.Song;
import app.prefs.PreferenceStore;

import com.media.music.mp3.mp3player.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    public List<String> albumNames;
    public Activity activity;
    /**
     * Four entries with image3 listed twice, so the random pick lands on image3 half the time.
     */
    public int[] placeholderImages = {R.drawable.image1,R.drawable.image2,R.drawable.image3,R.drawable.image3};
    public int Index = 0;
    /**
     * Recreated in every onCreateViewHolder; AlbumOpenListener writes the ad time through it.
     */
    public PreferenceStore imageLoader;
    public View v;

    public AlbumAdapter(List<String> albumNames, final Activity activity) {
        this.albumNames = albumNames;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in; a null list throws here.
        return albumNames.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached here because RecyclerView adds the row itself.
        v = ViewInflater.inflate(parent, R.layout.fragment_album_item, parent, false);
        imageLoader = new PreferenceStore(activity);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        AlbumViewHolder vh = (AlbumViewHolder) holder;
        String albumName = albumNames.get(position);

        vh.albumName.setText(albumNames.get(position));
        ArrayList<Song> albumSongs = SongQuery.getSongsByAlbum(albumName);
        // Math.random() is below 1, so the index is always 0 to 3; for example 0.8 times 4 is 3.2,
        // which truncates to 3.
        Index = (int) (Math.random() * placeholderImages.length);

        // The art comes from the album's first song, so an album with no songs throws
        // IndexOutOfBoundsException here.
        Picasso.get().load(AudioUtils.getAlbumArtUri(albumSongs.get(0))).fit().centerCrop()
                .placeholder(placeholderImages[Index]).into(vh.albumArt, null);

        // Each bind sets a new listener that holds the album name for this position.
        vh.root.setOnClickListener(new AlbumOpenListener(this, albumName, vh));

    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView albumName;
        public final CircleImageView albumArt;

        public AlbumViewHolder(View v) {
            super(v);
            root = v;
            albumName = root.findViewById(R.id.AlbumName);
            albumArt = root.findViewById(R.id.albumArt1);
        }
    }
}
