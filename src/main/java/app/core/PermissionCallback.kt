/*
 * Handles a permission result by dismissing the storage-permission dialog, then calling onDenied
 * if external-storage read access is missing; the result argument is not consulted.
 */
package app.core

import android.os.Build
import app.util.AppUtils
import dialog2.DialogManager
import dialog2.PriorityDialog
import locket.live.LocketApplication
import v3.arch.permissions.PermissionResult

class PermissionCallback(private val storagePermission: PriorityDialog, private val onDenied: Function0<Unit>) :
    Function1<PermissionResult, Unit> {
    override fun invoke(result: PermissionResult) {
        DialogManager.removeDialog(this.storagePermission, true)
        var hasPermission = true
        // From API 33 on, hasPermission stays true, so onDenied can run only on older versions.
        if (Build.VERSION.SDK_INT < 33) {
            hasPermission = AppUtils.hasPermissions(
                LocketApplication.appContext,
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        }
        if (!hasPermission) {
            this.onDenied.invoke()
        }
    }
}
