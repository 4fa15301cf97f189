/*
 * Starts DummyNotification, sends its start and stop actions straight to onStartCommand, and
 * checks the foreground state through Robolectric's ShadowService.
 */
package com.media.music.mp3.mp3player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class DummyNotificationTest {
    @Test
    public void theFloatActionsStartAndStopTheForegroundKeeper() {
        DummyNotification service = Robolectric.buildService(DummyNotification.class).create().get();
        ShadowService shadow = shadowOf(service);
        // The start action puts the service in the foreground under id 108, with a small icon and
        // secret visibility, so nothing shows on the lock screen.
        service.onStartCommand(new Intent("action.floatstartforeground"), 0, 1);
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(108, shadow.getLastForegroundNotificationId());
        assertNotNull(notification.getSmallIcon());
        assertEquals(Notification.VISIBILITY_SECRET, notification.visibility);

        // The stop action both leaves the foreground and stops the service itself.
        service.onStartCommand(new Intent("action.floatstopforeground"), 0, 2);
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.isStoppedBySelf());
    }
}
