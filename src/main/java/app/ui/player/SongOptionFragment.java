/*
 * Fills a detail view for one song: onCreateView looks the song up by the long id in the
 * fragment's arguments, copies its fields into five text views and hands the same song object to
 * the play button's listener. No field keeps the song, so each time the view is rebuilt the lookup
 * runs again.
 */
package app.ui.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.SongQuery;
import app.media.Song;
import app.player.TimeFormatter;
import app.ui2.PlaylistSongClickListener;

import com.media.music.mp3.mp3player.R;

/**
 * The song whose id is the argument "param1" (a playlist song's menu item "three"): its title,
 * artist, album, length and file, and "play".
 */
public class SongOptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_song_option, container, false);
        // Bundle.getLong returns 0 when "param1" is absent, and the lines below read song with no
        // null check, so the caller must pass the id of an existing song.
        Song song = SongQuery.findSongById(requireArguments().getLong("param1"));
        ((TextView) layout.findViewById(R.id.songName)).setText(song.title);
        ((TextView) layout.findViewById(R.id.songBy)).setText(song.artist);
        ((TextView) layout.findViewById(R.id.songAlbum)).setText(song.album);
        ((TextView) layout.findViewById(R.id.songDuration)).setText(TimeFormatter.formatDuration(song.duration, false));
        ((TextView) layout.findViewById(R.id.songPath)).setText(song.path);
        // The listener gets null as its first argument, so a tap acts only on the song found
        // above.
        layout.findViewById(R.id.playSong).setOnClickListener(new PlaylistSongClickListener(null, song));
        return layout;
    }
}
