/*
 * Handles one edit-screen button chosen by buttonId. CLOSE_EDIT cancels the edit and finishes with
 * a transition. Any other id opens the bottom dialog and asks the camera view for a snapshot.
 */
package app.edit

import android.app.Activity
import android.view.View
import locket.live.databinding.ActivityEditBinding
import locket.live.ui.photo.edit.EditActivity

class EditClickListener(
    private val activity: EditActivity,
    private val buttonId: Int,
) : View.OnClickListener {

    companion object {
        const val CLOSE_EDIT = 0
    }

    override fun onClick(v: View) {
        when (buttonId) {
            CLOSE_EDIT -> {
                // Hands the launching intent back along with RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED, activity.getIntent())
                activity.finishAfterTransition()
            }
            else -> {
                activity.bottomDialogController.showBottomDialog()

                val binding = activity.binding as ActivityEditBinding

                // The filter view hands a snapshot to the callback on its next render.
                binding.cameraView.snapshotCallback =
                    locket.live.ui.photo.edit.SnapshotCallback(activity)

                // Turned on after the callback is set, so the render requested next has a callback
                // to deliver its snapshot to.
                binding.cameraView.snapshotEnabled = true

                binding.cameraView.requestRender()
            }
        }
    }

}
