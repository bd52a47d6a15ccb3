/*
 * Keeps the mesh layer running as a foreground service. onCreate registers a low-importance
 * channel on Android O and later, posts an ongoing notification that opens MainActivity, promotes
 * the service to the foreground, and only then calls DeviceStore.init. The service cannot be
 * bound, and onStartCommand does nothing but request sticky restarts.
 */
package com.pelsalor.offlinesecuremessenger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.chat.DeviceStore;

public final class MeshForegroundService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Channel Setup for Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "GhostMeshServiceChannel",
                    "Ghost Mesh Network",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // Open MainActivity when notification is clicked
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Build the ongoing foreground notification
        Notification notification = new NotificationCompat.Builder(this, "GhostMeshServiceChannel")
                .setContentTitle("Ghost Mesh is active")
                .setContentText("Ready to receive messages offline.")
                .setSmallIcon(R.drawable.ic_lock)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();

        // 101 identifies this notification and must be nonzero. Promotion happens before
        // DeviceStore.init, so the service is already in the foreground during that setup.
        startForeground(101, notification);

        DeviceStore.init(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // All setup lives in onCreate, so repeated start requests do not rerun it; after a restart
        // the system recreates the service through onCreate.
        return START_STICKY; // Ensures service restarts if killed
    }
}
