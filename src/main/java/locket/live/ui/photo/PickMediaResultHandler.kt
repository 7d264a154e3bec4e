/*
 * Forwards the first picked media item to the picker activity through the fragment's launcher.
 */
package locket.live.ui.photo

import android.net.Uri
import locket.live.picker.ui.PickerMediaActivity

class PickMediaResultHandler(private val fragment: SquareCaptureFragment) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        // Extra items are ignored; an empty pick or a detached fragment launches nothing.
        val uri = uris.firstOrNull() ?: return
        val ctx = fragment.context ?: return
        fragment.launcher.launch(PickerMediaActivity.IntentFactory.newIntent(ctx, uri))
    }
}
