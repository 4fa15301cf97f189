package app.ui.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EmptyViewHelper;
import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.ui2.PlaylistSongAdapter;

import com.media.music.mp3.mp3player.R;

/**
 * The songs of the playlist named by the argument "name" (the playlist row's menu item "three").
 * While it shows, AppGlobals.isPlaylistMode is on, so that the rows play a song on a tap and offer
 * their menu (remove from the playlist, share, song options).
 */
public class PlaylistOptionFragment extends Fragment {

    public PlaylistSongAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_playlist_option, container, false);
        String name = requireArguments().getString("name");
        ((TextView) layout.findViewById(R.id.playlistTitle)).setText(name);
        RecyclerView recyclerView = layout.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        AppGlobals.isPlaylistMode = true;
        adapter = new PlaylistSongAdapter(PlaylistUtils.getPlaylistSongs(name), name);
        recyclerView.setAdapter(adapter);
        EmptyViewHelper.updateEmptyView(recyclerView, (LinearLayout) layout.findViewById(R.id.noData));
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppGlobals.isPlaylistMode = false;
    }
}
