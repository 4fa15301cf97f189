/*
 * Plays one audio file, whose path arrives as the "AudioPath" intent extra, and offers details,
 * delete and share actions for it, with native and banner ads on the same screen. togglePlayback
 * creates the MediaPlayer on its first call and afterwards switches between pause and resume.
 * stopPlayback releases the player and sets the field back to null, so the next toggle builds a
 * new one. While playing, a Timer fires ActivityTimerTask every second, and the seek bar's range
 * is the track duration in milliseconds. The loaded native ad and the banner view are kept in
 * AppState and reused across resumes.
 */
package com.media.music.mp3.mp3player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.prefs.ActivityTimerTask;
import app.prefs.AppState;
import app.prefs.CloseDialogClickListener;
import app.prefs.DeleteFileClickListener;
import app.prefs.ShareBannerListener;
import app.player.TimeFormatter;

import app.ui.ExceptionLogger;
import app.ui.NativeAdBodyBinder;
import app.ui.NativeAdCtaBinder;

import adutil.AdLog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;
import java.util.Objects;
import java.util.Timer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.bridge.fo;
import ads.bridge.fy;
import ads.bridge.gl;
import ads.bridge.go;
import ads.bridge.mm;
import ads.bridge.oo;
import ads.bridge.po;
import ads.bridge.AdImage;
import ads.bridge.s00;
import ads.bridge.sl;
import ads.bridge.ul;
import ads.bridge.wl;
import ads.bridge.yk;

public class ShareActivity extends AppCompatActivity {

    /**
     * File path from the intent; null when the extra is missing, in which case nothing starts
     * playing, though the click handlers still read it.
     */
    public String audioPath;
    public ImageView button;
    public TextView share,delete, details,filename,starttime,endtime;
    public SeekBar seekBar;
    /**
     * Null until the first togglePlayback and again after stopPlayback; each handler checks it
     * before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Replaced on first play and on each resume from pause; stopPlayback cancels it but keeps the
     * reference.
     */
    public Timer timer;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Kept in a field rather than a local, so it stays reachable through this activity after the
     * delete handler returns.
     */
    public AlertDialog deleteDialog;
    public String name;
    /**
     * Size in megabytes as a decimal string, set only when a path was given.
     */
    public String size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        button = (ImageView) findViewById(R.id.button);
        share = (TextView) findViewById(R.id.share);

        delete= (TextView) findViewById(R.id.delete);
        details= (TextView) findViewById(R.id.details);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        starttime = (TextView) findViewById(R.id.textView);
        filename = (TextView) findViewById(R.id.filname);
        endtime = (TextView) findViewById(R.id.total_time);

        audioPath = getIntent().getStringExtra("AudioPath");
        if (audioPath != null) {
            Uri uri = Uri.parse(audioPath);
            name = uri.getLastPathSegment();
            MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            File file = new File(audioPath);
            // Bytes are divided by 1024 twice to get megabytes; for example 5,242,880 bytes gives
            // 5120.0 and then "5.0".
            float length = file.length() / 1024f;
            size = String.valueOf(length/1024);
            filename.setText(name);

            // Playback starts as soon as the screen opens.
            togglePlayback();
        }

        details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of the three action buttons pauses playback before opening its dialog or
                // chooser, without changing the play icon.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                final String path = audioPath;

                AlertDialog.Builder builder2 = new AlertDialog.Builder(ShareActivity.this);
                LayoutInflater inflater2 = getLayoutInflater();
                View dialogView2 = inflater2.inflate(R.layout.dialog_details, null);

                builder2.setView(dialogView2);


                TextView tv = (TextView) dialogView2.findViewById(R.id.title);
                tv.setText(name);
                TextView sizes = (TextView) dialogView2.findViewById(R.id.size);
                sizes.setText(size + " MB");
                TextView pathz = (TextView) dialogView2.findViewById(R.id.Path);
                pathz.setText(path);


                    AlertDialog alertDialo2 = builder2.create();


                    alertDialo2.show();
                Window window4=alertDialo2.getWindow();


