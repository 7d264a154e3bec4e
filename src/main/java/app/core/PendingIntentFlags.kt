/*
 * PendingIntent flag sets. The base set is immutable plus update-current, and the compat set adds
 * FLAG_MUTABLE only on Android 12 (S) and later.
 */
package app.core

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags {
  val PENDING_FLAGS_BASE = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
  val PENDING_FLAGS_COMPAT =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    else PendingIntent.FLAG_UPDATE_CURRENT
}
