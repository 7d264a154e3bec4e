/*
 * Reacts to pager page changes by closing the add-widget prompt whenever the user leaves page 2
 * while that prompt is showing.
 */
package locket.live.ui.photo

import locket.live.LocketApplication
import locket.live.ui.ViewPagerChange

class DismissAskDialogAction(private val fragment: SquareCaptureFragment) :
    (ViewPagerChange) -> Unit {
    override fun invoke(vpc: ViewPagerChange) {
        if (vpc.currentPos != 2) {
            // A safe cast, so a missing dialog or one of another type counts as not shown and
            // nothing is dismissed.
            val dialogView = fragment.addWidgetFirstPriorityDialog.dialog as? AddWidgetFirstView
            if (dialogView?.isShown == true) {
                fragment.addWidgetFirstPriorityDialog.dialog?.dismiss()
                // The startup flag is reset only when a visible prompt was actually dismissed.
                LocketApplication.isStartupDone = false
            }
        }
    }
}
