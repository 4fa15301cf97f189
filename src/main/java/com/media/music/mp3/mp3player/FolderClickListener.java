package com.media.music.mp3.mp3player;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;

public class FolderClickListener implements View.OnClickListener {
    public final Folder_Activity.FolderAdapter holder;
    public final int position;

    public FolderClickListener(Folder_Activity.FolderAdapter holder, int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The position indexes into the activity's current items list. It must still match
            // that list when the click arrives.
            holder.folderActivity.selectedName = holder.folderActivity.items.get(position).name;

            File o = new File(holder.folderActivity.currentDir + "/" + holder.folderActivity.selectedName);

            if (o.isDirectory()) {
                if (o.canRead()) {
                    // pathStack gains one entry per directory level descended.
                    holder.folderActivity.pathStack.add(holder.folderActivity.selectedName);
                    holder.folderActivity.currentDir = new File(o + "");
                    holder.folderActivity.refreshList();
                } else {
                    Toast.makeText(holder.folderActivity.getApplicationContext(), "Path does not exist or cannot be read", Toast.LENGTH_SHORT).show();
                }
            } else if (o.isFile()) {
                // The type is guessed from the file name extension only, not from the contents. It
                // is null when the extension is unknown, and such files are treated as not audio.
                String mimeType = URLConnection.guessContentTypeFromName(o.getAbsolutePath());

                if (mimeType != null && mimeType.startsWith("audio")) {
                    Folder_Activity.openAudio(holder.folderActivity, o.getAbsolutePath());
                } else {
                    Toast.makeText(holder.folderActivity.getApplicationContext(), "Selected file is not Audio/Music", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure in this handler is reported to the user with this same message.
            Toast.makeText(holder.folderActivity, "Corrupt Audio", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
