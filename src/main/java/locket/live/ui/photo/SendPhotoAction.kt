/*
 * Defers sending a captured photo, tagging the send with the source camera.
 */
package locket.live.ui.photo

class SendPhotoAction(private val fragment: SquareCaptureFragment, private val path: String) :
    () -> Unit {
    override fun invoke() {
        fragment.sendPhoto(path, "camera")
    }
}
