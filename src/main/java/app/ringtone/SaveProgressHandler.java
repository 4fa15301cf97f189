/*
 * Runs on the looper it is given and turns a save request message into a free output path and a
 * background save. arg1 carries a directory type, which is stored on the activity, and obj carries
 * the title. The title is reduced to letters and digits, a folder named after the app inside the
 * public Downloads folder is used when it can be made, and the first name not already taken is
 * chosen. The selection is then converted to frames, a non-cancelable progress dialog is shown,
 * and SaveRingtoneThread does the writing.
 */
package app.ringtone;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.media.music.mp3.mp3player.recorder.RingtoneEditActivity;
import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.io.RandomAccessFile;

public class SaveProgressHandler extends Handler {
    public final RingtoneEditActivity activity;
    public SaveProgressHandler(RingtoneEditActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        activity.dirType = msg.arg1;
        // obj must be a CharSequence; any other type throws ClassCastException here, before any
        // path work starts.
        CharSequence newTitle = (CharSequence)msg.obj;

        String extension = activity.extension;

        String outPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath();
        if (!outPath.endsWith("/"))
        {
            outPath += "/";
        }
        String rootPath = outPath;
        rootPath += ((activity.dirType == 1) ? "" :
                ((activity.dirType == 2) ? "" :
                        ((activity.dirType == 3) ? "" :
                                "")));
        rootPath+= activity.getString(R.string.app_name) + "/";

        // Fall back to the Downloads folder if the app folder can't be created
        File dir = new File(rootPath);
        dir.mkdirs();
        if (dir.isDirectory()) {
            outPath = rootPath;
        }

        String filename = "";
        // Only letters and digits survive: "My Song #2" becomes "MySong2", and a title with
        // neither leaves the extension alone as the name.
        for (int i = 0; i < newTitle.length(); i++) {
            if (Character.isLetterOrDigit(newTitle.charAt(i))) {
                filename += newTitle.charAt(i);
            }
        }

        int index = 0;
        String fullOutFilename = null;
        // Tries up to 100 names: MySong plus the extension, then MySong1, MySong2 and on to
        // MySong99. Opening for reading succeeds only when the file exists, and the first open
        // that throws, for whatever reason, ends the search with that name.
        while (index < 100) {
            fullOutFilename = outPath + filename;
            if (index > 0) {
                fullOutFilename += index;
            }
            fullOutFilename += extension;

            RandomAccessFile f;
            try {
                f = new RandomAccessFile(new File(fullOutFilename), "r");
                f.close();
                index++;
            } catch(Exception e) {
                break;
            }
        }

        // All 100 names taken: the error is shown and nothing is saved.
        if (index == 100) {
            fullOutFilename = null;
        }

        if (fullOutFilename == null) {
            activity.showError(new Exception(), com.media.music.mp3.mp3player.R.string.no_unique_filename);
            return;
        }

        // Convert the selection to frames.
        double startTime = activity.soundFileEditor.toSeconds(activity.startPos);
        double endTime = activity.soundFileEditor.toSeconds(activity.endPos);

        int startFrame = activity.soundFileEditor.toFrames(startTime);
        int endFrame = activity.soundFileEditor.toFrames(endTime);

        SweetAlertDialog progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Saving");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Duration is rounded to whole seconds by adding 0.5 and truncating: 12.4 s gives 12 and
        // 12.6 s gives 13.
        new SaveRingtoneThread(activity,
                fullOutFilename, startFrame, endFrame, progressDialog, newTitle,
                (int) (endTime - startTime + 0.5)).start();
    }
}
