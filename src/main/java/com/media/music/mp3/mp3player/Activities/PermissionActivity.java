package com.media.music.mp3.mp3player.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.media.music.mp3.mp3player.R;

import java.util.ArrayList;

import app.ui.ConstantHolderActivity;
import app.ui.PermissionCallback;
import app.ui.PermissionDialogCloseListener;
import app.ui.PermissionDialogDismissListener;
import app.ui.WebLinkSpan;

/**
 * The first screen while storage access is missing: tells why the app needs it, links the privacy
 * policy and asks for it. Once granted, the main screen opens; when refused, a dialog says again
 * why it is needed and the screen stays.
 */
public class PermissionActivity extends AppCompatActivity {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final PermissionCallback permissionCallback = new PermissionCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        TextView privacy = findViewById(R.id.privacy_policy);
        SpannableString text = new SpannableString(privacy.getText());
        text.setSpan(new WebLinkSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setText(text);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.allow_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(PermissionActivity.this, STORAGE_PERMISSIONS,
                        ConstantHolderActivity.PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with no results: the screen stays as it is.
        if (requestCode != ConstantHolderActivity.PERMISSIONS_REQUEST_ACCESS_EXTERNAL_STORAGE || grantResults.length == 0) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionCallback.onGranted();
            finish();
        } else {
            permissionCallback.onDenied(this, denied);
            showPermissionDialog();
        }
    }

    /** Says why storage access is needed; both its close icon and its button only close it. */
    public void showPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.findViewById(R.id.close_dialog).setOnClickListener(new PermissionDialogCloseListener(this, dialog));
        dialog.findViewById(R.id.ok_dialog).setOnClickListener(new PermissionDialogDismissListener(this, dialog));
        dialog.show();
    }
}
