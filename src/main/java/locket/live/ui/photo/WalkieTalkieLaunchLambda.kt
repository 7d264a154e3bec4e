/*
 * Returns an action that opens the walkie-talkie screen for the friend's path from the intro
 * view's activity. It then overrides that launch's transition with a slide-in animation, which
 * must come after startActivity to take effect.
 */
package locket.live.ui.photo

import event.Friend
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

fun WalkieTalkieLaunchLambda(
    walkieDialog: WalkieTalkieIntroView,
    fragment: SquareCaptureFragment,
    friend: Friend
): () -> Unit {
    return {
        walkieDialog.activity.startActivity(
            WalkieTalkieActivity.IntentFactory.createIntent(
                fragment.requireContext(),
                friend.path
            )
        )
        walkieDialog.activity.overridePendingTransition(
            R.anim.activity_in_slide,
            R.anim.activity_out_no_animation
        )
    }
}
