/*
 * Binds a list of songs to RecyclerView rows, showing title, artist and album art loaded by album
 * id. Rows whose song is in selectedSongs are greyed and show a check icon instead of art. It also
 * gives the fast scroller the first letter of each title. setAsRingtone takes a path, its name
 * without extension and a RingtoneManager type. It either asks for the system write-settings
 * permission first, or registers the file in MediaStore and makes it the default sound of that
 * type.
 */
package app.ui2;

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
import app.ringtone.MediaScanUtil;

public class SongListAdapter extends RecyclerView.Adapter implements
        FastScrollRecyclerView.SectionedAdapter {
    public List<Song> songs;
    public Activity activity;
    /**
     * Rewritten on every bind, so it holds the last song bound, not a tapped or playing one.
     */
    public Song currentSong;
    public List<Song> selectedSongs = new ArrayList<>();
    public SongListAdapter(List<Song> songs, Activity activity) {
        this.songs = songs;
        this.activity = activity;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // For a title "Zebra" this gives "Z"; an empty title makes charAt(0) throw.
        return String.valueOf(songs.get(position).title.charAt(0));
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView songName, artistName;
        public final CircleImageView albumArt;
        public final ImageView menuButton;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            songName = itemView.findViewById(R.id.songName);
            artistName = itemView.findViewById(R.id.songBy);
            menuButton = itemView.findViewById(R.id.popupmenu);
            albumArt = itemView.findViewById(R.id.albumArt);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.fragment_songs_item,parent, false);
        return new SongViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        currentSong = songs.get(position);
        viewHolder.songName.setText(currentSong.title);
        viewHolder.artistName.setText(currentSong.artist);
        viewHolder.songName.setSelected(true);
        // The menu listener gets the position fixed at bind time.
        viewHolder.menuButton.setOnClickListener(new SongMenuClickListener(this, position));
        String albumid = currentSong.albumId;
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, Long.parseLong(albumid));
        Glide.with(activity).load(uri).placeholder(R.drawable.image4).into(viewHolder.albumArt);
        viewHolder.itemView.setOnLongClickListener(new SongLongClickListener(this));
        // Reset first because holders are recycled; without it, a row last used for a selected
        // song would stay grey.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

        if(selectedSongs.contains(currentSong)) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#C0C0C0"));
            viewHolder.albumArt.setImageResource(R.drawable.ic_check);
        }

        if (selectedSongs.contains(currentSong)) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#C0C0C0"));
            viewHolder.albumArt.setImageResource(R.drawable.ic_check);
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (songs == null || songs.isEmpty()) {
            return 0;
        }
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list is reordered.
        return position;
    }


    public void setAsRingtone(String filename, String filenamee, int ringtonetype, Activity activity) {
        // From Android 6.0 (API 23), writing the default sound needs the WRITE_SETTINGS grant,
        // checked with Settings.System.canWrite. Below that level, or once the grant is given, the
        // else branch does the work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.sys_permission));
            builder.setMessage(activity.getString(R.string.permission_msg));

            builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is kept in MediaScanUtil's static fields before leaving for the
                    // system settings screen, which is opened for this package with request code
                    // 3.
                    MediaScanUtil.pendingPath = filename;
                    MediaScanUtil.pendingName = filenamee;
                    MediaScanUtil.pendingType = ringtonetype;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 3);
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog myAlertDialog = builder.create();
            myAlertDialog.show();

        }
        else {

            File k = new File(filename);

            ContentValues content = new ContentValues();
            content.put(MediaStore.MediaColumns.TITLE, k.getName());
            // For "/music/a.mp3" this gives "mp3", which MimeTypeMap maps to "audio/mpeg".
            String extension = MimeTypeMap.getFileExtensionFromUrl(k.getAbsolutePath());
            content.put(MediaStore.MediaColumns.MIME_TYPE,
                    extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null);
            // 1 and 2 are RingtoneManager.TYPE_RINGTONE and TYPE_NOTIFICATION; an alarm, type 4,
            // sets neither flag.
            if (1 == ringtonetype) {
                content.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);
            } else if (2 == ringtonetype) {
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.TRUE);
            }


            // From Android 10 (API 29), the new row holds its own copy of the audio rather than
            // pointing at the file's path as the older branch does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Copy the file's bytes into a new MediaStore audio entry
                Uri uri = this.activity.getContentResolver()
                        .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, content);
                // Any failure while opening or copying returns early, so the default is not
                // changed and no toast is shown.
                try (OutputStream mOutputStream = this.activity.getContentResolver()
                        .openOutputStream(uri)) {
                    // The whole file is read into one array sized from File.length().
                    int size = (int) k.length();
                    byte[] bytes = new byte[size];
                    try {
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(k));
                        buf.read(bytes, 0, bytes.length);
                        buf.close();
                        mOutputStream.write(bytes);
                        mOutputStream.close();
                        mOutputStream.flush();
                    } catch (IOException e) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                // The inserted row's URI becomes the system default for the given type.
                RingtoneManager.setActualDefaultRingtoneUri(this.activity, ringtonetype, uri);
            } else {
                // Before Android 10, the row points at the file through the DATA column, and
                // getContentUriForPath picks the internal or external audio table from the path.
                content.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                // Remove any existing entry for this file before inserting it again
                this.activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                // Deleting first leaves one row per path, so repeating the call does not pile up
                // duplicates.
                Uri newUri = this.activity.getContentResolver().insert(uri, content);
                RingtoneManager.setActualDefaultRingtoneUri(this.activity, ringtonetype, newUri);

            }
            // Reached from both branches after success; the early returns above skip it.
            Toast.makeText(this.activity, "Set Successfully.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