                // After showing, the dialog window's own background is set to transparent.
                window4.setBackgroundDrawableResource(android.R.color.transparent);



            }
        });


        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                final String path = audioPath;

                AlertDialog.Builder builder2 = new AlertDialog.Builder(ShareActivity.this);
                LayoutInflater inflater2 = getLayoutInflater();
                View dialogView2 = inflater2.inflate(R.layout.dialog_delete, null);

                builder2.setView(dialogView2);
                deleteDialog = builder2.create();

                deleteDialog.show();
                Window window4=deleteDialog.getWindow();
                window4.setBackgroundDrawableResource(android.R.color.transparent);


                View yes = dialogView2.findViewById(R.id.ok);
                // The OK and Cancel listeners receive this activity; the file path is the one
                // captured when the dialog opened.
                yes.setOnClickListener(new DeleteFileClickListener( ShareActivity.this, path));
                View abort = dialogView2.findViewById(R.id.cancel);
                abort.setOnClickListener(new CloseDialogClickListener( ShareActivity.this));

            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                String path = audioPath;
                File mainFile = new File(path);

                Intent shareContent = new Intent(Intent.ACTION_SEND);
                // The wildcard type leaves the receiving app to work out the format; read access
                // to the content URI comes from the permission flag added below.
                shareContent.setType("*/*");
                shareContent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                shareContent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FileProvider maps the file to a content URI under this authority, which has to
                // match a provider declared for the app.
                Uri uri=FileProvider.getUriForFile(ShareActivity.this.getApplicationContext(), "com.media.music.mp3.mp3player.provider",
                        mainFile);

                shareContent.putExtra(Intent.EXTRA_STREAM, uri);

                try {
                    // When no app can handle the chooser, the exception is only printed.
                    startActivity(Intent.createChooser(shareContent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                starttime.setVisibility(View.VISIBLE);


                    // Progress is in milliseconds because the bar's max is the track duration.
                    // Ceil rounds any partial second up, so 9,001 ms shows "0:10", and 65,400 ms
                    // becomes 66 s, shown as "1:06".
                    int currentSec = (int) Math.ceil(progress / 1000f);
                    if (currentSec < 10)
                        starttime.setText("0:0" + currentSec);
                    else if (currentSec < 60)
                        starttime.setText("0:" + currentSec);
                    else {
                        int sec = currentSec % 60;
                        if(sec<10)
                            starttime.setText(Integer.parseInt(String.valueOf(currentSec / 60))+":0" + sec);
                        else
                            starttime.setText(Integer.parseInt(String.valueOf(currentSec / 60))+":" + sec);
                    }

                   // Keep the time label centred above the seek bar thumb
                   Double percent = progress / (double) seekBar.getMax();
                   // The thumb travels over the bar width minus its offset at each end. With a
                   // 1000 px bar, 20 px offset, 60 px label and progress at half, space is 960 and
                   // x is bar x + 20 + 480 - 10 - 15 = bar x + 475.
                   int space = seekBar.getWidth() - seekBar.getThumbOffset() * 2;

                   int labelWidth = starttime.getWidth();
                   starttime.setX(seekBar.getX() + seekBar.getThumbOffset() + (int) Math.round(space * percent) - Math.round((seekBar.getThumbOffset()) * percent) -
                           Math.round((labelWidth) * percent / 2));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                starttime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the user lets go, not on every progress change, and
                // only if a player exists.
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }


    /**
     * Shows the shimmer placeholder and hides the ad container until an ad is ready. A native ad
     * cached in AppState is shown at once. Otherwise a loader is built for AppState.nativeAdId and
     * a request is sent, and the loaded callback caches and shows the result.
     */
    public final void loadNativeAd(final Activity context) {
        final ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container_backpress);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_ads_shows_backpress);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        shimmerFrameLayout.startShimmer();
        if (AppState.nativeAd == null) {
            // Build the native ad loader for the back-press ad slot
            String adUnitId = AppState.nativeAdId;
            // checkNotNull throws NullPointerException with this message when context is null.
            Preconditions.checkNotNull(context, "context cannot be null");
            ul client = wl.f.b;
            fy adapterCreator = new fy();
            Objects.requireNonNull(client);
            mm loaderBuilder = (mm) new sl(client, context, adUnitId, adapterCreator).d(context, false);

            NativeAd.OnNativeAdLoadedListener loadedListener = new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd ads) {
                    Log.e("aaaa.....", "Loading: ");
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);

                    // Caching the ad means the next call, such as the next onResume, takes the
                    // else branch and reuses it without a new request.
                    AppState.nativeAd = ads;
                    NativeAdView adView = (NativeAdView) findViewById(R.id.ad_view_backpress);
                    populateNativeAdView(AppState.nativeAd, adView);
                }
            };
            try {
                // A RemoteException while handing over the listener is only logged, and loading
                // continues.
                loaderBuilder.H1(new s00(loadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {

                    // A click discards the cached ad and starts a new load, so the slot is
                    // refilled with a different ad.
                    AppState.nativeAd = null;
                    shimmerFrameLayout.startShimmer();
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);

                    loadNativeAd(context);
                    Log.e("aaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {

                    // On failure the cache stays empty and the placeholder stays visible with its
                    // shimmer still running, so the next call tries again.
                    AppState.nativeAd = null;
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);

                    Log.e("aaaa.....", "onAdFailedToLoad: " + error);
                }
            };
            try {
                loaderBuilder.V2(new yk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            AdLoader adLoader;
            try {
                // If building the loader throws, a fallback loader is created so the request below
                // still has an object to call.
                adLoader = new AdLoader(context, loaderBuilder.b(), gl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                adLoader = new AdLoader(context, new oo(new po()), gl.a);
            }

            fo requestBuilder = new fo();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            go request = new go(requestBuilder);
            try {
                adLoader.c.g0(adLoader.a.a(adLoader.b, request));
            } catch (RemoteException e) {
                // Failure to send the request is only logged; the placeholder then stays in view.
                AdLog.error("Failed to load ad.", e);
            }
        } else {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            Log.e("aaaa.....", "Already Show...");

            NativeAdView adView = (NativeAdView) findViewById(R.id.ad_view_backpress);
            populateNativeAdView(AppState.nativeAd, adView);
        }
    }

    /**
     * Binds the ad's assets into the back-press layout; setNativeAd comes last, after every asset
     * view has been registered on adView.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView ad_media = (MediaView) adView.findViewById(R.id.ad_media_backpress);
        adView.setMediaView(ad_media);



        if (adView.getMediaView()!=null) {
            // requireNonNull throws NullPointerException when the ad has no media content.
            ad_media.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        }

        ad_media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set the clickable assets. This informs the SDK which asset responds to a click.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_backpress));
        adView.setBodyView(adView.findViewById(R.id.ad_body_backpress));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_backpress));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_backpress));

        // The headline view goes into NativeAdBodyBinder, its result into NativeAdCtaBinder, and
        // the view that returns is cast to Button before its text is set to the ad's call to
        // action.
        Button cta = (Button)NativeAdCtaBinder.bindCallToActionView(nativeAd, (TextView) NativeAdBodyBinder.bindBodyView(nativeAd, (TextView) adView.getHeadlineView(), adView), adView);
        cta.setText(nativeAd.getCallToAction());
        // Ads without an icon hide the icon view; otherwise the drawable is read from the icon
        // cast to AdImage.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(((AdImage) nativeAd.getIcon()).drawable);

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * On the first call, and whenever stopPlayback has cleared the player, it builds and prepares
     * a new player for audioPath, sets the bar's max to the duration and starts the one-second
     * timer. Otherwise it pauses or resumes the existing player and swaps the button icon. Any
     * exception is logged and not rethrown.
     */
    public void togglePlayback() {
        try {
            if (mediaPlayer == null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));

                // setDataSource must come before prepare(); a path that cannot be opened throws
                // and skips the rest of this branch.
                mediaPlayer.setDataSource(audioPath);
                 mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {

                        // Playback starts from the prepared callback rather than directly after
                        // prepare().
                        player.start();


                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);


                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Completion releases the player, so the next button press goes through
                        // the creation branch again and plays from the start.
                        stopPlayback();

                    }
                });

                // getDuration() is in milliseconds, which fixes the unit of the seek bar's
                // progress.
                seekBar.setMax(mediaPlayer.getDuration());
                endtime.setText(TimeFormatter.formatDuration(mediaPlayer.getDuration(), false));


                timer = new Timer();
                // First run is immediate, then one every 1000 ms.
                timer.scheduleAtFixedRate(new ActivityTimerTask(ShareActivity.this), 0, 1000);


            } else {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                    // A cancelled Timer cannot be scheduled again, which is why resuming creates a
                    // new one.
                    timer.cancel();
                } else {
                    mediaPlayer.start();

                    // A pause from the details, delete or share button leaves the timer running.
                    timer.cancel();
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new ActivityTimerTask(ShareActivity.this), 0, 1000);
                    button.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                }
            }

        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder(""), "aaaa");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The native ad is requested or shown again on every resume.
        loadNativeAd(this);
        // An empty banner ID selects the native ad area; any other value hides it and shows the
        // banner area.
        if(AppState.bannerAdId.equals("")){
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.relative_bottom1).setVisibility(View.GONE);
        }else{
            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.relative_bottom1).setVisibility(View.VISIBLE);
            final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.mrads);


            // While no banner has loaded, each resume creates a new medium-rectangle AdView, adds
            // it to the layout and starts loading, attaching its listener after loadAd.
            if(AppState.bannerLoaded == false) {
                AppState.bannerView = new AdView(this);
                AppState.bannerView.setAdUnitId(AppState.bannerAdId);
                AdRequest adRequest = new AdRequest.Builder().build();
                AppState.bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerLayout.addView(AppState.bannerView);
                AppState.bannerView.loadAd(adRequest);

                AppState.bannerView.setAdListener(new ShareBannerListener(
                        this));
            }else{
                // Move the existing banner into this screen's layout
                if (AppState.bannerView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the shared banner is still attached to another layout.
                    if (AppState.bannerView.getParent() != null) {
                        ((ViewGroup) AppState.bannerView.getParent()).removeView(AppState.bannerView);
                    }
                    bannerLayout.addView(AppState.bannerView);
                }
            }

        }



    }

    @Override
    public void onBackPressed() {

        stopPlayback();
        // Playback stops before the activity finishes, and the shared counter goes up once per
        // back press from this screen.
        AppState.backPressCount++;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // stopPlayback may already have run from onBackPressed or on completion; its null check
        // then skips the player, and cancelling a Timer again has no effect.
        stopPlayback();
        super.onDestroy();
    }


    /**
     * Stops and releases the player, then nulls the field so later handlers see no player. The
     * timer is cancelled but its reference is kept.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (timer != null) {
            timer.cancel();
        }

    }

}
