/*
 * Three-argument callback that does not read its arguments; each call hands a FileSaveRunnable for
 * the stored path, name and callback to runIO.
 */
package locket.live.ui.photo

import app.core.runIO
import audio.listener.StateListener

class FileSaveLambda(
    path: String,
    name: String,
    callback: StateListener
) : Function3<Int, List<String>, Boolean, kotlin.Unit> {
    
    private val path = path
    private val name = name
    private val callback = callback

    override fun invoke(code: Int, items: List<String>, granted: Boolean) {
        runIO(FileSaveRunnable(path, name, callback))
    }
}
