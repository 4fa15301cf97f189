package app.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.AudioCache;
import app.data.EmptyViewHelper;
import app.media.Song;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Shows the distinct genres from the audio cache as a two-column grid, filtered by a search box.
 */
public class GenreFragment extends Fragment {

    // ArrayList of genre names
    public ArrayList<String> genres;
    public List<String> filteredGenres = new ArrayList<>();

    // Adapter, "no genres" view & Swipe-to-Refresh layout
    public app.ui2.GenreAdapter genreAdapter;
    public LinearLayout emptyView;
    public SwipeRefreshLayout refreshLayout;

    // Genre list view
    public RecyclerView recyclerView;

    // Constructor
    public GenreFragment() {

        // The genre list is a snapshot taken when the fragment is constructed. Swipe-to-refresh
        // reuses this snapshot and does not rescan songs.

        // Store all genres
        ArrayList<String> allGenres = new ArrayList<>();

        // Songs with a null genre are skipped. contains() drops repeats, so each name appears
        // once. Comparison is exact, so "Rock" and "rock" stay as separate entries.
        for (Song s : AudioCache.songs)
        {
            // Get genre name
            String genre = s.genre;

            // If not null and not already in list
            if (genre != null && !allGenres.contains(genre))
                // Add genre to list
                allGenres.add(genre);
        }

        // Sort genres alphabetically
        Collections.sort(allGenres);

        // Store genres
        genres = allGenres;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the root view
        final View layout = inflater.inflate(R.layout.fragment_genre, container,
                false);

        // Get empty view for genres list
        emptyView = layout.findViewById(R.id.noData);

        // Get layout refresher
        refreshLayout = layout.findViewById(R.id.refreshGenres);

        // Get list view
        recyclerView = layout.findViewById(R.id.list);

        // Get context
        final Context context = layout.getContext();

        // Two columns
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Sort genres
        Collections.sort(genres);

        // Create genre grid adapter
        genreAdapter = new app.ui2.GenreAdapter(genres, getActivity());
        recyclerView.setAdapter(genreAdapter);

        // Toggle list & "no genres" if no genres
        EmptyViewHelper.updateEmptyView(recyclerView, emptyView);

        // Reload genres
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Clears any active filter by pointing the adapter back at the full genre list.
            @Override
            public void onRefresh() {

                // Show all genre names
                genreAdapter.genres = genres;

                // Update adapter based on new genres list
                genreAdapter.notifyDataSetChanged();

                // Toggle list & "no genres" if genres changed
                EmptyViewHelper.updateEmptyView(recyclerView, emptyView);

                // Update refresh state
                refreshLayout.setRefreshing(false);
            }
        });

        // Text filter box in panel
        EditText txtSearchFilter = layout.findViewById(R.id.searchGenre);

        // Filter text box text changed
        txtSearchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            // Each keystroke rebuilds filteredGenres in place. The adapter already holds that
            // list, so notifyDataSetChanged must follow every change to it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Clear previous results
                filteredGenres.clear();

                // Get filter text
                String filterText = s.toString();

                // Convert to lowercase for case-insensitive search
                String search = filterText.toLowerCase();

                // Empty filter
                if (search.length() == 0)
                    // Add all genres, no filter
                    filteredGenres.addAll(genres);
                else
                    // Loop all genres
                    for (int i = 0; i < genres.size(); i++)
                        // Match filter against genre names
                        if (genres.get(i).toLowerCase()
                                .contains(search.toLowerCase()))
                            // Add match to search results
                            filteredGenres.add(genres.get(i));

                // Each keystroke swaps in a fresh two-column layout manager, matching the one set
                // up at creation.
                GridLayoutManager layoutManager;
                layoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(layoutManager);

                // Filtered results are re-sorted by name ignoring case, not the natural order used for the
                // full list.
                Collections.sort(filteredGenres, String.CASE_INSENSITIVE_ORDER);


                // Update adapter based on new genres list
                genreAdapter.genres = filteredGenres;
                genreAdapter.notifyDataSetChanged();

                // Toggle list & "no genres" if no new genres found
                EmptyViewHelper.updateEmptyView(recyclerView, emptyView);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Return inflated & modified layout
        return layout;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
