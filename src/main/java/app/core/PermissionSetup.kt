/*
 * Configures the PermissionRequest passed as its argument: a grant runs onGranted, and finishing
 * goes through the given dialog and onDenied. It has to run before the request is sent.
 */
package app.core

import app.permission.PermissionRequest
import dialog2.PriorityDialog

class PermissionSetup(
    val onGranted: Function0<Unit>,
    val request: PriorityDialog,
    val onDenied: Function0<Unit>
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?): Unit {
        (p0 as PermissionRequest).apply {
            grantedCallback = CallbackLambda(onGranted)
            finishCallback = PermissionCallback(request, onDenied)
        }
        return Unit
    }
}
