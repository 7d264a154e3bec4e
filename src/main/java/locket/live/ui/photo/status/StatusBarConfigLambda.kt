/*
 * Status bar configuration block passed to statusBar in StatusEditActivity.onCreate; it only turns
 * on the bar's light flag.
 */
package locket.live.ui.photo.status

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

internal class StatusBarConfigLambda : Function1<BarConfig, Unit> {
    override fun invoke(`$this$statusBar`: BarConfig) {
        `$this$statusBar`.light = true
    }

    companion object {
        val INSTANCE: StatusBarConfigLambda = StatusBarConfigLambda()
    }
}
