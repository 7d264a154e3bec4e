/*
 * Receives picked media URIs and launches PickerMediaActivity for the first one through the
 * activity's pickerLauncher; an empty list launches nothing.
 */
package statusedit

import android.net.Uri
import locket.live.picker.ui.PickerMediaActivity
import locket.live.ui.photo.status.StatusEditActivity

class MediaPickedCallback(private val activity: StatusEditActivity
) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        uris.firstOrNull()?.let {
            activity.pickerLauncher.launch(PickerMediaActivity.IntentFactory.newIntent(activity, it))
        }
    }
}
