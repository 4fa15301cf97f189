/*
 * Plays the audio item at a fixed adapter position when its row is tapped. It releases the shared
 * player in MediaPlayerHolder and puts a new one there. It also attaches a completion listener and
 * starts playback, and any exception is only logged.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.prefs.MediaPlayerHolder;
import app.prefs.PlaybackCompletionListener;

public class PlayClickListener implements View.OnClickListener {
    public final int itemPosition;
    public final CountryAdapter adapter;

    public PlayClickListener(CountryAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View v) {
        try {
            // Uses the adapter's inflater as the source of a Context, because the listener keeps
            // no Context of its own.
            Context context = adapter.inflater.getContext();
            String  song = adapter.items.get(itemPosition).path;
            // The shared player is released and made again for the tapped item.
            MediaPlayerHolder.release();
            // MediaPlayer.create returns null when the path can't be prepared; the next call then
            // throws, and the catch block logs it.
            MediaPlayerHolder.player = MediaPlayer.create(context, Uri.parse(song));
            MediaPlayerHolder.player.setOnCompletionListener(new PlaybackCompletionListener());
            MediaPlayerHolder.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
