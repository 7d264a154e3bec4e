/*
 * Looks up the host button's lottieLoading animation view by id each time it is invoked.
 */
package app.walkietalkie

import locket.live.R
import locket.live.ui.views.LoadingLottieAnimationView

class BindLottieView(private val host: WalkieTalkieRecordButton) : () -> LoadingLottieAnimationView {
    override fun invoke(): LoadingLottieAnimationView =
        host.findViewById(R.id.lottieLoading)
}
