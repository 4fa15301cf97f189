/*
 * Shows one row per genre name, with the name and the album art of the first song that SongQuery
 * returns for that genre. onCreateViewHolder inflates a row, keeps it in parentView and replaces
 * playbackHelper with a new PreferenceStore. onBindViewHolder takes its Glide context from
 * parentView and gives each row a GenreClickListener that holds this adapter, the genre and the
 * holder. That listener later reads activity and playbackHelper from the adapter.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.List;

import app.data.AudioUtils;
import app.data.SongQuery;
import app.media.Song;
import app.prefs.PreferenceStore;

public class GenreAdapter extends RecyclerView.Adapter {

	/**
	 * Held by reference, so getItemCount and onBindViewHolder see any later changes to the
	 * caller's list.
	 */
	public List<String> genres;
	public View parentView;
	public Activity activity;
	public PreferenceStore playbackHelper;

	public GenreAdapter(List<String> genres, Activity activity) {
		this.genres = genres;
		this.activity = activity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		parentView = ViewInflater.inflate(
				parent,
				R.layout.fragment_genre_item,
				parent,
				false
		);
		// A new PreferenceStore is made per created holder, and GenreClickListener reads the
		// latest one.
		playbackHelper = new PreferenceStore(activity);
		return new GenreViewHolder(parentView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		GenreViewHolder mHolder = (GenreViewHolder) holder;
		final String genre = genres.get(position);
		// The context comes from the most recently inflated row, not from the holder being bound.
		Context context = parentView.getContext();
		String name = genre;
		mHolder.name.setText(name);
		// Every genre in the list must have at least one song, because get(0) is read without a
		// size check.
		ArrayList<Song> songs = SongQuery.getSongsByGenre(genre);
		Glide.with(context).load(AudioUtils.getAlbumArtUri(songs.get(0))).placeholder(R.drawable.image3).into(mHolder.artwork);
		// The listener keeps the genre string and the holder, so a click opens the genre that was
		// bound last to this recycled row.
		mHolder.itemView.setOnClickListener(new GenreClickListener(this, genre, mHolder));
	}

	@Override
	public int getItemCount() {
		return genres.size();
	}

	public class GenreViewHolder extends RecyclerView.ViewHolder {
		public final View itemView;
		public final TextView name;
		public final ImageView artwork;


		public GenreViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			name = itemView.findViewById(R.id.GenreName);
			artwork = itemView.findViewById(R.id.albumArtGenre);
		}
	}
}
