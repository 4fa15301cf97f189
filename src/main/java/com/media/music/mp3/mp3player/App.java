package com.media.music.mp3.mp3player;

import android.app.Application;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.videodownloader.download.DownloadManager;

import ads.bridge.jo;

import y2.b_2;
import y2.c_2;

/**
 * Application entry point that sets up the shared instance, the download intent, ad initialization
 * and the app open ad manager.
 */
public class App extends Application
{
    public Intent downloadIntent;
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything reading App.instance during the later calls already sees
        // this object.
        instance = this;
        jo.a().b(this,null,null);
        downloadIntent = new Intent(getApplicationContext(),
                DownloadManager.class);
        c_2 initializationListener = new c_2() {
            @Override
            public void a(b_2 status) {
            }
        };
        jo.a().b(App.this,null,initializationListener);

        // The manager registers its own lifecycle callbacks in its constructor, so no reference
        // needs to be kept.
        new AppOpenManager(this);

        j4.c_2.e(App.this);
        MultiDex.install(this);

    }

    public MainActivity2.BackAction activityListener;
}
