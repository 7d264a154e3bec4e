/*
 * When the swipe layout resets, this dismisses the overlay's dialog; nothing happens if none is
 * set.
 */
package app.upload

import locket.live.ui.views.SwipeDismissFrameLayout

class DismissCallback(
    val flowOverlay: FlowOverlayView<*>
) : SwipeDismissFrameLayout.SwipeCallback() {
    override fun onReset() {
        flowOverlay.dialog?.dismiss()
    }
}
