/*
 * Builds the library screen: a tab pager of track, artist, album, genre and playlist lists, plus a
 * bottom bar that drives the shared music service in AppGlobals. It also acts as a
 * MediaController.MediaPlayerControl that forwards to that service, and its getters return 0
 * unless the service exists, is prepared and is ready. onCreate starts a timer that waits for the
 * service, then hands a file from the launching intent to FilePlayer. When playback has happened,
 * onResume shows the bar and calls setupControls, which wires the buttons, starts ProgressUpdater
 * and binds a media controller whose callback updates the title and the seek bar maximum.
 */
package app.ui.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.UriFileHelper;
import app.ui.ExceptionLogger;
import app.data.AudioUtils;

import com.google.android.material.tabs.TabLayout;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import controls.PreviousClickListener;
import app.globals.AppGlobals;

public class LibraryFragment extends Fragment implements MediaController.MediaPlayerControl {

    public static final int DEFAULT_POSITION = 0;
    public ImageView playButton, nextButton, previousButton, forwardButton;
    public TextView titleText;

    public RelativeLayout controlsLayout;
    /**
     * Registered in bindMediaController after seekBar is assigned. The duration is in ms, the same
     * unit ProgressUpdater uses for progress, so a 180000 ms song gives a bar running from 0 to
     * 180000.
     */
    public final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata is ignored, so the previous title and bar maximum stay as they were.
            if (metadata == null) return;

            showTitle(metadata.getDescription());

