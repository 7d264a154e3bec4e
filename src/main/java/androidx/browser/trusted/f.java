/*
 * Static helpers for notifications and bitmap decoding: they create a Notification.Builder bound
 * to a channel id, set the channel id on an existing builder, and clear outConfig on decode
 * options.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;

public final class f {
    public static Notification.Builder b(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static void i(Notification.Builder builder, String str) {
        builder.setChannelId(str);
    }

    public static void j(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
