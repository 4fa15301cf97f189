/*
 * Maps the chosen popup item to an action on the song at the stored position of the adapter's
 * list. The three ringtone items differ only in the RingtoneManager type they pass to
 * adapter.setAsRingtone, along with the song path and that path without its extension. The share
 * item sends the file through a chooser.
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

/**
 * Handles popup items for the song of the tapped row: set as ringtone, notification or alarm, or
 * share.
 */
public class RingtoneMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchSongAdapter adapter;
    /**
     * Taken when the popup was opened, not reread at click time.
     */
    public final int position;
    public RingtoneMenuListener(SearchSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String filename;
        String filenamee;
        switch (item.getItemId()) {
            case R.id.setrington:
                filename = adapter.songs.get(position).path;
                // This is the path minus its extension, for example "/music/a.mp3" gives
                // "/music/a". A path without '.' is kept whole.
                filenamee = AudioUtils.withoutExtension(filename);
                adapter.setAsRingtone(filename, filenamee, RingtoneManager.TYPE_RINGTONE, adapter.activity);
                break;
            case R.id.setnotification:
                filename = adapter.songs.get(position).path;
                filenamee = AudioUtils.withoutExtension(filename);
                adapter.setAsRingtone(filename, filenamee, RingtoneManager.TYPE_NOTIFICATION, adapter.activity);
                break;
            case R.id.setalaram:
                filename = adapter.songs.get(position).path;
                filenamee = AudioUtils.withoutExtension(filename);
                adapter.setAsRingtone(filename, filenamee, RingtoneManager.TYPE_ALARM, adapter.activity);
                break;

            case R.id.share:
                // The path goes through Uri.parse and String.valueOf only to become a String again
                // for the File.
                Uri uriOne = Uri.parse(adapter.songs.get(position).path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                Uri uri;
                // The file is exposed under this FileProvider authority; getUriForFile throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths.
                uri = FileProvider.getUriForFile(adapter.activity, "com.media.music.mp3.mp3player.provider",new File(String.valueOf(uriOne)));
                // Lets the app picked in the chooser read the content URI without a storage
                // permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                break;

        }
        // Returns false for every item, handled or not.
        return false;
    }
}