            int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            seekBar.setMax(duration);

        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {


        }
    };
    public SeekBar seekBar;

    @Nullable
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.librery_fragmet, container, false);

        ViewPager viewPager = v.findViewById(R.id.containerfragment);
        // The tabs are nested in this fragment, so they use the child fragment manager. fragments
        // and titles are parallel lists: each add to one must be matched by an add to the other in
        // the same order, because getItem and getPageTitle index both by the same position.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        TracksFragment tracksFragment = new TracksFragment();
        adapter.fragments.add(tracksFragment);
        adapter.titles.add("Tracks");
        ArtistFragment artistFragment = new ArtistFragment();
        adapter.fragments.add(artistFragment);
        adapter.titles.add("Artist");
        AlbumFragment albumFragment = new AlbumFragment();
        adapter.fragments.add(albumFragment);
        adapter.titles.add("Album");
        GenreFragment genreFragment = new GenreFragment();
        adapter.fragments.add(genreFragment);
        adapter.titles.add("Genre");
        PlaylistFragment playlistFragment = new PlaylistFragment();
        adapter.fragments.add(playlistFragment);
        adapter.titles.add("Playlist");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = v.findViewById(R.id.tabsfragment);
        // Tab labels come from TabPagerAdapter.getPageTitle, so the tabs read Tracks, Artist,
        // Album, Genre, Playlist in insertion order.
        tabLayout.setupWithViewPager(viewPager);

        controlsLayout = v.findViewById(R.id.bottomViewControls);
        titleText = v.findViewById(R.id.bottomtextView);
        playButton = v.findViewById(R.id.bottomImageview);
        nextButton = v.findViewById(R.id.next);
        previousButton = v.findViewById(R.id.previous);
        ImageView close = v.findViewById(R.id.closemusic);

        close.setOnClickListener(view -> {

            AppGlobals.musicService.close();
            controlsLayout.setVisibility(View.GONE);


        });
        forwardButton = v.findViewById(R.id.forward);
        // Normally the button toggles first and then picks the icon from the new state: the pause
        // icon while playing, the play icon while paused.
        playButton.setOnClickListener(view -> {


            if (!MainActivity2.isFromSplash) {
                AppGlobals.musicService.togglePlayPause();


                if (!AppGlobals.musicService.isPaused()) {
                    playButton.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.pause2));

                } else {

                    playButton.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.play2));

                }
            } else {
                // The first press after the splash screen clears the flag, sets repeatMode to 2
                // and shows the play icon before toggling, instead of reading the state
                // afterwards.
                MainActivity2.isFromSplash = false;
                AppGlobals.musicService.repeatMode = 2;
                playButton.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.play2));

                AppGlobals.musicService.togglePlayPause();

            }
        });
        controlsLayout.setOnClickListener(view -> startActivity(new Intent(getActivity(), CurrentPlayingList.class)));

        // Returning true consumes every touch on the bar from the down event on, so this listener
        // opens the now-playing list itself when the finger lifts.
        controlsLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                startActivity(new Intent(getActivity(), CurrentPlayingList.class));

            }
            return true;


        });

        return v;
    }

    @Override
    public void pause() {

        try {

            // Any failure here, including a missing service, is logged instead of reaching the
            // caller.
            AppGlobals.musicService.pausePlayback();

        } catch (Exception e) {

            ExceptionLogger.logException(e, new StringBuilder(), "aaaa");
        }
    }

    @Override
    public void seekTo(int pos) {

        // The position is in ms. The forward button passes getCurrentPosition() + 10000.
        AppGlobals.musicService.transport.seekTo(pos);


    }

    @Override
    public boolean isPlaying() {
        // Reflects readiness, not the paused state; isPaused() is not consulted.
        return AppGlobals.musicService != null && AppGlobals.musicService.prepared && AppGlobals.musicService.isReady();

    }


    @Override
    public int getDuration() {


        if (AppGlobals.musicService != null && AppGlobals.musicService.prepared && AppGlobals.musicService.isReady()) {

            return AppGlobals.musicService.getDurationMs();
        } else {

            // With no ready service, the duration is 0, which callers use as an empty track
            // length.
            return 0;
        }

    }

    @Override
    public int getCurrentPosition() {
        if (AppGlobals.musicService != null && AppGlobals.musicService.prepared && AppGlobals.musicService.isReady()) {

            return AppGlobals.musicService.getPosition();
        } else {

            // Returning 0 here means a forward press with no ready service seeks to 10000.
            return 0;
        }


    }

    @Override
    public void start() {

        AppGlobals.musicService.play();

    }

    @Override
    public boolean canPause() {




        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    public final void showTitle(MediaDescriptionCompat media) {

        // A null description leaves the current title unchanged. Both the callback and
        // bindMediaController feed this method.
        if (media == null) return;
        titleText.setText(media.getTitle());

        Log.e("aaaa", media.getTitle() + "");
    }

    @Override
    public int getAudioSessionId() {
        return AppGlobals.musicService.getAudioSession();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0; the control reports no buffering progress.
        return 0;
    }

    /**
     * Polls every 10 ms until musicService exists. It then handles the launching intent once and
     * cancels itself. The 300000030 ms length is about 83 hours, so the timer only stops through
     * cancel(), there or when the fragment is destroyed.
     */
    public CountDownTimer openFileTimer = new CountDownTimer(300000030L, 10) {

        public void onTick(long millisUntilFinished) {
            if (AppGlobals.musicService != null) {
                Intent starterIntent = requireActivity().getIntent();
                if (starterIntent != null) {

                    Uri data = starterIntent.getData();
                    if (data != null) {
                        String path = UriFileHelper.getPath(getContext(), data, null, null);

                        File file;
                        if (path != null && (!path.startsWith("http://") && !path.startsWith("https://"))) {
                            file = new File(path);
                        } else {
                            file = null;
                        }

                        if (file != null) {
                            String absolutePath = file.getAbsolutePath();
                            Log.e("aaaa", "oooo path := " + file.getAbsolutePath() + "");
                            Log.e("aaaa", "pppp path := " + absolutePath + "");

                            Log.e("aaaa", "qqqq path same 2:=" + file.getName() + "");
                            // Strips the last extension for the log: "a.b.mp3" gives "a.b".
                            // ".nomedia" (dot at index 0) and "README" are left unchanged.
                            Log.e("aaaa", "ssss path same 3:=" + getNameWithoutExtensionImpl(file.getName()));
                            // FilePlayer touches the UI (Toast) and the shared queue, so it runs
                            // on the UI thread.
                            requireActivity().runOnUiThread(new FilePlayer(LibraryFragment.this, file, false));
                        }


                    }


                }
                // Reached on the first tick where the service exists, even when the intent has no
                // data or the path is remote. A later intent is therefore never looked at by this
                // timer.
                openFileTimer.cancel();
            }

        }


        public void onFinish() {
        }

        private String getNameWithoutExtensionImpl(String name) {
            if (name == null) return null;
            int separatorIndex = name.lastIndexOf(".");
            return (separatorIndex > 0) ? name.substring(0, separatorIndex) : name;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call only after onCreateView, because it uses the button fields. The seek bar is looked up
     * through the activity (it lies in this fragment's bar).
     */
    public final void setupControls() {

        nextButton.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_skip));
        AudioUtils.tintDrawable(getActivity(), nextButton.getDrawable());
        // Kind 0 plays the next track; kind 1 below jumps 10000 ms ahead.
        nextButton.setOnClickListener(new ControlClickListener(this, 0));

        previousButton.setOnClickListener(new PreviousClickListener(this));

        forwardButton.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_forward));
        AudioUtils.tintDrawable(getActivity(), forwardButton.getDrawable());
        forwardButton.setOnClickListener(new ControlClickListener(this, 1));

        seekBar = requireActivity().findViewById(R.id.footerseek);
        // seekBar must be set before bindMediaController runs, because that method and the media
        // callback set its maximum.
        seekBar.setEnabled(true);

        final Handler handler = new Handler(Looper.getMainLooper());

        // The updater reposts itself every 1000 ms on this main-looper handler, so progress
        // updates keep running on the UI thread.
        requireActivity().runOnUiThread(new ProgressUpdater(this, handler));

        try {
            // Keeps the RemoteException handler reachable for the compiler
            if (false) {
                throw (RemoteException) null;
            }

            bindMediaController(AppGlobals.musicService.getSessionToken());
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("aaaa", "af" + e.getMessage());
        }


    }

    public final void bindMediaController(MediaSessionCompat.Token token) {
        FragmentActivity activity = requireActivity();
        // A controller already attached to the activity is reused; a new one is built from the
        // service's token only when none exists.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);

        if (controller == null) {
            controller = new MediaControllerCompat(getActivity(), token);
        }

        // Attaching the controller to the activity lets later calls on the same activity find it
        // through getMediaController.
        MediaControllerCompat.setMediaController(requireActivity(), controller);

        controller.registerCallback(mediaCallback);

        // The callback fires only on later changes, so the current metadata is read right away to
        // fill in the title and bar length.
        MediaMetadataCompat metadata = controller.getMetadata();
        if (metadata != null) {
            MediaDescriptionCompat desc = metadata.getDescription();

            showTitle(desc);

            int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            seekBar.setMax(duration);

        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppGlobals.activityTracker.register(getActivity());


        // The timer starts only when there is a launching intent; each tick still checks the
        // intent and its data.
        if (requireActivity().getIntent() != null) {
            openFileTimer.start();
        }


        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Started in onCreate: a fragment gone before the service came has no activity to tick for.
        openFileTimer.cancel();
        super.onDestroy();
    }


    @Override
    public void onResume() {

        super.onResume();
        // hasPlayback is set by FilePlayer once a song starts; until then the bar stays hidden.
        if (AppGlobals.hasPlayback) {

            try {

                // refreshState, showing the bar, setupControls and the icon choice all run inside
                // one try, so an exception logs and skips the remaining steps.
                AppGlobals.musicService.refreshState();
                controlsLayout.setVisibility(View.VISIBLE);


                setupControls();

                if (!AppGlobals.musicService.isPaused()) {
                    // Same icon rule as the play button: the pause icon while the service is not
                    // paused, the play icon otherwise.
                    playButton.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.pause2));


                } else {

                    playButton.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.play2));


                }


                AppGlobals.musicService.isReady();

            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("aaaa"), "ErrorLibery");
            }
        } else {

            controlsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Serves the tab pages from the parallel fragments and titles lists, so the page count equals
     * the number of added fragments.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior, only the visible tab is resumed; the other tabs stop at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
