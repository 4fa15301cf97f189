package app.ui;

import android.content.Context;
import android.content.Intent;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.Activities.PermissionActivity;

import java.util.ArrayList;

import ads.bridge.PermissionListener;

/**
 * When permissions are granted, opens MainActivity2 from the permission screen. Denial is left to
 * the base class.
 */
public class PermissionCallback extends PermissionListener{
    public final PermissionActivity activity;

    @Override
    public void onPermissionsGranted() {
        Intent intent = new Intent(activity, MainActivity2.class);
        activity.startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(Context context, ArrayList<String> arrayList) {
        super.onPermissionsDenied(context, arrayList);
    }

    public PermissionCallback(PermissionActivity activity) {
        super(1);
        this.activity = activity;
    }
}
