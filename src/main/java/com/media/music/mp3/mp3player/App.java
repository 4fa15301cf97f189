/*
 * Application subclass that publishes itself through a static instance, starts the Mobile Ads SDK
 * and Firebase when the process starts, prepares an Intent aimed at the DownloadManager class, and
 * creates the AppOpenManager that shows app-open ads when the app returns to the foreground.
 */
package com.media.music.mp3.mp3player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.videodownloader.download.DownloadManager;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application
{
    public Intent downloadIntent;
    /**
     * Set in onCreate, so it stays null until the Application has been created.
     */
    public static App instance;

    /** The secondary dex files are installed here, before onCreate uses any of their classes. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this);
        // The Intent is only built here; nothing in onCreate starts it.
        downloadIntent = new Intent(getApplicationContext(),
                DownloadManager.class);
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        // The SDK is initialized a second time, now with a listener whose callback is empty, so
        // the completion status is ignored.
        MobileAds.initialize(App.this, initializationListener);

        // The manager registers itself with this Application and with the process lifecycle in its
        // constructor, so no reference to it needs to be kept here.
        new AppOpenManager(this);

        FirebaseApp.initializeApp(App.this);

    }

    public MainActivity2.BackAction activityListener;
}
