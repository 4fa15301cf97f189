/*
 * Starts playback of the tapped playlist row in the shared music service, then opens PlayerPage;
 * any exception is logged instead of thrown.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.PlayerPage;
import com.media.music.mp3.mp3player.services.PlayMusicService;

import app.globals.AppGlobals;
import app.ui.ExceptionLogger;

public class PlaySongClickListener implements View.OnClickListener {

    public final PlaylistAdapter.PlaylistViewHolder holder;
    public final Context context;
    public PlaySongClickListener (PlaylistAdapter adapter, PlaylistAdapter.PlaylistViewHolder holder, Context context) {

        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            // The row is disabled while play() runs so a second tap cannot start it again
            // mid-call, and it is enabled again right after.
            holder.itemView.setEnabled(false);
            PlayMusicService service = AppGlobals.musicService;
            int adapterPosition = holder.getAdapterPosition();
            // Fall back to the first song when the position is out of range
            service.position = adapterPosition >= 0 && adapterPosition < service.songs.size() ? adapterPosition : 0;
            AppGlobals.musicService.play();
            holder.itemView.setEnabled(true);
            context.startActivity(new Intent(context, PlayerPage.class));
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(), "playlistclick");
        }
    }
}
