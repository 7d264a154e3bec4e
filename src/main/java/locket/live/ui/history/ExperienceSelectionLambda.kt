/*
 * Ignores position, data and isNew, and runs an ImagePagerSaveRunnable through runIO with the
 * stored flag, both texts, the listener and the constant 1.
 */
package locket.live.ui.history

import app.core.runIO
import audio.listener.StateListener

class ExperienceSelectionLambda(
    private val flag: Boolean,
    private val firstText: String,
    private val secondText: String,
    private val listener: StateListener
) : Function3<Int, List<*>, Boolean, kotlin.Unit> {
    override fun invoke(position: Int, data: List<*>, isNew: Boolean) {
        runIO(ImagePagerSaveRunnable(flag, firstText, secondText, listener, 1))
    }
}
