/*
 * A started service that is never bound. The float start action moves it into the foreground with
 * a hidden notification, and the float stop action leaves the foreground and stops the service.
 * The notification is built only on Android 8.0 and later, where a channel is required.
 */
package com.media.music.mp3.mp3player.vplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.media.music.mp3.mp3player.R;

public class DummyNotification extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through started
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The float actions start and stop the keeper; the main ones do nothing.
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        switch (intent.getAction()) {
            case "action.floatstartforeground":
                startForegroundNotification();
                break;
            case "action.floatstopforeground":
                stopForeground(true);
                stopSelf();
                break;
            case "action.mainstartforeground":
                break;
            case "action.mainstopforeground":
                break;
        }

        return START_NOT_STICKY;
    }

    public final void startForegroundNotification() {
        // A fixed id means every start reuses, and replaces, the same notification.
        int notificationId = 108;

        String id;
        CharSequence name;
        int importance;
        NotificationChannel channel;
        Notification notification = null;
        Notification.Builder builder = null;

        // Below API 26 nothing is built and startForeground is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = "Video" + "_channel";
            name = "Video Player service";
            // With IMPORTANCE_NONE the channel is blocked, so its notifications are not shown to
            // the user.
            importance = NotificationManager.IMPORTANCE_NONE;
            channel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with this id does not fail, so repeated float
            // start actions are allowed.
            notificationManager.createNotificationChannel(channel);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder = new Notification.Builder(this, id)
                        .setContentTitle("VideoPlayer")
                        .setContentText("Service")
                        .setSmallIcon(R.drawable.audio_icon);

            } else {
                builder = new Notification.Builder(this, id)
                        .setContentTitle("VideoPlayer")
                        .setContentText("Service")
                        .setSmallIcon(R.drawable.audio_icon);
            }

            // VISIBILITY_SECRET keeps the notification off the lock screen.
            builder.setVisibility(Notification.VISIBILITY_SECRET);

            notification = builder.build();

            // Ties the notification to this service until stopForeground(true) in the float stop
            // action removes it.
            startForeground(notificationId, notification);
        }
    }
}
