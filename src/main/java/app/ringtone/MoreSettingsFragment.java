/*
 * Builds a menu screen of tiles, each opening another screen of the app when tapped. Six tiles
 * (recent, playlist, saved, equalizer, drive mode, audio cutter) pass through the same gate built
 * on static AppState fields: every tap adds one to clickCount, an offline device gets a toast
 * instead, and with ads enabled and clickCount above clickLimit a loaded interstitial is shown,
 * with navigation waiting for its close or failure callback. The equalizer tile also needs a
 * non-empty playback queue. The other tiles navigate or open a link directly. The preference store
 * made in onCreateView is written only from the ad callbacks, which save the current time in
 * seconds under "mytime".
 */
package app.ringtone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.media.music.mp3.mp3player.Activities.DrivePlayer;
import com.media.music.mp3.mp3player.Activities.FeedBackActivity;
import com.media.music.mp3.mp3player.Activities.SettingsView;
import com.media.music.mp3.mp3player.AudioActivity;
import com.media.music.mp3.mp3player.Equlizer_Activity;
import com.media.music.mp3.mp3player.Folder_Activity;
import com.media.music.mp3.mp3player.PlaylistActivity;
import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.Recent_Activity;
import com.media.music.mp3.mp3player.more.PlayStoreActivity;
import com.media.music.mp3.mp3player.recorder.AudioList;
import com.media.music.mp3.mp3player.recorder.Savedmusic;

import app.prefs.AppState;
import app.prefs.MarketOpenListener;
import app.prefs.PreferenceStore;
import app.ui3.LifecycleUtils;
import app.globals.AppGlobals;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;

import java.util.concurrent.TimeUnit;

public class MoreSettingsFragment extends Fragment {

