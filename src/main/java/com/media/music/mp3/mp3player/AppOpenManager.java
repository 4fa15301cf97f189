/*
 * Caches one app-open ad and shows it over the current activity each time the whole process comes
 * to the foreground. The activity callbacks keep currentActivity pointing at the activity most
 * recently started or resumed. The process ON_START event, delivered through the lifecycle
 * adapter, either shows the cached ad or starts a polling timer. That timer waits for
 * AppState.adsReady and then calls loadAd, whose result arrives later in onAdLoaded.
 */
package com.media.music.mp3.mp3player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.prefs.AppOpenAdCallback;
import app.prefs.AppState;

import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements
        Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static and read in onStart; this class never writes it.
     */
    public static boolean isShowingAd = false;

    /**
     * Assigned in onAdLoaded. While it is non-null, loadAd returns at once, so at most one ad is
     * cached.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final App app;
    public Activity currentActivity;

    /**
     * The timer lasts 5*60*1000 = 300000 ms and ticks every 10 ms, so it checks adsReady up to
     * 30000 times. onFinish is empty, so if ads never become ready nothing loads until a later
     * onStart starts the timer again.
     */
    public CountDownTimer loadTimer= new CountDownTimer(5*60*1000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(AppState.adsReady)
            {
                loadAd();
                // Cancelling after the first successful check stops further ticks, so each run of
                // the timer asks for at most one load.
                loadTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    public void loadAd() {
            if (appOpenAd != null) {

                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            // the load time is read but not kept
                            new Date().getTime();
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        }
                    };
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            // The request is asynchronous and uses the Application as its context; the outcome
            // arrives in loadCallback, and a failure leaves appOpenAd null.
            AppOpenAd.load(
                    app,
                    AppState.appOpenAdId,
                    request,
                    1,
                    loadCallback);
    }

    /** Constructor. */
    public AppOpenManager(App app) {
        Log.e("Debug____Final", "AppOpenManager: ");
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        // The constructor runs from App.onCreate, before any activity starts, so the first
        // ON_START arrives when the first activity starts.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The ad is shown only if one is cached and none is showing. If AppState.adsDisabled is
        // true, nothing happens and the cached ad is kept. In every other case the timer starts; a
        // timer that is already running restarts its countdown.
        if (!isShowingAd && appOpenAd != null) {
            Log.e("Uvs=======AppOpen", "Will show ad.");
            if(!AppState.adsDisabled)
            {
                AppOpenAdCallback callback = new AppOpenAdCallback(AppOpenManager.this);

                appOpenAd.setFullScreenContentCallback(callback);
                // The ad is shown over currentActivity, which the activity callbacks set and
                // onActivityDestroyed clears back to null.
                appOpenAd.show(currentActivity);
            }
        }
        else
        {
            Log.e("Uvs=======AppOpen", "Can not show ad.");
            loadTimer.start();
        }
        Log.e("App_onstart","onStart");
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The field is cleared on any destroy, even when the destroyed activity is not the one it
        // holds.
        currentActivity = null;
    }
}
