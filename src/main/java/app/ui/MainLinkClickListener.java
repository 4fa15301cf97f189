/*
 * Opens one of three fixed web links, or the PlayStoreActivity screen, depending on the index
 * given at construction. The link opening goes through the activity's searchFragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.more.PlayStoreActivity;

public final class MainLinkClickListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public final int index;

    public final  void onClick(View view) {
        // Indexes 0, 1 and 2 pick a link. Every other value, such as 3 or -1, falls to default and
        // starts PlayStoreActivity.
        switch (index){
            case 0:
                activity.searchFragment.openLink("https://www.instagram.com/");
                return;
            case 1:
                activity.searchFragment.openLink("https://www.twitter.com/");
                return;
            case 2:
                activity.searchFragment.openLink("https://www.tumblr.com/");
                return;
            default:
                // The activity is the Intent's context, so PlayStoreActivity opens in the same
                // task.
                activity.startActivity(new Intent(activity, PlayStoreActivity.class));
                return;
        }
    }
    public MainLinkClickListener(MainActivity2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
