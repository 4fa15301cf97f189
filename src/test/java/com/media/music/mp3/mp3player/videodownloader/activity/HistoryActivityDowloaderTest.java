/*
 * Seeds three visited_pages rows with HistoryDbHelper, opens HistoryActivityDowloader on them, and
 * checks the RecyclerView rows against the table. The rows go in before the activity is built, so
 * the activity reads them when it is created. Each test then works a row's popup menu or the clear
 * button, and checks both the adapter and what is left in the table. Two rows share a link, which
 * lets the delete test tell removing one row apart from removing every entry of a link.
 */
package com.media.music.mp3.mp3player.videodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;

import history.HistoryDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityDowloaderTest {
    /**
     * Helper on the same application context as the activity, so inserts and counts here reach the
     * table the activity reads.
     */
    HistoryDbHelper db;
    HistoryActivityDowloader activity;
    RecyclerView list;

    @Before
    public void setUp() {
        db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        // The times are 1000, 2000 and 500, so newest-first order is New, Old, Old again; the
        // first and third rows share a link.
        visit("Old", "http://old.example/", 1000);
        visit("New", "http://new.example/", 2000);
        visit("Old again", "http://old.example/", 500);
        activity = Robolectric.buildActivity(HistoryActivityDowloader.class).setup().get();
        list = activity.findViewById(R.id.rvHistoryList);
        // Runs whatever the activity posted to the main thread, so rows are bound before the tests
        // read view holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void visit(String title, String link, long time) {
        ContentValues page = new ContentValues();
        page.put("title", title);
        page.put("link", link);
        page.put("time", time);
        db.database.insert("visited_pages", null, page);
    }

    /**
     * Reads the text of one view inside the row bound at an adapter position; this needs that row
     * to be laid out and holding a view holder.
     */
    private String row(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu and picks an item: 0 Delete, 1 Copy. */
    private void choose(int position, int item) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_history_menu).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the menu's ListView itself or a container whose first
        // child is that ListView; both shapes are handled.
        ListView menu = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // Clicks the item as the ListView's own click path would, passing the adapter's id for
        // that position.
        menu.performItemClick(null, item, menu.getAdapter().getItemId(item));
        // Lets the menu action's posted work finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long rows(String link) {
        // Counts table entries with exactly this link, passed as a bound argument.
        return DatabaseUtils.queryNumEntries(db.database, "visited_pages", "link=?", new String[]{link});
    }

    @Test
    public void listsTheVisitedPagesNewestFirst() {
        // All three entries are listed even though two share a link.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("New", row(0, R.id.row_history_title));
        assertEquals("http://new.example/", row(0, R.id.row_history_subtitle));
        assertEquals("Old again", row(2, R.id.row_history_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llShowHistory).getVisibility());
    }

    @Test
    public void deleteRemovesTheRowAndEveryEntryOfItsLink() {
        // Row 1 is "Old": the table loses both entries of its link, but the list only drops that
        // row, going from New, Old, Old again to New, Old again.
        choose(1, 0);
        assertEquals(0, rows("http://old.example/"));
        assertEquals(1, rows("http://new.example/"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Old again", row(1, R.id.row_history_title));
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        choose(0, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://new.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Copying leaves the list unchanged.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void clearEmptiesTheTableAndShowsTheEmptyView() {
        activity.findViewById(R.id.btn_delete_history).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db.database, "visited_pages"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoHistory).getVisibility());
        // The list's container becomes INVISIBLE, not GONE, when the history is cleared.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llShowHistory).getVisibility());
    }
}
