/*
 * Configures a permission request when invoked as a function. Whenever the request finishes, the
 * given priority dialog is removed from DialogManager. Once the permission is granted, the
 * fragment's chooseResult launcher opens PickerCameraActivity. No rationale prompts are allowed.
 */
package locket.live.ui.login

import android.content.Intent
import locket.live.picker.ui.PickerCameraActivity
import v3.arch.permissions.PermissionResult
import dialog2.DialogManager
import dialog2.PriorityDialog
import app.permission.PermissionRequest

class PickerConfigurator(
    private val callback: PriorityDialog,
    private val fragment: SetUserInfoFragment
) : (PermissionRequest) -> Unit {

    override fun invoke(request: PermissionRequest) {
        request.finishCallback = { _: PermissionResult ->
            DialogManager.removeDialog(callback, true)
        }
        request.grantedCallback = { _, _, _ ->
            fragment.chooseResult.launch(
                Intent(fragment.requireContext(), PickerCameraActivity::class.java)
            )
        }
        request.maxRationaleCount = 0
    }
}
