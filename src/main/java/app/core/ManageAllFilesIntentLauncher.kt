/*
 * Permission request step that opens the system all-files-access settings screen for the holder's
 * package. The permission names and third argument are ignored, and the last argument becomes the
 * request code.
 */
package app.core

import android.content.Intent
import android.net.Uri
import app.permission.PermissionHolder

object ManageAllFilesIntentLauncher : Function4<PermissionHolder, Array<out String>, Int, Int, Unit> {

  override fun invoke(p1: PermissionHolder, p2: Array<out String>, p3: Int, originalRequest: Int) {
    val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").apply {
      data = Uri.parse("package:${p1.appPackage}")
    }
    p1.startActivityForResult2(intent, originalRequest)
  }
}
