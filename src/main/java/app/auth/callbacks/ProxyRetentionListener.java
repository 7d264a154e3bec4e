/*
 * A task success callback that writes the retention flag captured at construction into the
 * messaging preferences and ignores the task's result.
 */
package app.auth.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionListener implements OnSuccessListener {
    public final Context appContext;
    public final boolean proxyRetention;

    public ProxyRetentionListener(Context appContext, boolean proxyRetention) {
        this.appContext = appContext;
        this.proxyRetention = proxyRetention;
    }

    @Override
    public final void onSuccess(Object result) {
        Void v = (Void) result;
        SharedPreferences.Editor editor = MessagingPreferences.getPreferences(appContext).edit();
        editor.putBoolean("proxy_retention", proxyRetention);
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously, without blocking the callback thread.
        editor.apply();
    }
}
