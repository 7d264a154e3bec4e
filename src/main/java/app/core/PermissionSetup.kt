package app.core

import app.permission.PermissionRequest
import app.util.lazy.Unit
import dialog2.PriorityDialog
import xa.Function0
import xa.OneArgFunction

class PermissionSetup(
    val onGranted: Function0<Unit>,
    val request: PriorityDialog,
    val onDenied: Function0<Unit>
) : OneArgFunction {
    /**
     * Wires the request: onGranted runs on grant, and the finish callback gets the dialog and
     * onDenied. Always returns Unit.
     */
    override fun invoke(p0: Any?): Any {
        (p0 as PermissionRequest).apply {
            grantedCallback = CallbackLambda(onGranted)
            finishCallback = PermissionCallback(request, onDenied)
        }
        return Unit
    }
}
