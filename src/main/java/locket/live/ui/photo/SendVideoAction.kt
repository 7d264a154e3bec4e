/*
 * Defers sending a recorded video, tagging the send with the source video.
 */
package locket.live.ui.photo

class SendVideoAction(private val fragment: SquareCaptureFragment, private val path: String) :
    () -> Unit {
    override fun invoke() {
        fragment.sendVideo(path, "video")
    }
}
