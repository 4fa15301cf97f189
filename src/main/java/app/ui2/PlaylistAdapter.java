/*
 * Lists songs with their title, artist and album art. When AppGlobals.showOptions is true, each
 * row also gets a play listener and a tinted three-dots options button that opens the song
 * options. parentView keeps the last inflated row, and every bind takes its context from it.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.data.AudioUtils;
import app.globals.AppGlobals;
import app.media.Song;

public class PlaylistAdapter extends RecyclerView.Adapter {

	/**
	 * getItemCount reads this list's size inside a try block.
	 */
	public final List<Song> playlists;
	public View parentView;

	public PlaylistAdapter(List<Song> playlists) {
		this.playlists = playlists;
	}



	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		parentView = ViewInflater.inflate(
				parent,
				R.layout.fragment_songs_playlist,
				parent,
				false
		);
		return new PlaylistViewHolder(parentView);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		PlaylistViewHolder mHolder = (PlaylistViewHolder) holder;
		Context context = parentView.getContext();
		final Song playlist = playlists.get(position);
		// A null title is shown as "Unknown". artist is set as is.
		if(playlist.title == null){
			mHolder.title.setText("Unknown");
		}else{
			mHolder.title.setText(playlist.title);

		}
		mHolder.artist.setText(playlist.artist);
		// A TextView with marquee ellipsizing needs the selected state for its text to scroll.
		mHolder.title.setSelected(true);
		Glide.with(context)
				.load(AudioUtils.getAlbumArtUri(playlist))
				.placeholder(R.drawable.image1)
				.into(mHolder.albumArt);
		// When showOptions is false, no listeners are set in this bind, so a recycled row keeps
		// whatever listeners it had before.
		if (AppGlobals.showOptions) {
			mHolder.itemView
					.setOnClickListener(
							(new PlaySongClickListener(this, mHolder, context))
					);
			ImageView more=mHolder.optionsButton;
			Context context1=mHolder.itemView.getContext();
			// The drawable is tinted through AudioUtils before it is set on the options button.
			Drawable mydrawable=mHolder.itemView.getContext().getDrawable(R.drawable.ic_3dots);
			AudioUtils.tintDrawable(context1,mydrawable);
			more.setImageDrawable(mydrawable);
			mHolder.optionsButton.setOnClickListener(
					(new SongOptionsOpenListener(this, mHolder))
			);
		}
	}

	@Override
	public int getItemCount() {
		// A null list makes size() throw, which is caught here and reported as zero items.
		try {
			return playlists.size();
		} catch (Exception exp) {
			return 0;
		}

	}

	public class PlaylistViewHolder extends RecyclerView.ViewHolder {
		public final TextView title, artist;
		public final View itemView;
		public final CircleImageView albumArt;
		public ImageView optionsButton;

		public PlaylistViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			title = itemView.findViewById(R.id.songName);
			artist = itemView.findViewById(R.id.songBy);
			albumArt = itemView.findViewById(R.id.albumArt);
			optionsButton = itemView.findViewById(R.id.songOptions);
		}
	}
}
