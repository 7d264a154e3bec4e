/*
 * Each call queues SingleBigPhotoSaveRunnable with kind 0 on runIO, which saves through MediaFiles
 * directly. The request code, the permission list and the granted flag are not read.
 */
package locket.live.ui.history

import app.core.runIO
import audio.listener.StateListener

class SavePhotoPermissionHandler(
    private val flag: Boolean,
    private val filePath: String,
    private val name: String,
    private val callback: StateListener,
) : (Int, List<String>, Boolean) -> Unit {
    override fun invoke(
        permissionRqCode: Int,
        perms: List<String>,
        granted: Boolean,
    ) {
        runIO(SingleBigPhotoSaveRunnable(flag, filePath, name, callback, 0))
    }
}
