package app.ui.player;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EmptyViewHelper;
import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.ui.DialogClickListener;
import app.ui2.SongAdapter;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

/**
 * The "Tracks" tab: every song, with a multi-selection that a long press starts. While songs are
 * selected, "add to playlist" saves them (DialogClickListener action 3, ListControllerTask).
 */
public class TracksFragment extends Fragment implements SongAdapter.SongSelectionHost {

    public SongAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public Button addToPlaylistButton;
    /** The name field of the open "add to playlist" dialog; ListControllerTask reads it. */
    public EditText newPlaylistNameField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tracks, container, false);
        recyclerView = layout.findViewById(R.id.list);
        emptyView = layout.findViewById(R.id.noData);
        addToPlaylistButton = layout.findViewById(R.id.addToPlaylist);

        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        adapter = new SongAdapter(AppGlobals.library.songs, requireActivity());
        adapter.host = this;
        recyclerView.setAdapter(adapter);
        EmptyViewHelper.updateEmptyView(recyclerView, emptyView);

        addToPlaylistButton.setOnClickListener(v -> showPlaylistDialog());
        refreshSelection();
        return layout;
    }

    /** The selection changed: "add to playlist" shows while any song is selected. */
    public void refreshSelection() {
        addToPlaylistButton.setVisibility(adapter.selectedSongs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void clearSelection() {
        adapter.selectedSongs.clear();
        adapter.notifyDataSetChanged();
        refreshSelection();
    }

    /** The playlist names to pick from, or a new name; "create" saves the selection under it. */
    public void showPlaylistDialog() {
        final ArrayList<String> names = PlaylistUtils.getPlaylistNames();
        Dialog dialog = new Dialog(requireActivity());
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.newplaylistdialog, null);
        ListView listView = view.findViewById(R.id.playlistListview);
        listView.setAdapter(new ArrayAdapter<>(requireActivity(), R.layout.item_newplaylistdialog, names));
        newPlaylistNameField = view.findViewById(R.id.newPlaylistName);
        listView.setOnItemClickListener((parent, item, position, id) -> newPlaylistNameField.setText(names.get(position)));
        view.findViewById(R.id.createPlaylist).setOnClickListener(
                new DialogClickListener(this, new ArrayList<>(adapter.selectedSongs), dialog));
        view.findViewById(R.id.cancelPlaylist).setOnClickListener(new ControlClickListener(dialog));
        dialog.setContentView(view);
        dialog.show();
    }
}
