/*
 * Checks that EmptyViewHelper.updateEmptyView shows either the RecyclerView or the empty view,
 * chosen by the adapter's item count, and hides the other.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewHelperTest {
    /**
     * Only getItemCount matters here, and its count field can be changed freely between calls.
     */
    static class CountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;
        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int t) { return null; }
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {}
        @Override public int getItemCount() { return count; }
    }

    @Test
    public void showsTheEmptyViewOnlyWhileTheListIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayout empty = new LinearLayout(context);
        CountAdapter adapter = new CountAdapter();
        list.setAdapter(adapter);

        // The adapter starts with count 0, the empty case.
        EmptyViewHelper.updateEmptyView(list, empty);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The count changes with no notify call, so the helper must read getItemCount when it runs
        // instead of relying on change events.
        adapter.count = 3;
        EmptyViewHelper.updateEmptyView(list, empty);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
