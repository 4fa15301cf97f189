/*
 * Shows the songs of one playlist, one fragment_songs_playlistdetail row each, with title, artist
 * and circular album art loaded by Picasso. Only while AppGlobals.isPlaylistMode is true does
 * binding attach a row click that queues the song alone and a tinted options button that opens a
 * popup menu. The row listeners receive this adapter together with the bound song.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.globals.AppGlobals;
import app.data.AudioUtils;
import app.media.Song;

import com.media.music.mp3.mp3player.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlaylistSongAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is used as given, with no copy made.
     */
    public List<Song> songs;

    /**
     * Holds the most recently inflated row and is overwritten on every create.
     */
    public View view;

    public String playlistName;

    public PlaylistSongAdapter(List<Song> itemList, String playlistName) {
        this.songs = itemList;
        this.playlistName = playlistName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_songs_playlistdetail,parent,false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        view.getContext();
        Song song = songs.get(position);
        holder.songName.setText(song.title);
        holder.songBy.setText(song.artist);
        // The selected state lets a title set to marquee ellipsizing scroll.
        holder.songName.setSelected(true);

        // Center crop and a launcher-icon placeholder
        RequestCreator request = Picasso.get().load(AudioUtils.getAlbumArtUri(song)).fit().centerCrop()
                .placeholder(R.mipmap.ic_launcher);
        // A null callback means there is no notice of success or failure; the placeholder stays on
        // error.
        request.into(holder.albumArt, null);

        // With the mode off no listeners are set, so a recycled holder keeps any listeners from an
        // earlier bind made while it was on.
        if (AppGlobals.isPlaylistMode) {
            holder.itemView.setOnClickListener(new PlaylistSongClickListener(PlaylistSongAdapter.this,song));
            Drawable drawable = holder.itemView.getContext().getDrawable(R.drawable.ic_3dots);
            AudioUtils.tintDrawable(holder.itemView.getContext(), drawable);
            holder.optionsButton.setImageDrawable(drawable);
            holder.optionsButton.setOnClickListener(new SongOptionsClickListener(this, holder, song));
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public final TextView songName;
        public final TextView songBy;
        public final CircleImageView albumArt;
        public ImageView optionsButton;

        public final View itemView;
        public SongViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            songName = itemView.findViewById(R.id.songName);
            songBy = itemView.findViewById(R.id.songBy);
            albumArt = itemView.findViewById(R.id.albumArt);
            optionsButton = itemView.findViewById(R.id.songOptions);
         }
    }

}
