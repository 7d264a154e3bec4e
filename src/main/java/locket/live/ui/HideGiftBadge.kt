/*
 * Hides the fl_gift frame in one tab's custom view whenever a HasShowGift event arrives, and does
 * nothing if the view or frame is missing.
 */
package locket.live.ui

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import locket.live.R
import locket.live.ui.photo.HasShowGift

class HideGiftBadge(private val tab: TabLayout.Tab) : Function1<HasShowGift, Unit> {
    override fun invoke(p1: HasShowGift) {
        val customView = tab.customView
        val gift = customView?.findViewById<FrameLayout>(R.id.fl_gift)
        gift?.let {
            gift.visibility = View.GONE
        }
    }
}
