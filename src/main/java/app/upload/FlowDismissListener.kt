/*
 * On click, emits ChangePager(1) on the shared flow bus, then closes the view's dialog if one
 * exists.
 */
package app.upload

import android.view.View
import locket.live.ui.ChangePager
import locket.live.utils.SharedFlowBus

class FlowDismissListener(val flowView: FlowView) : (View) -> Unit {

    override fun invoke(view: View) {
        SharedFlowBus.getStickyFlow(ChangePager::class.java).tryEmit(ChangePager(1))
        flowView.dialog?.dismiss()
    }
}
