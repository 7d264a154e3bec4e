/*
 * Takes the picked media URIs and, when the list is non-empty, launches the picker media screen
 * for the first one through the activity's pickLauncher. An empty list does nothing, and any
 * further URIs are ignored.
 */
package locket.live.ui.photo

import android.net.Uri
import locket.live.picker.ui.PickerMediaActivity

class PickMediaLambda(private val activity: PhotoSendActivity) : Function1<List<Uri>, Unit> {

    override fun invoke(list: List<Uri>) {
        val uri = list.firstOrNull()
        uri?.let {
            activity.pickLauncher.launch(
                PickerMediaActivity.IntentFactory.newIntent(activity, it)
            )
        }
    }
}
