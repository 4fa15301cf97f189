package ringtone;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.media.music.mp3.mp3player.recorder.Savedmusic;

import java.io.File;

import app.ringtone.MediaScanUtil;

/**
 * Carries out a pending "set as" request on the saved-tones screen. Types 1, 2 and 4 (ringtone,
 * notification, alarm) set the system default through Savedmusic.setAsDefault. Type 100 is a
 * contact's ringtone: the file gets a media store row in the background, its Uri waits in
 * MediaScanUtil.pendingRingtoneUri, and the contact picker opens (request code 1, answered in
 * Savedmusic.onActivityResult).
 */
public class SetRingtoneTask extends AsyncTask<String, Void, Uri> {
    public final String path;
    public final String name;
    public final int type;
    public final Savedmusic activity;

    public SetRingtoneTask(String path, String name, int type, Savedmusic activity) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.activity = activity;
    }

    @Override
    protected Uri doInBackground(String... args) {
        if (type != 100) {
            return null;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri table = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        activity.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        return activity.getContentResolver().insert(table, values);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (type != 100) {
            activity.setAsDefault(path, name, type, activity);
        } else if (uri != null) {
            MediaScanUtil.pendingName = name;
            MediaScanUtil.pendingRingtoneUri = uri.toString();
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
        }
    }
}
