/*
 * Starts media selection for StatusEditActivity. Type 1 opens the permission helper's picker,
 * which reports back through MediaPickedCallback, and any other type launches the square camera
 * activity through pickerLauncher.
 */
package statusedit

import android.content.Intent
import locket.live.picker.ui.PickerSquareCameraActivity
import locket.live.ui.photo.status.StatusEditActivity

class PickerLaunchAction(private val type: Int,
                         private val activity: StatusEditActivity
) : () -> Unit {
    override fun invoke() {
        if(type == 1) {
            activity.permissionHelper.launchPicker(MediaPickedCallback(activity))
        }
        else {
            activity.pickerLauncher.launch(Intent(activity, PickerSquareCameraActivity::class.java))
        }
    }
}
