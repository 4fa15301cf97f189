/*
 * Acts on popup menu choices for the song at a fixed position. Share sends the file through a
 * FileProvider URI with read permission granted to the receiver. The three tone items call
 * setAsRingtone with the alarm, notification or ringtone type, passing the path without its
 * extension as the name. Every branch returns false.
 */
package app.ui2;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.media.music.mp3.mp3player.R;

import java.io.File;

import app.data.AudioUtils;

public class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SongListAdapter songMenu;
    public final int position;

    public SongMenuItemListener(SongListAdapter songMenu, int position) {
        this.songMenu = songMenu;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SongListAdapter songMenus;
        String path;
        String substring;
        switch (item.getItemId()) {
            case R.id.share:
                // The position was fixed when the menu was opened; if the list has changed since,
                // it may point at another song or throw.
                Uri uri = Uri.parse(songMenu.songs.get(position).path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                // A plain path goes through Uri.parse and back unchanged, for example
                // "/sdcard/Music/a.mp3"; FileProvider throws IllegalArgumentException for a file
                // outside its configured roots.
                Uri imageuri = FileProvider.getUriForFile(songMenu.activity, "com.media.music.mp3.mp3player.provider", new File(String.valueOf(uri)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                songMenu.activity.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                return false;
            case R.id.setalaram:
                songMenus = songMenu;
                String path2 = songMenus.songs.get(position).path;
                // The tone's name is the path without its extension.
                songMenu.setAsRingtone(path2, AudioUtils.withoutExtension(path2), RingtoneManager.TYPE_ALARM, songMenus.activity);
                return false;
            case R.id.setnotification:
                songMenus = songMenu;
                path = songMenus.songs.get(position).path;
                substring = AudioUtils.withoutExtension(path);
                songMenus.setAsRingtone(path, substring, RingtoneManager.TYPE_NOTIFICATION, songMenu.activity);
                return false;
            case R.id.setrington:
                songMenus = songMenu;
                path = songMenus.songs.get(position).path;
                substring = AudioUtils.withoutExtension(path);
                songMenus.setAsRingtone(path, substring, RingtoneManager.TYPE_RINGTONE, songMenu.activity);
                return false;
            // Any other menu ID is ignored.
            default:
                return false;
        }
    }
}
