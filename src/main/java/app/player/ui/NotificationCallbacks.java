/*
 * Both methods have empty bodies, so posting or cancelling a notification triggers no action here
 * and all arguments are ignored.
 */
package app.player.ui;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationCallbacks {
    public static void onNotificationCancelled(PlayerNotificationManager.NotificationListener notificationListener, int id, boolean flag) {
    }

    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener notificationListener, int id, Notification notification, boolean flag) {
    }
}
