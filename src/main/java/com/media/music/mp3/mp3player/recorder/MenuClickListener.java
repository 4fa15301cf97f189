/*
 * Opens a per-song action menu for one row of the saved-recordings list and carries out the chosen
 * action on that file. A click stores the row's song as the activity's selectedSong and builds its
 * path in the public Downloads folder, under a subfolder named after the app-name string. That
 * path goes into the static Savedmusic.filePath, which each menu action then reads. The actions
 * rename, share or delete the file, or pass the path to setAsDefault with a ringtone, notification
 * or alarm type. The contact action stores the path and name in MediaScanUtil and requests contact
 * permissions. Rename and delete rescan the media store and refresh the adapter.
 */
package com.media.music.mp3.mp3player.recorder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.util.Objects;

import app.data.AudioUtils;
import app.ringtone.MediaScanUtil;

/**
 * Each row gets its own instance holding the adapter, that row's position and its view holder. The
 * position is final, so it indexes adapter.items as they stood when the listener was built.
 */
public class MenuClickListener implements View.OnClickListener {
    /**
     * Gives access both to the list data (items) and, through savedMusic, to the hosting activity
     * used as the context for dialogs, intents and permission requests.
     */
    public final Savedmusic.SavedSongAdapter adapter;
    public final int position;
    public final Savedmusic.SavedSongAdapter.SavedSongViewHolder holder;

