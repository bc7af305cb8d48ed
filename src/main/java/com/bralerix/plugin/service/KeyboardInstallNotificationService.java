/*
 * A started service that, on each start command, makes sure its notification channel exists, posts
 * a reminder that opens InstallActivity when tapped, and then stops itself. start() uses App's
 * application context, so any code can call it once App.onCreate has run.
 */
package com.bralerix.plugin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralerix.plugin.R;
import com.bralerix.plugin.h.InstallActivity;
import com.bralerix.plugin.manager.App;

/**
 * Posts one reminder to install the keyboard, which opens the install screen, then stops.
 */
public class KeyboardInstallNotificationService extends Service {
    /**
     * Channel id; creating a channel whose id already exists adds no second channel, so this can
     * repeat on every start.
     */
    private static final String CHANNEL = "keyboard_install";

    public static void start() {
        App.getContext().startService(new Intent(App.getContext(), KeyboardInstallNotificationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Recent Android releases require a mutability flag on pending intents; request code 0
        // means every start reuses the same pending intent.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, InstallActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.keyboard_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.install_reminder))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 makes a new reminder replace the previous one instead of adding another.
        manager.notify(1, notification);
        // Stopping with startId ends the service only if no later start has arrived in the
        // meantime.
        stopSelf(startId);
        // Not sticky: if the process dies, the system does not restart the service to post the
        // reminder again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; it offers no binding.
        return null;
    }
}
