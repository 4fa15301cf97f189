/*
 * Lists playlist names, one fragment_playlist_item row each. Each bind looks up the playlist's
 * songs and uses Glide to load the first song's album art as the cover. The row click goes to
 * PlaylistOpenListener and the more button goes to OptionsClickListener, and both receive this
 * adapter.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AudioUtils;
import app.data.PlaylistUtils;
import app.media.Song;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.List;

public class PlaylistNameAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount treats null the same as an empty list.
     */
    public List<String> items;
    /**
     * May be null, in which case no cover images are loaded.
     */
    public Context context;

    public PlaylistNameAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_playlist_item,parent,false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;

        playlistViewHolder.nameText.setText(items.get(position));

        String playlistName = items.get(position);
        // The song list is fetched again on every bind of each visible row.
        ArrayList<Song> songs = PlaylistUtils.getPlaylistSongs(playlistName);
        // Only the first song of the playlist supplies the cover.
        int song0index = 0;

        // With a null context or no songs no cover is requested, and the row keeps whatever image
        // its view already shows.
        if (context != null && !songs.isEmpty()){
            Glide.with(context)
                    .load(AudioUtils.getAlbumArtUri(songs.get(song0index)))
                    .placeholder(R.drawable.image4)
                    .into(playlistViewHolder.albumArt);
        }

        playlistViewHolder.itemView.setOnClickListener(new PlaylistOpenListener(this, playlistName, playlistViewHolder));

        playlistViewHolder.moreButton.setOnClickListener(new OptionsClickListener(this,playlistViewHolder,playlistName));

    }

    @Override
    public int getItemCount() {

        // A null or empty list reports 0 rows, so a null list never reaches size().
        if(items == null || items.isEmpty()) {

            return 0;
        }

        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Nested scrolling is turned off when the adapter is attached, so the list moves with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false) ;
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder{

        /**
         * Points to the same view as the inherited itemView and is set in the constructor.
         */
        public View itemView;
        public TextView nameText;
        public ImageView albumArt;
        public ImageButton moreButton;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.PlaylistName);
            albumArt = itemView.findViewById(R.id.albumArt);
            moreButton = itemView.findViewById(R.id.more);
            LinearLayout expandedLayout = itemView.findViewById(R.id.playlistExpanded);
            RecyclerView recyclerView = itemView.findViewById(R.id.songPlaylistShow);

        }
    }
}
