// Stand-in for the unserved com.renrafen.lib applive library: the foreground service that shows the factory's notification.
package com.renrafen.lib.applive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppLiveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLiveManager manager = AppLiveManager.getInstance();
        Notification notification = manager.buildFrontNotification(this);
        if (notification == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        startForeground(manager.getNotificationFactory().getNotificationId(this), notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
