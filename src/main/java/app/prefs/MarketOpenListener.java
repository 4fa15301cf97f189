package app.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketOpenListener implements View.OnClickListener {

    public final Activity activity;
    public final String packageName;

    public MarketOpenListener(Activity activity) {
        // Delegates with the activity's own package name.
        this(activity, activity.getPackageName());
    }

    /** Opens another app's store listing. */
    public MarketOpenListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the same listing on the web.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
