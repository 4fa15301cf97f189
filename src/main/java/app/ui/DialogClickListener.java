/*
 * One click listener shared by several dialogs and the artist list. The constructor that is used
 * fixes an action code, and onClick casts the stored target, data and dialog back to the types
 * that constructor took before dispatching on that code. Four branches post a task to the UI
 * thread with the stored objects. The artist branch counts clicks in shared AppState and,
 * depending on connectivity, whether ads are on and the click limit, shows a loaded interstitial,
 * calls loadInterstitial, or runs a follow-up task directly.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.media.music.mp3.mp3player.Activities.DrivePlayer;
import com.media.music.mp3.mp3player.recorder.AudioList;

import java.util.ArrayList;

import app.prefs.AppState;
import app.recorder.AudioListDialogTask;
import app.ui.player.ListControllerTask;
import app.ui.player.TracksFragment;
import app.ui2.ArtistAdCallback;
import app.ui2.ArtistAdLoadTask;
import app.ui2.ArtistAdsOffTask;
import app.ui2.ArtistBelowLimitTask;
import app.ui2.ArtistListAdapter;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * The codes are 0 for the current list, 1 for the drive player, 2 for an artist click, 3 for
     * the tracks fragment and 4 for the audio list, and they have to match the casts in onClick.
     */
    public final int action;
    public final Object target;
    public final Object data;
    /**
     * This holds a Dialog for every action except 2, where it carries the artist view holder.
     */
    public final Object dialog;

    public DialogClickListener(CurrentPlayingList activity, EditText editText, Dialog dialog) {
        this.action = 0;
        this.target = activity;
        this.data = editText;
        this.dialog = dialog;
    }

    public DialogClickListener(DrivePlayer activity, ArrayList list, Dialog dialog) {
        this.action = 1;
        this.target = activity;
        this.data = list;
        this.dialog = dialog;
    }

    public DialogClickListener(TracksFragment controller, ArrayList list, Dialog dialog) {
        this.action = 3;
        this.target = controller;
        this.data = list;
        this.dialog = dialog;
    }

    public DialogClickListener(AudioList activity, ArrayList list, Dialog dialog) {
        this.action = 4;
        this.target = activity;
        this.data = list;
        this.dialog = dialog;
    }

    public DialogClickListener(ArtistListAdapter adapter, String artistName, ArtistListAdapter.ArtistViewHolder holder) {
        this.action = 2;
        this.target = adapter;
        this.data = artistName;
        this.dialog = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CurrentPlayingList activity = (CurrentPlayingList) this.target;
                EditText editText = (EditText) this.data;
                // An empty name stops here with an error shown on the field, and no save task is
                // posted.
                if (editText.getText().toString().isEmpty()) {
                    editText.setError("cant be empty");
                } else {
                    activity.runOnUiThread(new SavePlaylistTask(activity, editText, (Dialog) this.dialog));
                }
                break;
            }
            case 1: {
                DrivePlayer activity = (DrivePlayer) this.target;
                activity.runOnUiThread(new SaveDrivePlaylistTask(activity, (ArrayList) this.data, (Dialog) this.dialog));
                break;
            }
            case 2: {
                ArtistListAdapter adapter = (ArtistListAdapter) this.target;
                String artistName = (String) this.data;
                ArtistListAdapter.ArtistViewHolder holder = (ArtistListAdapter.ArtistViewHolder) this.dialog;
                // The count rises before the online check, so offline clicks also count toward
                // clickLimit.
                AppState.clickCount++;
                if (AppState.isOnline(adapter.activity)) {
                    Activity activity;
                    Runnable runnable;
                    if (AppState.adsEnabled) {
                        // The comparison is strict: with clickLimit 3, the fourth counted click is
                        // the first to take the ad path.
                        if (AppState.clickCount > AppState.clickLimit) {
                            if (AppState.interstitialAd != null) {
                                // Show the ad only while the app is in the foreground
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(adapter.activity);
                                }
                                // The callback is attached whether or not the ad was shown, and
                                // returning here leaves the follow-up work to ArtistAdCallback.
                                AppState.interstitialAd.setFullScreenContentCallback(new ArtistAdCallback(adapter, artistName, holder));
                                return;
                            }
                            // With no ad ready, loadInterstitial is called and the loading task
                            // runs at once.
                            AppState.loadInterstitial(adapter.activity);
                            AppState.adShowing = false;
                            Log.e("aaaa", "onClick: videotoaudio");
                            activity = adapter.activity;
                            runnable = new ArtistAdLoadTask(adapter, artistName, holder);
                        } else {
                            activity = adapter.activity;
                            runnable = new ArtistBelowLimitTask(adapter, artistName, holder);
                        }
                    } else {
                        activity = adapter.activity;
                        runnable = new ArtistAdsOffTask(adapter, artistName, holder);
                    }
                    // Every path that does not return posts one of the three artist tasks.
                    activity.runOnUiThread(runnable);
                } else {
                    Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                TracksFragment controller = (TracksFragment) this.target;
                // The fragment's host activity is used to reach the UI thread.
                controller.getActivity().runOnUiThread(new ListControllerTask(controller, (ArrayList) this.data, (Dialog) this.dialog));
                break;
            }
            case 4: {
                AudioList activity = (AudioList) this.target;
                activity.runOnUiThread(new AudioListDialogTask(activity, (ArrayList) this.data, (Dialog) this.dialog));
                break;
            }
        }
    }

}
