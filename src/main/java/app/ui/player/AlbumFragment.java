/*
 * Shows the library's albums as a two-column grid. The names come from
 * ArtistFragment.distinctNames, and AlbumAdapter handles taps.
 */
package app.ui.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EmptyViewHelper;
import app.ui2.AlbumAdapter;

import com.media.music.mp3.mp3player.R;

/**
 * The "Album" tab: the library's albums in two columns; a tap plays the album (AlbumAdapter).
 */
public class AlbumFragment extends Fragment {

    public AlbumAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_names, container, false);
        RecyclerView recyclerView = layout.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(layout.getContext(), 2));
        // Album names are read from AppGlobals.library only when the view is created. Songs added
        // later appear only after the view is rebuilt.
        adapter = new AlbumAdapter(ArtistFragment.distinctNames(true), requireActivity());
        recyclerView.setAdapter(adapter);
        // The noData layout is handed over together with the list.
        EmptyViewHelper.updateEmptyView(recyclerView, (LinearLayout) layout.findViewById(R.id.noData));
        return layout;
    }
}
