/*
 * Applies status bar styling and pushes the header layout down by the status bar height.
 */
package app.walkietalkie

import android.view.ViewGroup
import app.core.getStatusBarHeight
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

/**
 * Status bar config callback: dark icons, and the header margin below the bar.
 */
class StatusBarMarginAction(private val activity: WalkieTalkieActivity) : (BarConfig) -> Unit {
    override fun invoke(p1: BarConfig) {
        p1.light = true
        val activity = this.activity
        val binding = activity.binding
        // The header's layout params must be MarginLayoutParams, or this cast throws.
        val params = ((binding as ActivityWalkieTalkieBinding).headerLayout
            .getLayoutParams() as ViewGroup.MarginLayoutParams)
        // This replaces any top margin from the layout file, and it changes only the params
        // object.
        params.topMargin = getStatusBarHeight(activity)
    }
}
