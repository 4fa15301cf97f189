/*
 * On click, opens the URL held in AppState.playStoreUrl. It first starts it as a new task document
 * kept out of history. If nothing can handle that, it retries with a plain view intent.
 */
package app.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PlayStoreFallbackListener implements View.OnClickListener {

    public final Activity activity;

    public PlayStoreFallbackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Concatenating with "" turns a null playStoreUrl into the text "null" instead of
        // throwing.
        Uri uri = Uri.parse("" + AppState.playStoreUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("" + AppState.playStoreUrl)));
        }
    }
}
