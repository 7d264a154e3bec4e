/*
 * Factories for fixed platform objects: notification channels with importance 3 under fixed or
 * caller-given ids, a lookup of an existing channel by fixed id, an audio focus request builder
 * for focus type 1, and a timestamp formatter.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;

import java.time.format.DateTimeFormatter;

public final class g_2 {
    public static NotificationChannel b() {
        return new NotificationChannel("notification_recover", "update", 3);
    }

    /**
     * NotificationManager returns null here when no channel with this id has been created yet.
     */
    public static NotificationChannel c(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel d(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    public static NotificationChannel e(String str, CharSequence charSequence) {
        return new NotificationChannel(str, charSequence, 3);
    }

    public static AudioFocusRequest.Builder i() {
        return new AudioFocusRequest.Builder(1);
    }

    /**
     * A new formatter is built on each call; Z prints the zone offset without a colon, such as
     * +0100.
     */
    public static DateTimeFormatter m() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }
}
