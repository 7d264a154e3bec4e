package app.walkietalkie

import android.view.ViewGroup
import app.core.getStatusBarHeight
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

/**
 * Status bar config callback; apart from the check below, only the header margin changes.
 */
class StatusBarMarginAction(private val activity: WalkieTalkieActivity) : (BarConfig) -> Unit {
    override fun invoke(p1: BarConfig) {
        android.support.v4.media.c_2.g(p1, "\$this\$statusBar", true)
        val activity = this.activity
        val binding = activity.getBinding()
        val params = ((binding as ActivityWalkieTalkieBinding).headerLayout
            .getLayoutParams() as ViewGroup.MarginLayoutParams)
        // Top margin equals the status bar height, placing the header just below the bar.
        params.topMargin = getStatusBarHeight(activity)
    }
}