    /**
     * Assigned in onCreateView and read by the ad-dismiss callbacks, so it is null until the view
     * has been created at least once.
     */
    public PreferenceStore prefs;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this empty
     * one has to stay; any setup belongs in the lifecycle methods instead.
     */
    public MoreSettingsFragment() {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.more_settings, container, false);
        // A new store is made each time the view is built, bound to the host activity;
        // requireActivity throws IllegalStateException if the fragment is not attached at this
        // point.
        prefs = new PreferenceStore(requireActivity());
        view.findViewById(R.id.recentiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises before the connectivity check, so taps made while offline also
                // push it toward the limit even though they open nothing.
                AppState.clickCount += 1;
                // Offline, nothing opens at all, even with ads disabled; the user only sees the
                // toast and the count stays raised.
                if (AppState.isOnline(requireActivity())) {
                    if (AppState.adsEnabled) {
                        // Strictly greater: with clickLimit 3 and a count just reset to 0, taps
                        // one to three navigate directly and the fourth is the first to reach the
                        // ad branch. The counter is shared app-wide, so taps on other screens that
                        // bump it count here too.
                        if (AppState.clickCount > AppState.clickLimit) {
                            // A null ad means none is loaded; the else branch below requests one
                            // and navigates at once instead of waiting.
                            if (AppState.interstitialAd != null) {
                                // adShowing and show depend on the current lifecycle being at
                                // least STARTED; show is called either way.
                                if (LifecycleUtils
                                        .currentLifecycleState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(requireActivity());
                                }
                                // The callback is set on the shared AppState ad right after the
                                // show call; both its failure and dismiss methods funnel into the
                                // same handler, so either outcome leaves the same state behind.
                                AppState.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // An ad that can't be shown leads on as a dismissed one does.
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Navigation on this path happens only when the ad
                                                // closes or fails to show.
                                                AppState.loadInterstitial(
                                                        requireActivity());
                                                // Cleared only after the next ad has been requested,
                                                // so adShowing stays true for the whole time this ad
                                                // was on screen.
                                                AppState.adShowing = false;
                                                // Epoch milliseconds become whole seconds, which fit
                                                // an int for now: 1,700,000,000,000 ms gives
                                                // 1,700,000,000 s, below the int maximum of
                                                // 2,147,483,647.
                                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                // Stored under the "mytime" key; nothing in this
                                                // fragment reads it back.
                                                prefs.putInt("mytime",seconds);
                                                // The count is reset only after an ad closes or fails
                                                // to show. Until then, every later click keeps taking
                                                // the ad path.
                                                AppState.clickCount = 0;
                                                // requireActivity runs inside the callback, so the
                                                // fragment must still be attached when the ad
                                                // closes, or this call throws instead of opening the
                                                // screen.
                                                startActivity(new Intent(requireActivity(), Recent_Activity.class));
                                            }
                                        }
                                );
                            } else {
                                // With no ad loaded, one is requested for later taps and the
                                // screen opens at once. clickCount is not reset here, so the next
                                // gated tap goes straight back to the ad branch.
                                AppState.loadInterstitial(
                                        requireActivity());
                                AppState.adShowing = false;
                                Log.e("aaaa", "onClick: videotoaudio");

                                startActivity(new Intent(requireActivity(),Recent_Activity.class));
                            }
                        } else {
                            // At or under the limit: no ad and no reset, the screen opens
                            // directly.
                            startActivity(new Intent(requireActivity(), Recent_Activity.class));
                        }
                    } else {
                        // Ads disabled: the count grew above but is never reset on this path, so
                        // it keeps climbing while ads stay off.
                        startActivity(new Intent(requireActivity(), Recent_Activity.class));
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The same gate as the recent tile, differing only in the screen it opens.
        // SavedMusicClickListener runs it as well, so a change to the gate has to be made in each
        // place.
        view.findViewById(R.id.playlistiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.clickCount += 1;
                if (AppState.isOnline(requireActivity())) {
                    if (AppState.adsEnabled) {
                        if (AppState.clickCount > AppState.clickLimit) {
                            if (AppState.interstitialAd != null) {
                                if (LifecycleUtils
                                        .currentLifecycleState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(requireActivity());
                                }
                                AppState.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                AppState.loadInterstitial(
                                                        requireActivity());
                                                AppState.adShowing = false;
                                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                prefs.putInt("mytime",seconds);
                                                AppState.clickCount = 0;
                                                // On the ad path PlaylistActivity starts only here,
                                                // once the ad has closed or failed to show.
                                                startActivity(new Intent(requireActivity(), PlaylistActivity.class));
                                            }
                                        }
                                );
                            } else {
                                AppState.loadInterstitial(
                                        requireActivity());
                                AppState.adShowing = false;
                                Log.e("aaaa", "onClick: videotoaudio");

                                startActivity(new Intent(requireActivity(),PlaylistActivity.class));
                            }
                        } else {
                            startActivity(new Intent(requireActivity(), PlaylistActivity.class));
                        }
                    } else {
                        startActivity(new Intent(requireActivity(), PlaylistActivity.class));
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same gate again, ending in the Savedmusic screen on every successful path.
        view.findViewById(R.id.savediv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.clickCount += 1;
                if (AppState.isOnline(requireActivity())) {
                    if (AppState.adsEnabled) {
                        if (AppState.clickCount > AppState.clickLimit) {
                            if (AppState.interstitialAd != null) {
                                if (LifecycleUtils
                                        .currentLifecycleState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(requireActivity());
                                }
                                AppState.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                AppState.loadInterstitial(
                                                        requireActivity());
                                                AppState.adShowing = false;
                                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                prefs.putInt("mytime",seconds);
                                                AppState.clickCount = 0;
                                                startActivity(new Intent(requireActivity(), Savedmusic.class));
                                            }
                                        }
                                );
                            } else {
                                AppState.loadInterstitial(
                                        requireActivity());
                                AppState.adShowing = false;
                                Log.e("aaaa", "onClick: videotoaudio");

                                startActivity(new Intent(requireActivity(), Savedmusic.class));
                            }
                        } else {
                            startActivity(new Intent(requireActivity(), Savedmusic.class));
                        }
                    } else {
                        startActivity(new Intent(requireActivity(), Savedmusic.class));
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // No counting, connectivity check or ad: the store screen opens straight away.
        view.findViewById(R.id.moredataiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), PlayStoreActivity.class));
            }
        });
        // Unlike the other gated tiles, the queue check runs first, so taps made while
        // AppGlobals.queue is empty neither count toward the ad limit nor need a connection.
        view.findViewById(R.id.edualizeriv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty queue stops here with a toast asking the user to play music first.
                if (AppGlobals.queue.size() > 0) {
                    AppState.clickCount += 1;
                    if (AppState.isOnline(requireActivity())) {
                        if (AppState.adsEnabled) {
                            if (AppState.clickCount > AppState.clickLimit) {
                                if (AppState.interstitialAd != null) {
                                    if (LifecycleUtils
                                            .currentLifecycleState()
                                            .isAtLeast(Lifecycle.State.STARTED)) {
                                        AppState.adShowing = true;
                                        AppState.interstitialAd.show(requireActivity());
                                    }
                                    AppState.interstitialAd.setFullScreenContentCallback(
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                    onAdDismissedFullScreenContent();
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    AppState.loadInterstitial(
                                                            requireActivity());
                                                    AppState.adShowing = false;
                                                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                    prefs.putInt("mytime",seconds);
                                                    AppState.clickCount = 0;
                                                    startActivity(new Intent(requireActivity(), Equlizer_Activity.class));
                                                }
                                            }
                                    );
                                } else {
                                    AppState.loadInterstitial(
                                            requireActivity());
                                    AppState.adShowing = false;
                                    Log.e("aaaa", "onClick: videotoaudio");

                                    startActivity(new Intent(requireActivity(), Equlizer_Activity.class));
                                }
                            } else {
                                startActivity(new Intent(requireActivity(), Equlizer_Activity.class));
                            }
                        } else {
                            startActivity(new Intent(requireActivity(), Equlizer_Activity.class));
                        }
                    } else {
                        // Non-empty queue but offline: the count was already raised, yet only a
                        // toast is shown.
                        Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(requireActivity(), "Please! Play Music", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Drive-mode tile, same gate, opening DrivePlayer on every successful path.
        view.findViewById(R.id.drivemodeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.clickCount += 1;
                if (AppState.isOnline(requireActivity())) {
                    if (AppState.adsEnabled) {
                        if (AppState.clickCount > AppState.clickLimit) {
                            if (AppState.interstitialAd != null) {
                                if (LifecycleUtils
                                        .currentLifecycleState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(requireActivity());
                                }
                                AppState.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                AppState.loadInterstitial(
                                                        requireActivity());
                                                AppState.adShowing = false;
                                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                prefs.putInt("mytime",seconds);
                                                AppState.clickCount = 0;
                                                startActivity(new Intent(requireActivity(), DrivePlayer.class));
                                            }
                                        }
                                );
                            } else {
                                AppState.loadInterstitial(
                                        requireActivity());
                                AppState.adShowing = false;
                                Log.e("aaaa", "onClick: videotoaudio");

                                startActivity(new Intent(requireActivity(), DrivePlayer.class));
                            }
                        } else {
                            startActivity(new Intent(requireActivity(), DrivePlayer.class));
                        }
                    } else {
                        startActivity(new Intent(requireActivity(), DrivePlayer.class));
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Audio-cutter tile, same gate, opening AudioList on every successful path.
        view.findViewById(R.id.audiocutteriv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.clickCount += 1;
                if (AppState.isOnline(requireActivity())) {
                    if (AppState.adsEnabled) {
                        if (AppState.clickCount > AppState.clickLimit) {
                            if (AppState.interstitialAd != null) {
                                if (LifecycleUtils
                                        .currentLifecycleState()
                                        .isAtLeast(Lifecycle.State.STARTED)) {
                                    AppState.adShowing = true;
                                    AppState.interstitialAd.show(requireActivity());
                                }
                                AppState.interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                AppState.loadInterstitial(
                                                        requireActivity());
                                                AppState.adShowing = false;
                                                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                prefs.putInt("mytime",seconds);
                                                AppState.clickCount = 0;
                                                startActivity(new Intent(requireActivity(), AudioList.class));

                                            }
                                        }
                                );
                            } else {
                                AppState.loadInterstitial(
                                        requireActivity());
                                AppState.adShowing = false;
                                Log.e("aaaa", "onClick: videotoaudio");

                                startActivity(new Intent(requireActivity(), AudioList.class));
                            }
                        } else {
                            startActivity(new Intent(requireActivity(), AudioList.class));
                        }
                    } else {
                        startActivity(new Intent(requireActivity(), AudioList.class));
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Settings opens without any counting, connectivity check or ad.
        view.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners already run on the main thread, and runOnUiThread then runs the
                // action immediately, so this behaves the same as starting SettingsView directly.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(requireActivity(), SettingsView.class));
                    }
                });

            }
        });

        // Opens this app's own store listing, keyed by its package name, through a market: URI, or
        // on the web when no store app handles it.
        view.findViewById(R.id.rateusiv).setOnClickListener(new MarketOpenListener(requireActivity()));
        // Opens the fixed policy URI with ACTION_VIEW, letting the system choose a browser or
        // another app that handles it; no counting or ad.
        view.findViewById(R.id.privecyiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(browserIntent);
            }
        });
        // Feedback, folders and upload all open their screens directly, with no connectivity check
        // and no effect on clickCount.
        view.findViewById(R.id.feedbackiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(requireActivity(), FeedBackActivity.class));
            }
        });
        view.findViewById(R.id.foldersiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), Folder_Activity.class));
            }
        });
        view.findViewById(R.id.uploadaudioiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), AudioActivity.class));
            }
        });





        // The inflated view, with every listener attached, becomes the fragment's view.
        return view;
    }
}
