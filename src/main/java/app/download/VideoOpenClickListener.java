/*
 * Opens the video at one list position in an external viewer through a FileProvider content URI.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class VideoOpenClickListener implements View.OnClickListener {
    public final DownloadsAdapter adapter;
    public final int position;

    public VideoOpenClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intentVideo = new Intent("android.intent.action.VIEW");
        // The authority is the package name plus ".provider", and getUriForFile throws
        // IllegalArgumentException if the file is outside the provider's configured paths.
        intentVideo.setDataAndType(
                FileProvider.getUriForFile(
                        adapter.context,
                        adapter.context.getPackageName() + ".provider",
                        new File(adapter.items.get(position).path)
                ),
                "video/*"
        );
        // Grants the viewer read access to the content URI.
        intentVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException
        // to the click handler.
        adapter.context.startActivity(intentVideo);
    }
}
