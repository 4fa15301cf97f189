/*
 * Opens the delete and share popup for one downloads row, passing the adapter, its position and
 * the item's file to the menu's item listener.
 */
package app.download;

import android.view.View;
import android.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.util.Objects;

public class VideoMenuClickListener implements View.OnClickListener {
    /**
     * Адаптер
     */
    public final DownloadsAdapter adapter;
    /**
     * Позиция в списке
     */
    public final int position;
    public VideoMenuClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is read at click time, so it belongs to whatever item now sits at the captured
        // index.
        File file = new File(this.adapter.items.get(position).path);
        Objects.requireNonNull(adapter);
        PopupMenu popupMenu = new PopupMenu(adapter.context.getApplicationContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.download_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new DownloadMenuItemClickListener(adapter, position, file));
        popupMenu.show();
    }
}
