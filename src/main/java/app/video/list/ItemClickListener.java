/*
 * Callback that receives a clicked view and its adapter position.
 */
package app.video.list;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View v, int position);
}
