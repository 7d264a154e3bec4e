package locket.live.ui.audio

import app.permission.PermissionRequest

/**
 * Sets a permission request's granted callback to a handler bound to the activity.
 */
class RecordingSetupLambda(private val activity: RecordTestActivity) : (PermissionRequest) -> Unit {
    override fun invoke(request: PermissionRequest) {
        request.grantedCallback = RecordingUiHandler(activity)
    }
}
