/*
 * Shows the library's artists as a single-column list. distinctNames builds that list, and the
 * same helper also gives AlbumFragment its album names.
 */
package app.ui.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EmptyViewHelper;
import app.globals.AppGlobals;
import app.media.Song;
import app.ui2.ArtistListAdapter;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The "Artist" tab: the library's artists; a tap opens the artist's songs (ArtistListAdapter).
 */
public class ArtistFragment extends Fragment {

    public ArtistListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_names, container, false);
        RecyclerView recyclerView = layout.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        // false selects artist names rather than album names.
        adapter = new ArtistListAdapter(distinctNames(false), requireActivity());
        recyclerView.setAdapter(adapter);
        EmptyViewHelper.updateEmptyView(recyclerView, (LinearLayout) layout.findViewById(R.id.noData));
        return layout;
    }

    /** The songs' artists (or albums), each once, sorted; songs without one are left out. */
    public static ArrayList<String> distinctNames(boolean albums) {
        ArrayList<String> names = new ArrayList<>();
        // Each song is checked against the names found so far. contains scans the whole list, so
        // the cost grows with songs times distinct names.
        for (Song song : AppGlobals.library.songs) {
            String name = albums ? song.album : song.artist;
            // Null and empty names are skipped. The duplicate test is case-sensitive, so "Rock"
            // and "rock" both stay.
            if (name != null && !name.isEmpty() && !names.contains(name)) names.add(name);
        }
        // The sort ignores case and is stable, so equal-ignoring-case names keep the order they
        // were first met. For example, ["b","A","a"] becomes ["A","a","b"].
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }
}
