/*
 * Handles the delete and share entries of one completed download's popup menu, for the row at a
 * fixed list position. Delete first asks for confirmation. From API 30 (R) it looks up the file's
 * MediaStore id and launches a system delete request through the fragment's intent-sender
 * launcher. Below that it deletes the file itself and removes the row from the adapter. Share
 * opens a chooser with a FileProvider URI and a message text, and any other menu id is left
 * unhandled.
 */
package app.download;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.core.content.FileProvider;

import com.media.music.mp3.mp3player.R;

import app.downloads.FragmentCallbackAdapter;
import app.prefs.SingleMediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class DownloadMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the context, the item list and the action callback; the API 30+ delete path needs
     * that callback to be a FragmentCallbackAdapter.
     */
    public final DownloadsAdapter adapter;
    /**
     * Файл
     */
    public final File file;
    /**
     * Позиция в списке
     */
    public final int position;

    public DownloadMenuItemClickListener(DownloadsAdapter adapter, int position, File file) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The dialog is asynchronous, so this branch returns true at once and the deletion runs
        // later inside the Yes handler.
        if (item.getItemId() == R.id.download_delete) {


            new AlertDialog.Builder(adapter.context).setMessage("Are you sure you want to delete?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dia, int id) {

                        File file;

                        // From API 30 this path deletes nothing itself and only asks the system
                        // through a MediaStore delete request. The path comes from the fragment's
                        // videos list at this position, not from this.file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            DownloadsAdapter.DownloadActionCallback callback = DownloadMenuItemClickListener.this.adapter.actionListener;
                            int itemPosition = DownloadMenuItemClickListener.this.position;
                            FragmentCallbackAdapter fragmentCallback = (FragmentCallbackAdapter) callback;
                            // A null callback fails here with NullPointerException, while a
                            // callback of another type already fails at the cast above.
                            Objects.requireNonNull(fragmentCallback);

                            file = new File(fragmentCallback.fragment.videos.get(itemPosition).path);
                            // Stored on the fragment because the request sent to the launcher
                            // carries only the URI, not the list position.
                            fragmentCallback.fragment.selectedIndex = itemPosition;
                            String absolutePath = file.getAbsolutePath();
                            ContentResolver contentResolver = fragmentCallback.fragment.requireActivity().getContentResolver();
                            Uri contentUri = MediaStore.Files.getContentUri("external");

                            String[] argsArray = {absolutePath};
                            // Searches the external Files table for a row whose _data column
                            // equals the absolute path, fetching only _id.
                            Cursor query = contentResolver.query(
                                contentUri, new String[]{"_id"}, "_data=?", argsArray,
                                null
                            );

                            // Stays 0 when the cursor is null or no row matches; if several rows
                            // match, the last one read wins.
                            long fileId = 0;

                            if (query != null) {
                                while (query.moveToNext()) {
                                    fileId = Long.parseLong(
                                        query.getString(
                                            query.getColumnIndex("_id")
                                        )
                                    );
                                }
                                query.close();
                            }

                            Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), fileId);

                            new SingleMediaScanner(fragmentCallback.fragment.requireActivity(), file);
                            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher = fragmentCallback.fragment.intentSenderLauncher;
                            Context requireActivity = fragmentCallback.fragment.requireActivity();

                            PendingIntent pendingIntent = null;
                            ContentResolver contentResolver2 = requireActivity.getContentResolver();
                            // createDeleteRequest exists only from API 30, so the call is guarded;
                            // when it is skipped, pendingIntent stays null and nothing is
                            // launched.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                ArrayList<Uri> mediaWriteList = new ArrayList<>();
                                mediaWriteList.add(videoUri);
                                pendingIntent = MediaStore.createDeleteRequest(contentResolver2, mediaWriteList);
                            }
                            if (pendingIntent != null) {
                                IntentSender intentSender = pendingIntent.getIntentSender();
                                // Shows the system consent dialog, and its outcome goes to the
                                // fragment's launcher callback, not to this listener.
                                activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                            }

                        } else if (DownloadMenuItemClickListener.this.file.delete()) {
                            // Below API 30 the file is deleted directly; when File.delete()
                            // returns false nothing else happens and no message is shown.
                            new SingleMediaScanner(DownloadMenuItemClickListener.this.adapter.context, DownloadMenuItemClickListener.this.file);

                            DownloadMenuItemClickListener adapter1 = DownloadMenuItemClickListener.this;

                            DownloadsAdapter adapter = adapter1.adapter;
                            int itemPosition = adapter1.position;
                            // Removing by index shifts every later row up by one, so those rows
                            // must be rebound because their click listeners captured the old
                            // positions.
                            adapter.items.remove(itemPosition);
                            adapter.notifyItemRemoved(itemPosition);
                            // For example, with five items and position 1 the size after removal
                            // is 4, so rows 1 to 3 are marked changed.
                            adapter.notifyItemRangeChanged(itemPosition, adapter.items.size() - itemPosition);
                            DownloadMenuItemClickListener.this.adapter.notifyDataSetChanged();

                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                })
                .create().
                    show();

            return true;

        } else if (item.getItemId() == R.id.download_share) {

            // The shared file is rebuilt from the public Downloads directory, a fixed subfolder
            // and this file's name, not from the item's own path. FileProvider throws
            // IllegalArgumentException if the file lies outside the provider's configured roots.
            File sharedFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Downloader",
                this.file.getName()
            );
            new SingleMediaScanner(adapter.context, sharedFile);
            Uri fileUri = FileProvider.getUriForFile(
                    adapter.context,
                    adapter.context.getPackageName() + ".provider",
                    sharedFile
            );
            StringBuilder stringBuilder = new StringBuilder()
                .append(adapter.context.getResources().getString(R.string.msg_share))
                .append("\n")
                .append(adapter.context.getResources().getString(R.string.app_link));

            if (fileUri != null) {
                Intent intentShared = new Intent();
                intentShared.setAction("android.intent.action.SEND");
                // Lets the receiving app read the shared URI.
                intentShared.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShared.setType("video/*");
                intentShared.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                intentShared.putExtra("android.intent.extra.STREAM", fileUri);

                try {
                    // If no activity can take the chooser intent, a short toast is shown instead
                    // of letting the exception escape.
                    adapter.context.startActivity(Intent.createChooser(intentShared, "Share via"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(adapter.context.getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        return false;
    }
}
