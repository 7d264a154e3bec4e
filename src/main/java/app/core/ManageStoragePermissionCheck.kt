/*
 * Matcher that claims a permission request only on API 30 or later, and only when
 * MANAGE_EXTERNAL_STORAGE is among the requested names.
 */
package app.core

import android.content.Context
import android.os.Build

object ManageStoragePermissionCheck : Function3<Context?, Array<out String>, Int, Boolean> {

  override fun invoke(p1: Context?, permissions: Array<out String>, p3: Int): Boolean {
    return Build.VERSION.SDK_INT >= 30 && "android.permission.MANAGE_EXTERNAL_STORAGE" in permissions
  }
}
