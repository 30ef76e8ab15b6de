/*
 * Posts a notification with the given title and text whose tap opens PushMessageActivity in a new
 * task. On Android O and later it first creates the notification channel, which notifications
 * there require. The channel id and name are constants, so every call refers to the same channel.
 */
package com.zenvero.easyworld.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenvero.easyworld.R;

/**
 * Shows a pushed message as a notification that opens the system message centre.
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "easyworld_push";
    private static final String CHANNEL_NAME = "消息通知";
    private final NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void sendNotification(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id updates it rather than adding
            // another, so doing it on every send is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, PushMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The current time cut down to an int serves as the notification id, so messages sent at
        // different moments usually get different ids and appear side by side instead of replacing
        // each other.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
