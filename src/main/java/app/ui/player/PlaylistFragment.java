package app.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.EmptyViewHelper;
import app.data.PlaylistUtils;
import app.ui2.PlaylistNameAdapter;

import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;

/**
 * Lists playlist names in a single column, with swipe-to-refresh reloading them.
 */
public class PlaylistFragment extends Fragment {

    // Adapter, "no playlists" view & Swipe-to-Refresh layout
    public PlaylistNameAdapter playlistAdapter;
    public LinearLayout emptyView;
    public SwipeRefreshLayout refreshLayout;

    // Playlist list view
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the root view
        final View layout = inflater.inflate(R.layout.fragment_playlist, container,
                false);

        // Get empty view for playlists list
        emptyView = layout.findViewById(R.id.noData);

        // Get layout refresher
        refreshLayout = layout.findViewById(R.id.refreshPlaylists);

        // Get list view
        recyclerView = layout.findViewById(R.id.list);

        // Get context
        final Context context = layout.getContext();

        // One column
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Create playlist adapter
        playlistAdapter = new PlaylistNameAdapter(PlaylistUtils.getPlaylistNames(),
                context);
        // The empty-view toggle runs after the adapter is attached and after every reload, so it
        // follows the current list.
        recyclerView.setAdapter(playlistAdapter);


        // Toggle list & "no playlists" if no playlists
        EmptyViewHelper.updateEmptyView(recyclerView, emptyView);

        // Reload playlists
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A refresh rescans external audio inside this callback before reading playlist names
            // again. The new names replace the adapter's items, then notifyDataSetChanged redraws
            // them.
            @Override
            public void onRefresh() {

                // Reload music
                AppGlobals.library.scan(getActivity(), "external");

                // Re-get playlist names
                playlistAdapter.items = PlaylistUtils.getPlaylistNames();

                // Update adapter based on new playlists list
                playlistAdapter.notifyDataSetChanged();

                // Toggle list & "no playlists" if playlists changed
                EmptyViewHelper.updateEmptyView(recyclerView, emptyView);

                // Update refresh state
                refreshLayout.setRefreshing(false);
            }
        });

        // Return root view
        return layout;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
