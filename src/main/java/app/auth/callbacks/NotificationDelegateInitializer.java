/*
 * Reads the manifest switch for notification delegation and, on Android Q and later, passes it
 * with a TaskCompletionSource to a worker that runs synchronously on the calling thread. A stored
 * preference flag, when true, skips all of this. Because the lookup and the worker block, the
 * method is marked as worker-thread only.
 */
package app.auth.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class NotificationDelegateInitializer {
    @WorkerThread
    public static void initialize(Context context) {
        // Returns at once when the stored flag is already true; this method only reads that flag
        // and never writes it.
        if (MessagingPreferences.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
            return;
        }
        // Starts as true, so a missing package manager, missing metadata, missing key or failed
        // lookup leaves it true.
        boolean autoInit = true;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager pm = appContext.getPackageManager();
            if (pm != null) {
                // 128 is PackageManager.GET_META_DATA; without that flag, appInfo.metaData would
                // not be filled in.
                ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(), 128);
                if (appInfo != null && appInfo.metaData != null
                        && appInfo.metaData.containsKey(
                                "firebase_messaging_notification_delegation_enabled")) {
                    autoInit =
                            appInfo.metaData.getBoolean(
                                    "firebase_messaging_notification_delegation_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
            // keep the default when the package info is unavailable
        }
        // Below API 29 no worker runs, and the already-completed task is discarded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Tasks.forResult(null);
        } else {
            TaskCompletionSource tcs = new TaskCompletionSource();
            // The worker runs directly on this thread, and the returned task is not awaited.
            new androidx.work.impl.c_2(context, autoInit, tcs).run();
            tcs.getTask();
        }
    }
}
