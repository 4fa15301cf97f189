/*
 * Lists songs with title, artist and album art. It supports multi-selection held in selectedSongs
 * and gives one-letter sections for fast scrolling. Each bind attaches a menu listener, a
 * long-click select listener and a SongToggleClickListener; selected rows show a grey background
 * and a check icon. currentSong is shared: onBindViewHolder sets it and bindArtwork reads it, so
 * it must name the right song before bindArtwork runs. setAsRingtone writes an audio file into
 * MediaStore and makes it the default tone of a given type, asking first for write-settings access
 * on API 23 and up.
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
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.Song;
import app.ringtone.MediaScanUtil;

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
import java.util.Objects;

public class SongAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {

    public List<Song> songs;
    /**
     * Static, so every instance shares it; it starts at 999 and SongToggleClickListener sets it to
     * 111 on each row click.
     */
    public static int  lastClickCode = 999;
    /**
     * While empty, a row click plays that song; once it holds any song, clicks toggle selection
     * instead.
     */
    public List<Song> selectedSongs = new ArrayList<>();
    /**
     * Holds the last song bound or toggled; bindArtwork loads art for this song, not for the
     * holder's own song.
     */
    public Song currentSong;

    public Activity activity;
    /**
     * SongToggleClickListener casts this to TracksFragment to refresh the selection.
     */
    public SongAdapter.SongSelectionHost host;
    public SongAdapter(List<Song> songs, final Activity activity) {
        this.songs = songs;
        this.activity = activity;
    }

    @Override
    @NonNull
    public String getSectionName(int position) {
        // The section label is the title's first character; an empty title throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(songs.get(position).title.charAt(0));
    }

    public interface SongSelectionHost{

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (songs != null && !songs.isEmpty())
            return songs.size();

        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it follows the row slot and not the song in it.
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.fragment_songs_item, parent, false);
        return new SongViewHolder(v);
    }

    public final void bindArtwork(SongAdapter.SongViewHolder holder) {
        holder.root.setBackgroundColor(Color.TRANSPARENT);

        // A non-numeric albumId throws NumberFormatException.
        Long id = Long.parseLong(currentSong.albumId);
        final Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id);
        if (albumArtUri != null) {
            // Skips the load while the activity is closing, so Glide is not tied to an activity
            // that is going away.
            if (activity.isFinishing()) {
                return;
            }
            Glide.with(activity).asDrawable().load(albumArtUri).placeholder(R.drawable.image4).into(holder.albumArt);
        } else {

            Glide.with(activity).load(albumArtUri).placeholder(R.drawable.image4).into(holder.albumArt);
        }


    }
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final SongViewHolder vh = (SongViewHolder) holder;
        // Set before bindArtwork below, which reads the field rather than taking the song as an
        // argument.
        currentSong = songs.get(position);
        Song song = songs.get(position);

        vh.songName.setText(currentSong.title);
        vh.songArtist.setText(currentSong.artist);
        vh.songName.setSelected(true);
        // The menu listener holds the position at bind time.
        vh.menuButton.setOnClickListener(new SongListOptionsClickListener(this, position));

        Long id = Long.parseLong(currentSong.albumId);
        final Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id);

        // This load can be replaced by the check icon or reloaded by bindArtwork just below.
        Glide.with(activity).load(albumArtUri).placeholder(R.drawable.image4).into(vh.albumArt);

        vh.root.setOnLongClickListener(new SongSelectLongClickListener(this, song, vh));
        // A recycled holder may still look selected from another song, so each bind sets the look
        // again: grey with a check if selected, otherwise transparent with the art.
        if (selectedSongs.contains(song))

            markSelected(vh);
        else

            bindArtwork(vh);

        vh.root.setOnClickListener(new SongToggleClickListener(this, vh, song));

        if (selectedSongs.contains(song))
            markSelected(vh);
        else
            bindArtwork(vh);
    }

    /**
     * bindArtwork undoes both changes by resetting the background and reloading the art.
     */
    public final void markSelected(SongAdapter.SongViewHolder vh) {
        vh.root.setBackgroundColor(Color.parseColor("#333333"));
        vh.albumArt.setImageResource(R.drawable.ic_check);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final TextView songName;
        public final TextView songArtist;
        public final ImageView menuButton;
        public final CircleImageView albumArt;

        public SongViewHolder(final View v) {
            super(v);
            root = v;
            songName = root.findViewById(R.id.songName);
            songArtist = root.findViewById(R.id.songBy);
            menuButton = root.findViewById(R.id.popupmenu);
            albumArt = root.findViewById(R.id.albumArt);
        }
    }

    /**
     * mToneType is a RingtoneManager type: 1 is ringtone, 2 is notification and 4 is alarm.
     * toneName is used only when the permission is missing.
     */
    public void setAsRingtone(final String mToneFile, String toneName, final int mToneType, final Activity activity) {
        // Without WRITE_SETTINGS access, nothing is written now; the request is kept for after the
        // user grants access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            final String finalMToneFile = mToneFile;
            final String finalToneName = toneName;
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setTitle(activity.getString(R.string.sys_permission));
            alert.setMessage(activity.getString(
                    R.string.permission_msg
            ));

            alert.setPositiveButton(activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The path, name and type are kept in static fields so the request can be
                    // resumed after the settings screen returns.
                    MediaScanUtil.pendingPath = finalMToneFile;
                    MediaScanUtil.pendingName = finalToneName;
                    MediaScanUtil.pendingType = mToneType;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // The result comes back to the activity's onActivityResult with request code
                    // 3.
                    activity.startActivityForResult(intent, 3);
                }
            });

            alert.setNegativeButton(activity.getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            alert.create().show();
        }
        else {
            File file = new File(mToneFile);

            ContentValues values = new ContentValues();
            // The title is the file name with its extension, not toneName.
            values.put(MediaStore.MediaColumns.TITLE, file.getName());

            // For example, "/x/song.mp3" gives "mp3" and then "audio/mpeg"; an unknown extension
            // leaves the MIME type null.
            final String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String mimeType = null;
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }

            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

            // Alarm (4) matches neither branch, so no IS_ flag is set for it.
            if (1 == mToneType) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else if (2 == mToneType) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            }

            // From Android 10 on, the file is copied into a new MediaStore row through the
            // resolver, not referenced by path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri newUri = this.activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream fos = this.activity.getContentResolver().openOutputStream(Objects.requireNonNull(newUri));
                    try {
                        // The whole file is read into one array sized from its length in bytes.
                        int size = (int) file.length();
                        byte[] bytes = new byte[size];
                        try {
                            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                            buf.read(bytes, 0, bytes.length);
                            buf.close();
                            fos.write(bytes);
                            fos.close();
                            fos.flush();
                        } catch (IOException ignored) {
                            // On a read or write failure the method ends with no default set and
                            // no toast; the row inserted above stays.
                            return;
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } catch (Exception ignored) {
                    return;
                }

                // The new row becomes the default tone for the given type.
                RingtoneManager.setActualDefaultRingtoneUri(this.activity, mToneType, newUri);
            } else {
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                Uri newuri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Removes any row that already has this path, so the insert below does not add a
                // second one.
                this.activity.getContentResolver().delete(Objects.requireNonNull(newuri), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                Uri uri2 = this.activity.getContentResolver().insert(newuri, values);
                RingtoneManager.setActualDefaultRingtoneUri(this.activity, mToneType, uri2);
            }

            // The toast is reached only on the paths that set the default.
            Toast.makeText(this.activity, "Set Successfully.", Toast.LENGTH_SHORT).show();
        }
    }
}
