/*
 * Switches the bottom bar's background drawable between two resources according to a selected
 * flag.
 */
package app.walkietalkie

import locket.live.R
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class UpdateBackgroundAction(private val activity: WalkieTalkieActivity) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        val activity = this.activity
        val binding = activity.binding
        // True picks corner_10_2d2d3f and false picks corner_10_1d1e25.
        val res = if (selected) R.drawable.corner_10_2d2d3f else R.drawable.corner_10_1d1e25
        val bar = (binding as ActivityWalkieTalkieBinding).bottomBar
        bar.setBackgroundResource(res)
    }
}
