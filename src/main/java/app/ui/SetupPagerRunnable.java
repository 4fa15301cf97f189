/*
 * Background task that scans the library and then builds the main pager. run() calls
 * AppGlobals.library.scan on the thread running it, and only after that call returns does it post
 * a UI-thread step that fills a new FragmentAdapter with three fragments and their titles and sets
 * it on the activity's viewPager.
 */
package app.ui;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.media.music.mp3.mp3player.Activities.MainActivity2;

import app.globals.AppGlobals;
import app.ringtone.MoreSettingsFragment;
import app.ui.player.LibraryFragment;
import app.video.list.VideoGalleryFragment;

public class SetupPagerRunnable implements Runnable{
    public final MainActivity2 activity;

    @Override
    public void run() {
        // The scan stays on the executing thread while all view work is posted through
        // runOnUiThread, since the pager must be touched on the UI thread.
        AppGlobals.library.scan(this.activity, "external");
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewPager viewPager = SetupPagerRunnable.this.activity.viewPager;
                MainActivity2.FragmentAdapter mPagerAdapter = new MainActivity2.FragmentAdapter(activity.getSupportFragmentManager());
                LibraryFragment libraryFragment = new LibraryFragment();
                // fragmentList and titleList are filled in step so each title shares its
                // fragment's position: 0 is "Music " (with its trailing space), 1 is "Video", 2 is
                // "Me".
                mPagerAdapter.fragmentList.add(libraryFragment);
                mPagerAdapter.titleList.add("Music ");

                VideoGalleryFragment videoFragment = new VideoGalleryFragment();
                mPagerAdapter.fragmentList.add(videoFragment);
                mPagerAdapter.titleList.add("Video");

                MoreSettingsFragment moreSettingsFragment = new MoreSettingsFragment();
                mPagerAdapter.fragmentList.add(moreSettingsFragment);
                mPagerAdapter.titleList.add("Me");
                // The adapter is attached only after both lists are complete, so the pager never
                // sees a partly filled adapter.
                viewPager.setAdapter(mPagerAdapter);
                Log.e("aaaaxx", "2222");
            }
        });
    }

    public SetupPagerRunnable(MainActivity2 activity) {
        this.activity = activity;
    }
}
