/*
 * Ignores its three arguments and, through runIO, runs a MultiCaseDispatchRunnable built from the
 * video id, path, the value 2 and the callback.
 */
package locket.live.ui.history.sharevideo

import app.core.runIO
import audio.listener.StateListener

class ShareDatabaseAction(
    private val videoId: String,
    private val videoPath: String,
    private val callback: StateListener,
) : (Int, List<Any?>, Boolean) -> Unit {
    override fun invoke(
        uid: Int,
        userList: List<Any?>,
        isPersonalList: Boolean,
    ) {
        runIO(androidx.room.MultiCaseDispatchRunnable(videoId, videoPath, 2, callback))
    }
}
