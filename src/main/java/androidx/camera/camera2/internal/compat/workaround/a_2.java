/*
 * Static helpers that each forward to one platform call: a notification channel under a fixed
 * availability id with importance 4, a job work item wrapping an intent, a content query driven by
 * a Bundle of arguments, and a battery-not-low job requirement.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public final class a_2 {
    public static NotificationChannel b(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static JobWorkItem c(Intent intent) {
        return new JobWorkItem(intent);
    }

    /**
     * A null cancellation signal is passed, so this query cannot be cancelled.
     */
    public static Cursor d(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs) {
        return contentResolver.query(uri, projection, queryArgs, null);
    }

    public static void k(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
}
