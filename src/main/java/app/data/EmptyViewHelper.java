package app.data;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class EmptyViewHelper {

  /**
   * this method uses an empty view to show if a recyclerview has no data
   */
  public static void updateEmptyView(RecyclerView recyclerView, LinearLayout emptyView) {
    // Throws NullPointerException if no adapter is set; exactly one of the two views is left
    // visible.
    if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() == 0) {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }
}
