package app.prefs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketOpenListener implements View.OnClickListener {

    public final Activity activity;

    public MarketOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
