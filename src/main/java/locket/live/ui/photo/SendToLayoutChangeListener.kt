/*
 * One-shot layout listener for the send-to list. After a layout it checks whether the last friend
 * is fully visible and hides or shows the controls group. It also sets the list's end padding to
 * the matching dimension, in both left-to-right and right-to-left layouts.
 */
package locket.live.ui.photo

import android.view.View
import app.core.getDimensionPixelSizeCompat
import app.core.isRtl
import locket.live.R

class SendToLayoutChangeListener(private val activity: VideoSendActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so it runs once per registration; SendToListUpdateLambda adds a fresh one
        // on every update.
        view.removeOnLayoutChangeListener(this)
        val lastVisiblePosition = activity.layoutManager.findLastCompletelyVisibleItemPosition()
        var canScrollEnd = false
        // Also true for -1, when no item is fully visible (e.g. an empty list). With 5 items, a
        // last position of 4 hides the controls and 2 shows them.
        if (lastVisiblePosition < 0 || lastVisiblePosition == activity.sendToAdapter.data.size - 1) {
            canScrollEnd = true
        }

        val controlsGroup = activity.binding.controlsGroup
        controlsGroup.visibility = if (canScrollEnd) View.GONE else View.VISIBLE

        val rvRight = getDimensionPixelSizeCompat(
            if (canScrollEnd) R.dimen.camera_sendto_rv_padding else R.dimen.camera_sendto_rv_padding_expand
        )
        val rtl = isRtl()

        val rv = activity.binding.recyclerView
        if (!rtl) {
            rv.setPadding(rv.paddingStart, rv.paddingTop, rvRight, rv.paddingBottom)
        } else {
            // In RTL the end edge is the left one, so the new value goes left and the start
            // padding stays on the right.
            rv.setPadding(rvRight, rv.paddingTop, rv.paddingStart, rv.paddingBottom)
        }
    }
}
