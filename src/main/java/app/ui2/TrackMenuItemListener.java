/*
 * Handles the track popup menu for one SongAdapter position. Each of the three ringtone-type items
 * reads the song path and calls owner.setAsRingtone with a key string and a RingtoneManager type.
 * Share turns the path into a FileProvider content URI and opens a chooser. Every case returns
 * false.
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

public final class TrackMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SongAdapter owner;
    public final int position;

    public TrackMenuItemListener(SongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        String path;
        int type;
        final String ip;
        // The song is looked up at click time, so this index refers to the list as it is when the
        // item is picked.
        int position = this.position;

        switch(it.getItemId()) {
            case R.id.setrington:
                path = owner.songs.get(position).path;
                type = RingtoneManager.TYPE_RINGTONE;
                ip = "is_ringtone";
                // Each ringtone case pairs a key with its type; for example, notification passes
                // "is_notification" with TYPE_NOTIFICATION.
                owner.setAsRingtone(path, ip,type, owner.activity);
                return false;

            case R.id.setnotification:
                // Notification type set
                path = owner.songs.get(position).path;
                ip = "is_notification";
                type = RingtoneManager.TYPE_NOTIFICATION;
                owner.setAsRingtone(path, ip, type, owner.activity);
                return false;
            case R.id.setalaram:
                // Alaram type set
                path = owner.songs.get(position).path;
                ip = "is_alarm";
                type = RingtoneManager.TYPE_ALARM;
                owner.setAsRingtone(path, ip, type, owner.activity);
                return false;
            case R.id.share:
                // Share the audio file
                String x = owner.songs.get(position).path;
                // Uri.parse followed by String.valueOf gives back the original path string, which
                // becomes the File.
                Uri uri = Uri.parse(x);
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("audio/*");

                // FileProvider throws IllegalArgumentException for a file outside the provider's
                // configured paths.
                Uri uri2 = FileProvider.getUriForFile(owner.activity, "com.media.music.mp3.mp3player.provider",new File(String.valueOf(uri)));
                // The read grant lets the receiving app open the content URI.
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.putExtra(Intent.EXTRA_STREAM, uri2);

                owner.activity.startActivity(Intent.createChooser(intent2, "Share audio File"));
                return false;
        }
        // Ids that match no case also return false.
        return false;
    }
}
