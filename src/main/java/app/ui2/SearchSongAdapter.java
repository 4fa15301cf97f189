/*
 * Binds search results to rows with title, artist and album art, where the art is loaded from the
 * albumart content URI for the song's albumId. Row clicks go to SingleSongClickListener, long
 * clicks to ConsumeLongClickListener and the menu button to PopupOpenListener with the bound
 * position. Songs in selectedSongs are drawn grey with a check icon, and the selection callbacks
 * redraw every row. getSectionName supplies fast-scroll letters. setAsRingtone registers an audio
 * file in MediaStore and sets it as the default sound for the given type, first asking for
 * write-settings permission on Android M and later.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.music.mp3.mp3player.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.Song;
import app.prefs.PreferenceStore;
import app.ringtone.MediaScanUtil;

public class SearchSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

	public List<Song> songs;
	/**
	 * Membership is tested with contains, so it depends on Song.equals.
	 */
	public List<Song> selectedSongs = new ArrayList<Song>();
	public Song currentSong;
	public Activity activity;
	public PreferenceStore playbackHelper;

	public SearchSongAdapter(List<Song> mData, Activity activity) {
		this.songs = mData;
		this.activity = activity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, R.layout.fragment_songs_item, parent, false);
		playbackHelper = new PreferenceStore(activity);
		return new SearchSongAdapter.SongViewHolder(view);
	}

	@Override

	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

		SearchSongAdapter.SongViewHolder mainHolder = (SearchSongAdapter.SongViewHolder) holder;
		// This field is overwritten on every bind, so it holds the last row bound. The click
		// listener uses the local itemSong instead.
		currentSong = songs.get(position);

		final Song itemSong = songs.get(position);

		mainHolder.title.setText(currentSong.title);
		mainHolder.artist.setText(currentSong.artist);
		mainHolder.title.setSelected(true);
		// The listener keeps the position from bind time, not the row's live adapter position.
		mainHolder.menuButton.setOnClickListener(new PopupOpenListener(this, position));
		String albumId = currentSong.albumId;
		Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
		Uri uri = ContentUris.withAppendedId(sArtworkUri,    Long.parseLong(albumId));

		Glide.with(activity)
				.load(uri)
				.placeholder(R.mipmap.ic_launcher)
				.into(mainHolder.albumArt);
		mainHolder.rootView.setOnClickListener(new SingleSongClickListener(this, mainHolder, itemSong));

		mainHolder.rootView.setOnLongClickListener(new ConsumeLongClickListener(this));
		// The background is reset before the selection check, so a recycled row does not keep the
		// grey of a selected song.
		mainHolder.rootView.setBackgroundColor(Color.TRANSPARENT);

		if(selectedSongs .contains(currentSong)){
			markSelected(mainHolder);
		}
		if (selectedSongs .contains(currentSong)) {
			markSelected(mainHolder);
		}

	}

	public final void markSelected(@NonNull SearchSongAdapter.SongViewHolder holder) {
		// #C0C0C0 is a light grey. The check icon replaces the album art in the image view.
		holder.rootView.setBackgroundColor(Color.parseColor("#C0C0C0"));
		holder.albumArt.setImageResource(R.drawable.ic_check);
	}

	/**
	 * The selection changed (SingleSongClickListener): the rows are drawn again, selected or not.
	 */
	public void onSelectionAdd() {
		// Every row is redrawn so each one shows its current selected or unselected state.
		notifyDataSetChanged();
	}

	public void onSelectionClear() {
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (songs == null || songs.isEmpty()) {
			return 0;
		}
		return songs.size();
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the item id.
		return position;
	}


	@NonNull
	@Override
	public String getSectionName(int position) {
		// The section letter is the title's first character. A null or empty title throws.
		return String.valueOf(songs.get(position).title.charAt(0));
	}
	public class SongViewHolder extends RecyclerView.ViewHolder {

		public final View rootView;
		public final TextView title, artist;
		public final ImageView menuButton;
		public final CircleImageView albumArt;

		public SongViewHolder(View convertView) {
			super(convertView);
			rootView = convertView;
			title = convertView.findViewById(R.id.songName);
			artist = convertView.findViewById(R.id.songBy);
			menuButton = convertView.findViewById(R.id.popupmenu);
			albumArt = convertView.findViewById(R.id.albumArt);
		}
	}



	/**
	 * Three things happen, in order: a permission check, a MediaStore insert and setting the
	 * default sound. The dialog uses the activity argument, while the writes and the toast use the
	 * adapter's activity field.
	 */
	public void setAsRingtone(final String path, final String name, final int type, final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(activity)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.sys_permission));
				builder.setMessage(activity.getString(R.string.permission_msg));
				builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Path, name and type are stored in MediaScanUtil's static fields before
						// leaving for the settings screen, because this call then returns without
						// setting anything.
						MediaScanUtil.pendingPath = path;
						MediaScanUtil.pendingName = name;
						MediaScanUtil.pendingType = type;

						Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + activity.getPackageName()));
						// The system write-settings screen for this package opens with request
						// code 3.
						activity.startActivityForResult(intent, 3);
					}
				});
				builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}
		}
		File k = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, k.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// Any other type, such as an alarm, gets neither flag but is still inserted and set as the
		// default.
		if (RingtoneManager.TYPE_RINGTONE == type) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		} else if (RingtoneManager.TYPE_NOTIFICATION == type) {
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From Android Q on, a new MediaStore row is inserted and the file's bytes are copied
			// into it, rather than pointing the row at the file path.
			Uri newUri = this.activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			// Copy the audio file's bytes into the new media entry
			try (OutputStream outputStream = this.activity.getContentResolver().openOutputStream(newUri)) {
				File file = new File(k.getAbsolutePath());
				// The whole file is read into one buffer. The int cast limits the size to
				// 2,147,483,647 bytes.
				byte[] musicBytes = new byte[(int) file.length()];

				try {
					BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
					inputStream.read(musicBytes, 0, musicBytes.length);
					inputStream.close();
					outputStream.write(musicBytes);
					outputStream.close();
					outputStream.flush();
				} catch (IOException e) {
					// If the copy fails, the method returns without setting the default sound or
					// showing the toast.
					return;
				}
			} catch (Exception e) {
				return;
			}
			RingtoneManager.setActualDefaultRingtoneUri(this.activity, type, newUri);
		} else {
			// Before Android Q, any existing row with this path is deleted, then a new row
			// pointing at the file path is inserted and used as the default.
			values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
			this.activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
			Uri newUri = this.activity.getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this.activity, type, newUri);
		}
		// The toast is reached only on the paths that set the default sound.
		Toast.makeText(this.activity, "Set Successfully.", Toast.LENGTH_SHORT).show();
	}
}
