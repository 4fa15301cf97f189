/*
 * Shows one row per artist name in a RecyclerView, with the name as text and a round image taken
 * from the album art of that artist's first song. onCreateViewHolder inflates each row and keeps
 * the newest inflated view and a new PreferenceStore in fields. onBindViewHolder reads its Context
 * from that stored view, so it relies on at least one holder having been created first. Tapping a
 * row hands the adapter, the artist name and the holder to a DialogClickListener.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.data.AudioUtils;
import app.data.SongQuery;
import app.media.Song;
import app.prefs.PreferenceStore;
import app.ui.DialogClickListener;
import app.ui.ExceptionLogger;

public class ArtistListAdapter extends RecyclerView.Adapter {
    public List<String> artistNames;
    public Activity activity;
    public View view;
    public PreferenceStore artistActions;
    public ArtistListAdapter(List<String> artistNames , Activity activity) {
        this.artistNames = artistNames;
        this.activity = activity;
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView artistName;
        public final CircleImageView artistArt;
        public ArtistViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            artistName = itemView.findViewById(R.id.ArtistName);
            artistArt = itemView.findViewById(R.id.albumArtArtist);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on every row creation, so it holds the most recently inflated row, not the
        // row being bound.
        view = ViewInflater.inflate(parent, R.layout.fragment_artist_item,parent, false);
        artistActions = new PreferenceStore(activity);
        return new ArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
        final Context c = view.getContext();
        String mArtistName = artistNames.get(position);
        viewHolder.artistName.setText(mArtistName);
        try {
            // If the artist has no songs, get(0) throws and the exception is logged. Glide is then
            // not called, so the image view keeps whatever it was last given.
            ArrayList<Song> songList = SongQuery.getSongsByArtist(mArtistName);
            Uri albumArtUri = AudioUtils.getAlbumArtUri(songList.get(0));
            Glide.with(c).load(albumArtUri).placeholder(R.drawable.image2).into(viewHolder.artistArt);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(), "gggx");
        }
        viewHolder.itemView.setOnClickListener(new DialogClickListener(this, mArtistName, viewHolder));
    }

    @Override
    public int getItemCount() {
        return artistNames.size();
    }

}
