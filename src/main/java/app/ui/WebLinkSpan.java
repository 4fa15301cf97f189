/*
 * Clickable text span for PermissionActivity that opens a fixed privacy policy web address with an
 * ACTION_VIEW intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.PermissionActivity;

public class WebLinkSpan extends ClickableSpan{
    public final PermissionActivity activity;

    @Override
    public void onClick(View widget) {
        // If no app can handle the intent, startActivity throws and the exception is only printed,
        // so the click has no visible effect.
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebLinkSpan(PermissionActivity activity) {
        this.activity = activity;
    }
}
