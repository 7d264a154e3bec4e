// Stand-in for the unserved com.renrafen.lib applive library: starts the live foreground service and posts the "front" notification from the given factory.
package com.renrafen.lib.applive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.renrafen.lib.applive.wake.ContactLiveProvider;
import com.renrafen.lib.config.GlobalConfig;

public final class AppLiveManager {
    private static final AppLiveManager INSTANCE = new AppLiveManager();

    private volatile NotificationFactory notificationFactory;
    private volatile ServiceLauncher serviceLauncher;

    private AppLiveManager() {
    }

    public static AppLiveManager getInstance() {
        return INSTANCE;
    }

    /** Name and email answered by ContactLiveProvider. */
    public void setContactInfo(String displayName, String email) {
        ContactLiveProvider.setContactInfo(displayName, email);
    }

    public AppLiveManager setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
        return this;
    }

    NotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public AppLiveManager setServiceLauncher(ServiceLauncher launcher) {
        serviceLauncher = launcher;
        return this;
    }

    /** Starts AppLiveService through the launcher (plain startService without one) after delayMillis. */
    public void startLiveService(long delayMillis) {
        final Context context = GlobalConfig.getInstance().getGlobalContext();
        final Intent intent = new Intent(context, AppLiveService.class);
        Runnable start = new Runnable() {
            @Override
            public void run() {
                ServiceLauncher launcher = serviceLauncher;
                if (launcher != null) {
                    launcher.launch(context, intent);
                } else {
                    context.startService(intent);
                }
            }
        };
        if (delayMillis <= 0) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(start, delayMillis);
        }
    }

    /** Posts (or replaces) the factory's notification under its id. */
    public void openFrontNotification() {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        Notification notification = buildFrontNotification(context);
        if (notification == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationFactory.getNotificationId(context), notification);
    }

    /** Creates the factory's channel and its notification; null without a factory. */
    Notification buildFrontNotification(Context context) {
        NotificationFactory factory = notificationFactory;
        if (factory == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(factory.getChannelId(context),
                    factory.getChannelName(context), factory.getChannelImportance(context)));
        }
        return factory.createNotification(context);
    }

    public interface NotificationFactory {
        String getChannelId(Context context);

        String getChannelName(Context context);

        int getNotificationId(Context context);

        int getChannelImportance(Context context);

        Notification createNotification(Context context);
    }

    public interface ServiceLauncher {
        void launch(Context context, Intent intent);
    }
}
