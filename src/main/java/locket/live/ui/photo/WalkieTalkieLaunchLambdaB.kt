/*
 * Opens WalkieTalkieActivity with the letsgo argument and a bottom slide-in, fade-out transition,
 * building the intent before starting it.
 */
package locket.live.ui.photo

import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class WalkieTalkieLaunchLambdaB : Function0<kotlin.Unit> {
    private val intro: WalkieTalkieIntroView
    private val fragment: SquareCaptureFragment

    constructor(intro: WalkieTalkieIntroView, fragment: SquareCaptureFragment) {
        this.intro = intro
        this.fragment = fragment
    }

    override fun invoke() {
        // requireContext throws IllegalStateException if the fragment is not attached, before any
        // activity starts.
        val intent = WalkieTalkieActivity.IntentFactory.createIntent(
            fragment.requireContext(),
            "letsgo"
        )
        intro.activity.startActivity(intent)
        intro.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
    }
}
