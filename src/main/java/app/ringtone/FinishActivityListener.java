/*
 * Finishes the held editor activity on any dialog button, because onClick ignores both the dialog
 * and the button index.
 */
package app.ringtone;

import android.content.DialogInterface;

import com.media.music.mp3.mp3player.recorder.RingtoneEditActivity;

/** Dialog click listener that just closes the activity. */
public class FinishActivityListener implements DialogInterface.OnClickListener {
  /**
   * Final, so a given listener always finishes the same activity.
   */
  public final RingtoneEditActivity activity;

  public FinishActivityListener(RingtoneEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