    @Override
    public void onClick(View v) {
        // The selection lives on the activity, so every nested handler below reads the same song
        // after the menu opens.
        adapter.savedMusic.selectedSong = adapter.items.get(position);
        // Throws NullPointerException before any dialog opens if the list holds null at this
        // position.
        Objects.requireNonNull(adapter.savedMusic.selectedSong);
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String songName = adapter.savedMusic.selectedSong.name;
        // Example: with app name "Rec" and song "a.mp3" the path is <Downloads>/Rec/a.mp3. Because
        // the field is static, opening the menu on another row overwrites it for all handlers.
        Savedmusic.filePath = downloadDir.getAbsolutePath() + "/" + adapter.savedMusic.getString(R.string.app_name) + "/" + songName;

        final Dialog dialog1 = new Dialog(adapter.savedMusic);
        dialog1.setContentView(R.layout.menu_dialog);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout rename = (LinearLayout) dialog1.findViewById(R.id.rename);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming opens a second dialog on top of the menu, and the menu stays open
                // behind it.
                final Dialog dialog2 = new Dialog(adapter.savedMusic);
                dialog2.setContentView(R.layout.rename_d);
                Objects.requireNonNull(dialog2.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText text = (EditText) dialog2.findViewById(R.id.editText);
                // The field is prefilled with the full current filename, extension included, so
                // the typed text becomes the complete new filename.
                text.setText(adapter.savedMusic.selectedSong.name);
                Button okay = (Button) dialog2.findViewById(R.id.okay);
                okay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nameString = text.getText().toString();
                        holder.title.setText(nameString);
                        // Only the empty string and a single space are rejected here. Any other
                        // text goes on to the existence check.
                        if (nameString.equals("") || nameString.equals(" ")) {
                            text.setError("Please Enter Name");
                            return;
                        }
                        // Example: confirming the unchanged name finds the existing file, so
                        // nameTaken is true and the dialog stays open showing an error.
                        adapter.savedMusic.nameTaken = new File(downloadDir.getAbsolutePath() + "/" + adapter.savedMusic.getString(R.string.app_name) + "/" + nameString).exists();
                        if (adapter.savedMusic.nameTaken) {
                            text.setError("Filename already exists.");
                        }
                        if (!adapter.savedMusic.nameTaken) {
                            File file = new File(Savedmusic.filePath);
                            File to = new File(downloadDir.getAbsolutePath() + "/" + adapter.savedMusic.getString(R.string.app_name) + "/" + nameString);
                            file.renameTo(to);
                            // Both the old and the new path are scanned, so the media store can
                            // drop the old entry and index the renamed file.
                            MediaScanUtil.scanFile(adapter.savedMusic, file.getPath());
                            MediaScanUtil.scanFile(adapter.savedMusic, to.getPath());
                            // The list is emptied, refilled by fetchMusicFiles and then redrawn,
                            // so the renamed entry comes from a fresh read rather than an in-place
                            // edit.
                            adapter.items.clear();
                            adapter.savedMusic.fetchMusicFiles();
                            adapter.notifyDataSetChanged();
                            dialog2.dismiss();
                        }

                    }
                });
                Button cancel = (Button) dialog2.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        });
        LinearLayout share = (LinearLayout) dialog1.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(Savedmusic.filePath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                // FileProvider turns the plain file path into a content URI under this authority,
                // which must match a provider the app declares. The read flag lets the receiving
                // app open that URI.
                Uri uriToFile = FileProvider.getUriForFile(
                        adapter.savedMusic.getApplicationContext(), "com.media.music.mp3.mp3player.provider", new File(String.valueOf(uri)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uriToFile);
                adapter.savedMusic.startActivity(Intent.createChooser(intent, "Share audio File"));
            }
        });

        LinearLayout delete = (LinearLayout) dialog1.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted only after the user presses the warning dialog's confirm
                // button.
                new SweetAlertDialog(adapter.savedMusic, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Won't be able to recover this file!")
                        .setConfirmText("Yes,delete it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                File songFile = new File(Savedmusic.filePath);
                                songFile.delete();
                                dialog1.dismiss();
                                // The same alert is switched to a success state in place, and its
                                // confirm listener is cleared, so pressing OK only closes it.
                                sDialog.setTitleText("Deleted!")
                                        .setContentText("Your imaginary file has been deleted!")
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(null)
                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                // Scanning the now-missing path lets the media store remove its
                                // entry for the file.
                                MediaScanUtil.scanFile(adapter.savedMusic, songFile.getPath());
                                // Removes the entry at the position captured when this listener
                                // was built, then redraws the list.
                                adapter.items.remove(position);
                                adapter.notifyDataSetChanged();

                            }
                        })
                        .show();
            }
        });

        LinearLayout set_as_ringtone = (LinearLayout) dialog1.findViewById(R.id.set_as_ringtone);
        set_as_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = adapter.savedMusic.selectedSong.name;
                // The title handed to setAsDefault is the song name with its extension stripped,
                // while the path still points at the full filename.
                String fileName = AudioUtils.withoutExtension(name);
                // RingtoneManager's type codes tell setAsDefault apart for the three menu entries.
                adapter.savedMusic.setAsDefault(Savedmusic.filePath, fileName, RingtoneManager.TYPE_RINGTONE, adapter.savedMusic);
                dialog1.dismiss();
            }
        });

        LinearLayout set_as_notification = (LinearLayout) dialog1.findViewById(R.id.set_as_notification);
        set_as_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = adapter.savedMusic.selectedSong.name;
                String fileName = AudioUtils.withoutExtension(name);
                // The same steps as the ringtone entry, differing only in the notification type
                // code.
                adapter.savedMusic.setAsDefault(Savedmusic.filePath, fileName, RingtoneManager.TYPE_NOTIFICATION, adapter.savedMusic);
                dialog1.dismiss();
            }
        });

        LinearLayout set_as_alarm = (LinearLayout) dialog1.findViewById(R.id.set_as_alarm);
        set_as_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = adapter.savedMusic.selectedSong.name;
                String fileName = AudioUtils.withoutExtension(name);
                // The same steps again, with the alarm type code.
                adapter.savedMusic.setAsDefault(Savedmusic.filePath, fileName, RingtoneManager.TYPE_ALARM, adapter.savedMusic);
                dialog1.dismiss();
            }
        });

        LinearLayout set_as_contact = (LinearLayout) dialog1.findViewById(R.id.set_as_contact);
        set_as_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = adapter.savedMusic.selectedSong.name;
                // Savedmusic.onRequestPermissionsResult (code 1) carries the pending tone on to
                // the contact picker.
                MediaScanUtil.pendingPath = Savedmusic.filePath;
                MediaScanUtil.pendingName = AudioUtils.withoutExtension(name);
                dialog1.dismiss();
                // The path and name must be stored before this call, because this handler returns
                // as soon as the request is sent, and the result arrives later in the activity.
                ActivityCompat.requestPermissions(adapter.savedMusic, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 1);
            }
        });

        // Every action handler is attached before the menu is shown.
        dialog1.show();

    }

    public MenuClickListener(Savedmusic.SavedSongAdapter adapter, int position, Savedmusic.SavedSongAdapter.SavedSongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
