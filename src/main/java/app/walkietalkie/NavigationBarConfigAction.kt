/*
 * Navigation bar configuration callback that makes the bar transparent and sets light styling only
 * when the activity is not in night mode.
 */
package app.walkietalkie

import app.core.ActivityUtils
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class NavigationBarConfigAction(private val activity: WalkieTalkieActivity) : (BarConfig) -> Unit {
    override fun invoke(p1: BarConfig) {
        p1.transparent()
        p1.light = !ActivityUtils.isNightMode(activity)
    }
}
