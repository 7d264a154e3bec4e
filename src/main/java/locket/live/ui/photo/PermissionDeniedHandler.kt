package locket.live.ui.photo

import audio.listener.StateListener

class PermissionDeniedHandler(private val callback: StateListener) : (Int, MutableList<String?>, MutableList<String?>) -> Unit {
    override fun invoke(
        requestCode: Int,
        permissionsDenied: MutableList<String?>,
        permissionRationaleDenied: MutableList<String?>
    ) {
        // Every denial reports null and false to the listener, whichever permissions were denied.
        callback.notifyError(null, false)
    }
}
