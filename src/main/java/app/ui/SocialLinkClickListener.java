/*
 * Opens one of three fixed web links through the activity's searchFragment, chosen by the index
 * given at construction.
 */
package app.ui;

import android.view.View;

import com.media.music.mp3.mp3player.Activities.MainActivity2;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public final int index;

    public final void onClick(View view) {
        // Index 0 and index 1 each pick their own link. Any other value, including 2 or -1, opens
        // the default link.
        switch (index){
            case 0:
                activity.searchFragment.openLink("https://www.facebook.com/");
                return;
            case 1:
                activity.searchFragment.openLink("https://www.reddit.com/");
                return;
            default:
                activity.searchFragment.openLink("https://www.tiktok.com/");
                return;
        }
    }
    public SocialLinkClickListener(MainActivity2 activity, int index) {
       this.index = index;
        this.activity = activity;
    }
}
