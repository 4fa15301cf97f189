/*
 * Permission result handler for PermissionActivity: on grant it starts MainActivity2 from that
 * activity, and on denial it keeps the PermissionHandler default behaviour.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.Activities.PermissionActivity;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

public class PermissionCallback extends PermissionHandler{
    public final PermissionActivity activity;

    @Override
    public void onGranted() {
        // The permission activity is not finished here, so it stays on the back stack beneath
        // MainActivity2.
        Intent intent = new Intent(activity, MainActivity2.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDenied(Context context, ArrayList<String> arrayList) {
        super.onDenied(context, arrayList);
    }

    public PermissionCallback(PermissionActivity activity) {
        super();
        this.activity = activity;
    }
}
