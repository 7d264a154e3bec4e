/*
 * Turns a permission denial into an error on the listener, passing null and false, whatever was
 * denied.
 */
package locket.live.ui.photo

import audio.listener.StateListener

class PermissionDeniedHandler(private val callback: StateListener) : (Int, List<String>, List<String>) -> Unit {
    override fun invoke(
        requestCode: Int,
        permissionsDenied: List<String>,
        permissionRationaleDenied: List<String>
    ) {
        callback.notifyError(null, false)
    }
}
