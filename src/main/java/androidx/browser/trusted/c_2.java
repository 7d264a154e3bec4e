/*
 * Static helpers that each forward to one Android platform call: they hide a notification
 * channel's badge, register the referrer receiver with a flags argument, and set the colour space
 * preferred for bitmap decoding.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.renrafen.lib.appusage.ReferrerReceiver;

public final class c_2 {
    public static void d(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    /**
     * The flags value 2 goes unchanged to the three-argument registerReceiver overload, the same
     * call d_2.j makes for any receiver type.
     */
    public static void e(Context context, ReferrerReceiver referrerReceiver, IntentFilter intentFilter) {
        context.registerReceiver(referrerReceiver, intentFilter, 2);
    }

    public static void f(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
