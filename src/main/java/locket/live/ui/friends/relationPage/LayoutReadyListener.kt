/*
 * Waits for the first global layout in which the view has a positive width and height. It then
 * unregisters itself and posts ShowAskGuideRunnable on the holder's inviteView, so the guide uses
 * real sizes.
 */
package locket.live.ui.friends.relationPage

import android.view.View
import android.view.ViewTreeObserver

class LayoutReadyListener(
    val view: View,
    val holder: FriendRelationAdapter.ViewHolder,
    val adapter: FriendRelationAdapter
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            holder.inviteView.post(ShowAskGuideRunnable(adapter, holder))
        }
    }
}
