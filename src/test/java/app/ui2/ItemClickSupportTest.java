/*
 * Checks that ItemClickSupport.from gives one shared support object per RecyclerView, and that
 * tapping a laid-out row calls its listener with the row's adapter position and view.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemClickSupportTest {

    @Test
    public void aRowTapReportsItsAdapterPositionToTheOneSharedListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A minimal adapter of three TextView rows, each labelled with its position, so the tapped
        // view can be told apart by its text.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        StringBuilder taps = new StringBuilder();
        // The listener is a field on the support object and is set before the list is attached,
        // yet rows created later still report to it.
        ItemClickSupport.from(list).listener = (recyclerView, position, v) -> taps.append(position).append(((TextView) v).getText());
        // Both calls return the same instance, so the listener set above is the one that gets
        // used.
        assertSame(ItemClickSupport.from(list), ItemClickSupport.from(list));
        activity.setContentView(list);
        // Idling lets the list lay out its rows; before that, getChildAt would find none.
        ShadowLooper.idleMainLooper();

        list.getChildAt(2).performClick();
        assertEquals("2row 2", taps.toString());
    }
}
