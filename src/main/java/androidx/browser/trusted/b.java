package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.graphics.Color;

/**
 * Static helpers that each wrap a single platform call.
 */
public final class b {
    // Component 1 is green for RGB colour spaces.
    public static float a(Color color) {
        // No colour space conversion is done, so for non-RGB spaces this is not green.
        return color.getComponent(1);
    }

    // -65536 is opaque red (0xFFFF0000).
    public static void d(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-65536);
    }
}
