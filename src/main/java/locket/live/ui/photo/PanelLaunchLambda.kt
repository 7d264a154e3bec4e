/*
 * Returns an action that opens the panel screen with a null friend uid extra and then applies a
 * slide-in transition.
 */
package locket.live.ui.photo

import android.content.Intent
import android.os.Parcelable
import locket.live.R
import locket.live.ui.photo.panel.PanelActivity

fun PanelLaunchLambda(fragment: SquareCaptureFragment): () -> Unit {
    return {
        // The launch happens only while the fragment is attached to an activity.
        fragment.activity?.let { activity ->
            activity.startActivity(
                Intent(fragment.requireContext(), PanelActivity::class.java).putExtra(
                    "ext_friend_uid",
                    null as Parcelable?
                )
            )
        }
        // This is called after startActivity so it replaces that launch's default animation.
        fragment.activity?.overridePendingTransition(
            R.anim.activity_in_slide,
            R.anim.activity_out_no_animation
        )
    }
}
