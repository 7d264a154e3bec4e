/*
 * Checks and requests read access to external storage, treating API 33 and above as granted
 * without any prompt.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import app.util.AppUtils
import dialog2.DialogManager
import locket.live.LocketApplication
import locket.live.ui.dialog.priority.Page
import kotlin.jvm.internal.AndroidUtils

object PermissionUtils {
    fun hasStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT >= 33 || AppUtils.hasPermissions(
            LocketApplication.appContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    fun requestStoragePermission(
        context: Context,
        page: Page,
        callback: Function0<Unit>
    ) {
        var requestContext = context

        // A finishing or destroyed activity is swapped for the application context before the
        // request is built.
        if (requestContext is Activity) {
            if (requestContext.isFinishing || requestContext.isDestroyed) {
                requestContext = LocketApplication.appContext
            }
        }

        if (Build.VERSION.SDK_INT < 33) {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            // The dialog for the given page is shown first and then handed to PermissionSetup
            // together with the finish callback.
            val dialog = DialogManager.showDialog(
                2,
                -1,
                page
            )
            AndroidUtils.createPermissionRequest(requestContext, permissions).apply {
                PermissionSetup(
                    callback,
                    dialog,
                    EmptyAction
                ).invoke(this)
            }.request()
        } else {
            // From API 33 the callback runs synchronously, before this method returns.
            callback.invoke()
        }
    }
}
