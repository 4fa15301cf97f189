/*
 * Handles the confirm button of the save-success dialog by leaving the editor for the saved-music
 * screen, gated by the same interstitial rules the menu tiles use. Each tap adds one to the shared
 * AppState.clickCount; offline, only a toast is shown and the dialog stays open. With ads enabled
 * and the count above clickLimit, a loaded ad is shown and the move happens in its dismiss or
 * failure callback. Otherwise the dialog is dismissed, Savedmusic is started and the editor
 * finishes straight away.
 */
package app.ringtone;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.media.music.mp3.mp3player.recorder.RingtoneEditActivity;

import app.prefs.AppState;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

import app.ui3.LifecycleUtils;

import java.util.concurrent.TimeUnit;

public class SavedMusicClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final RingtoneEditActivity activity;
    public SavedMusicClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        AppState.clickCount+=1;
        // Offline taps still raised the count above, but they leave the dialog open and the editor
        // running.
        if (AppState.isOnline(activity)) {

            if (AppState.adsEnabled) {
                // Strictly greater: with clickLimit 2 and a count just reset to 0, the third tap
                // is the first to reach the ad branch.
                if (AppState.clickCount > AppState.clickLimit) {
                    if (AppState.interstitialAd != null) {
                        if (LifecycleUtils
                                .currentLifecycleState()
                                .isAtLeast(Lifecycle.State.STARTED)) {
                            AppState.adShowing = true;
                            // The ad is shown over the editor activity itself, which is finished
                            // only once the ad has closed or failed to show.
                            AppState.interstitialAd.show(activity);
                        }
                        AppState.interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Only after the ad closes or fails to show: store int seconds
                                        // as "mytime", reset the count, then leave the editor.
                                        AppState.loadInterstitial(
                                                activity);
                                        AppState.adShowing = false;
                                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        activity.prefs.putInt("mytime",seconds);
                                        AppState.clickCount = 0;
                                        sweetAlertDialog.dismissWithAnimation();
                                        activity.startActivity(new Intent(activity, com.media.music.mp3.mp3player.recorder.Savedmusic.class));
                                        activity.finish();
                                    }
                                }
                        );
                    } else {
                        // No ad loaded: one is requested and the editor is left at once, without
                        // resetting the count, so the next gated tap anywhere again looks for an
                        // ad.
                        AppState.loadInterstitial(
                                activity);
                        AppState.adShowing = false;
                        Log.e("aaaa", "onClick: videotoaudio");
                        sweetAlertDialog.dismissWithAnimation();
                        activity.startActivity(new Intent(activity,com.media.music.mp3.mp3player.recorder.Savedmusic.class));
                        activity.finish();
                    }
                } else {
                    // Every direct path runs the same three steps in this order: close the dialog,
                    // start Savedmusic, then finish the editor.
                    sweetAlertDialog.dismissWithAnimation();
                    activity.startActivity(new Intent(activity, com.media.music.mp3.mp3player.recorder.Savedmusic.class));
                    activity.finish();
                }
            } else {
                sweetAlertDialog.dismissWithAnimation();
                activity.startActivity(new Intent(activity, com.media.music.mp3.mp3player.recorder.Savedmusic.class));
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
