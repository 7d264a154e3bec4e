/*
 * Returns a handler for a produced file path, where a null path reports an error through the
 * upload callback. Below API 29 the storage write permission is needed. If the permission is
 * already held, the save runs on the IO runner at once. If not, a priority dialog is shown and the
 * permission is requested, and AccessConfigLambda wires the grant, denial and finish steps. From
 * API 29 on, the save always runs on the IO runner through SavePhotoRunnable, which also receives
 * the activity.
 */
package locket.live.ui.photo

import android.os.Build
import dialog2.DialogManager
import java.io.File
import locket.live.ui.dialog.priority.Page
import app.core.ActivityUtils
import app.core.runIO
import app.runner.DispatchRunnable
import kotlin.jvm.internal.AndroidUtils

fun SavePhotoLambda(
    callback: VideoSendActivity.UploadCallback,
    activity: PhotoSendActivity
): (String?) -> Unit {
    return { result ->
        if (result == null) {
            callback.notifyError(
                null,
                true
            )
        } else {
            // For example, /a/b/img.jpg gives img.jpg, and a path with no separator is kept whole.
            val name =
                result.substringAfterLast(File.separator)
            if (Build.VERSION.SDK_INT < 29) {
                if (ActivityUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    runIO(
                        DispatchRunnable(
                            result,
                            name,
                            callback
                        )
                    )
                } else {
                    val permissionRequest = DialogManager.showDialog(
                        2,
                        -1,
                        Page.NONE
                    )
                    AndroidUtils.runWithPermission(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        AccessConfigLambda(
                            result,
                            name,
                            callback,
                            permissionRequest
                        )
                    )
                }
            } else {
                runIO(
                    SavePhotoRunnable(
                        activity,
                        result,
                        name,
                        callback
                    )
                )
            }
        }
    }
}
