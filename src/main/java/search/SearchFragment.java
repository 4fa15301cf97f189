package search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.media.music.mp3.mp3player.App;
import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app browser of the video downloader. MainActivity2 adds it without a view (tag "BM"); it
 * opens each page as a SearchTabFragment in the activity's main_content. While a page or the
 * Progress/Download list is open it is App.instance.activityListener, so that back leaves the
 * list, goes back in the page or closes it.
 */
public class SearchFragment extends Fragment implements MainActivity2.BackAction {
    public final List<SearchTabFragment> tabFragments = new ArrayList<>();
    public MainActivity2 activity;

    public SearchFragment() {
    }

    public SearchFragment(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity2) context;
    }

    public Object getHostActivity() {
        return activity;
    }

    /** Loads the address in the page that shows, or opens it in a new one. */
    public void search(String url) {
        SearchTabFragment tab = tabFragments.isEmpty() ? null : tabFragments.get(tabFragments.size() - 1);
        if (tab != null && !tab.isHidden()) {
            tab.load(url);
        } else {
            openLink(url);
        }
    }

    /** Opens the address in a new page over the others. */
    public void openLink(String url) {
        showSearchView();
        SearchTabFragment tab = new SearchTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        tab.setArguments(arguments);
        tabFragments.add(tab);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, tab).commit();
    }

    /** Closes every open page. */
    public void clearResults() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (SearchTabFragment tab : tabFragments) {
            transaction.remove(tab);
        }
        transaction.commit();
        tabFragments.clear();
        App.instance.activityListener = null;
    }

    public void resetSearch() {
        activity.searchBar.getText().clear();
    }

    /** Hides the open pages under the Progress or Download list. */
    public void hideFragments() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (SearchTabFragment tab : tabFragments) {
            transaction.hide(tab);
        }
        transaction.commit();
    }

    /** Shows the downloader (search bar, tabs, main_content) and takes the back key. */
    public void showSearchView() {
        activity.videoDownloaderLayout.setVisibility(View.VISIBLE);
        App.instance.activityListener = this;
    }

    /** Back: from a list to the Home tab, else back in the page, else the page closes. */
    @Override
    public void perform() {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag("Downloads") != null || manager.findFragmentByTag("History") != null) {
            ((TabLayout) activity.findViewById(R.id.tablayoutt)).getTabAt(0).select();
            return;
        }
        if (tabFragments.isEmpty()) {
            App.instance.activityListener = null;
            return;
        }
        SearchTabFragment tab = tabFragments.get(tabFragments.size() - 1);
        if (tab.webView != null && tab.webView.canGoBack()) {
            tab.webView.goBack();
            return;
        }
        tabFragments.remove(tab);
        manager.beginTransaction().remove(tab).commit();
        if (tabFragments.isEmpty()) {
            App.instance.activityListener = null;
        }
    }
}
