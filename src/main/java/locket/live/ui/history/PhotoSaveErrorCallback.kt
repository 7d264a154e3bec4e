/*
 * On any call it ignores the request code and permission lists and reports notifyError with a null
 * exception and false.
 */
package locket.live.ui.history

import audio.listener.StateListener

class PhotoSaveErrorCallback(
    private val callback: StateListener,
) : (Int, List<String>, List<String>) -> Unit {
    override fun invoke(
        requestCode: Int,
        perms: List<String>,
        deniedForever: List<String>,
    ) {
        callback.notifyError(null, false)
    }
}
