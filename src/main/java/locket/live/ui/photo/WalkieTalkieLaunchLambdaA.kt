/*
 * Opens WalkieTalkieActivity with the letsgo argument. The intent uses the fragment's context, and
 * the intro view's activity starts it with a slide-in animation.
 */
package locket.live.ui.photo

import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class WalkieTalkieLaunchLambdaA(
    intro: WalkieTalkieIntroView,
    fragment: SquareCaptureFragment
) : Function0<kotlin.Unit> {
    
    private val intro = intro
    private val fragment = fragment

    override fun invoke() {
        intro.activity.startActivity(
            WalkieTalkieActivity.IntentFactory.createIntent(
                fragment.requireContext(),
                "letsgo"
            )
        )
        // Must follow startActivity directly to apply to this launch.
        intro.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
    }
}
