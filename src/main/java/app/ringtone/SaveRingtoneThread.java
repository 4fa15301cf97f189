/*
 * Writes the selected frame range to the chosen path off the main thread, then reads the new file
 * back as a check. The progress dialog is dismissed on either outcome, and the result is reported
 * through a runnable posted to the activity's handler, which shows nothing once the activity is
 * finishing. A file of 512 bytes or less is deleted and reported as too small; a larger one is
 * passed to the media scanner and announced in a dialog whose confirm button leads to the
 * saved-music screen.
 */
package app.ringtone;

import android.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.recorder.RingtoneEditActivity;

import java.io.File;

import soundfile.SoundFileEditor;

public class SaveRingtoneThread extends Thread {
  public final RingtoneEditActivity activity;
  public final String path;
  public final int startFrame;
  public final int endFrame;
  public final SweetAlertDialog progressDialog;
  public final CharSequence title;
  public final int duration;

  public SaveRingtoneThread(RingtoneEditActivity activity,
                            String path, int startFrame, int endFrame,
                            SweetAlertDialog load, CharSequence title, int duration) {
    this.activity = activity;
    this.path = path;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.progressDialog = load;
    this.title = title;
    this.duration = duration;
  }

  @Override
  public void run() {
    File outFile = new File(path);

    try {
      // Write the new file
      activity.soundFileEditor.save(outFile,
              startFrame,
              endFrame - startFrame);

      // Try to load the new file to make sure it worked
      SoundFileEditor.readFile(path,
              new SoundFileEditor.ProgressListener() {
                @Override
                public boolean onProgress(double fractionComplete) {
                  return true;
                }
              });
      // Dismissed from this worker thread before the result runnable is posted, so the dialog is
      // gone before either result dialog appears.
      progressDialog.dismiss();

      activity.handler.post(new Runnable() {
        @Override
        public void run() {
          if (!activity.isFinishing()) {
            File savedFile = new File(path);
            // Files this small are treated as a failed save
            if (savedFile.length() <= 512L) {
              savedFile.delete();
              new AlertDialog.Builder(activity)
                      .setTitle(R.string.alert_title_failure)
                      .setMessage(R.string.too_small_error)
                      .setPositiveButton(R.string.alert_ok_button, null)
                      .setCancelable(false)
                      .show();
            } else {
              MediaScanUtil.scanFile(activity, savedFile.getPath());
              new SweetAlertDialog(activity)
                      .setTitleText("Saved Successfully!")
                      .setConfirmClickListener(new SavedMusicClickListener(activity))
                      .show();
            }
          }
        }
      });
    } catch (final Exception e) {
      // Any exception during save or reload drops the partial file and shows the failure.
      progressDialog.dismiss();
      // Removes whatever was written; if the file was never created, delete simply returns false.
      outFile.delete();
      activity.handler.post(new Runnable() {
        @Override
        public void run() {
          if (!activity.isFinishing()) {
            activity.showError(e, R.string.write_error);
          }
        }
      });
    }
  }
}
