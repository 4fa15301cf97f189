/*
 * Sends clicks on a RecyclerView's children to a single OnItemClickListener, passing the
 * RecyclerView, the adapter position and the clicked view. The instance is stored as a tag on the
 * RecyclerView, so from() returns the same instance on later calls. Click handlers are added only
 * as children attach, and only while listener is non-null.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;

public class ItemClickSupport {

	public final RecyclerView recyclerView;
	public OnItemClickListener listener;

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				// getAdapterPosition can be NO_POSITION (-1) for a row being removed, and that
				// value is passed on unchecked.
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				listener.onItemClick(recyclerView,
						holder.getAdapterPosition(), v);
			}
		}
	};
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

	public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(@NonNull View view) {
			// listener is checked when each child attaches, so it must be set before rows appear
			// for those rows to get clicks.
			if (listener != null) {
				view.setOnClickListener(clickListener);
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(@NonNull View view) {
		}
	};

	public ItemClickSupport(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// This tag is how from() finds this instance later, instead of adding a second attach
		// listener.
		recyclerView.setTag(R.id.item_click_support, this);
		recyclerView.addOnChildAttachStateChangeListener(attachListener);
	}

	public static ItemClickSupport from(RecyclerView view) {
		ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
		if (support == null) {
			support = new ItemClickSupport(view);
		}
		return support;
	}

	public interface OnItemClickListener {
		void onItemClick(RecyclerView recyclerView, int position, View v);
	}
}
