/*
 * Static helpers that each wrap one platform call: they build a notification channel from the
 * caller's id, name and importance, register any broadcast receiver with flags value 2, and reset
 * the decode colour space.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

import android.content.BroadcastReceiver;

public final class d_2 {
    public static NotificationChannel c(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void j(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 2);
    }

    /**
     * Clears any colour space that c_2.f set earlier on the same Options object.
     */
    public static void k(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
