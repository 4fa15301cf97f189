package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/** Stand-in for the permissions library's handler (see Permissions). */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /** Tells the user; a handler that overrides this may do more. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }
}
