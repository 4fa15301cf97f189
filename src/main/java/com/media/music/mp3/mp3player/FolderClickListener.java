/*
 * Handles a tap on one row of the folder browser. It resolves the row's name against the
 * activity's current directory and descends into readable folders by pushing the name onto the
 * activity's path stack and reloading the list. Files whose guessed MIME type is audio go to
 * Folder_Activity.openAudio.
 */
package com.media.music.mp3.mp3player;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;

public class FolderClickListener implements View.OnClickListener {
    public final Folder_Activity.FolderAdapter adapter;
    public final int position;

    public FolderClickListener(Folder_Activity.FolderAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The chosen name is stored on the activity first, so it is set even when the tap ends
            // in a toast.
            adapter.folderActivity.selectedName = adapter.folderActivity.items.get(position).name;

            File file = new File(adapter.folderActivity.currentDir + "/" + adapter.folderActivity.selectedName);

            // An entry that is neither a directory nor a regular file, such as one deleted since
            // the list was built, falls through with no feedback.
            if (file.isDirectory()) {
                if (file.canRead()) {
                    adapter.folderActivity.pathStack.add(adapter.folderActivity.selectedName);
                    adapter.folderActivity.currentDir = new File(file + "");
                    adapter.folderActivity.refreshList();
                } else {
                    Toast.makeText(adapter.folderActivity.getApplicationContext(), "Path does not exist or cannot be read", Toast.LENGTH_SHORT).show();
                }
            } else if (file.isFile()) {
                // The type is guessed from the file name alone, not its contents; a name with no
                // recognised extension gives null and ends in the not-audio toast.
                String mimeType = URLConnection.guessContentTypeFromName(file.getAbsolutePath());

                if (mimeType != null && mimeType.startsWith("audio")) {
                    Folder_Activity.openAudio(adapter.folderActivity, file.getAbsolutePath());
                } else {
                    Toast.makeText(adapter.folderActivity.getApplicationContext(), "Selected file is not Audio/Music", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception, whether from navigating or from opening audio, shows this same toast.
            Toast.makeText(adapter.folderActivity, "Corrupt Audio", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
