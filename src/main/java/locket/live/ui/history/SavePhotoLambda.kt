/*
 * A callback that ignores its three arguments and passes a SavePhotoTask to runIO. The task
 * carries the stored flag, path, key and listener unchanged.
 */
package locket.live.ui.history

import audio.listener.StateListener
import app.core.runIO

class SavePhotoLambda(
    private val upload: Boolean,
    private val photoPath: String,
    private val photoKey: String,
    private val photoSaveCallback: StateListener
) : (Int, MutableList<String>, Boolean)->Unit {

    override fun invoke(index: Int, mutableList: MutableList<String>, checked: Boolean) {
        runIO(SavePhotoTask(upload, photoPath, photoKey, photoSaveCallback))
    }
}
