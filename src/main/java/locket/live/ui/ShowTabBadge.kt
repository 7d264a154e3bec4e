/*
 * Shows the iv_hint dot on the camera tab for an AskPicNoticeEvent that came from the service, but
 * only when this tab sits at position 2 and the pager is not already on page 2. Any other event,
 * position or missing view leaves the tab unchanged.
 */
package locket.live.ui

import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import locket.live.R
import locket.live.ui.photo.AskPicNoticeEvent

class ShowTabBadge(private val position: Int, private val tab: TabLayout.Tab, private val activity: MainActivity) : Function1<AskPicNoticeEvent, Unit> {
    override fun invoke(p1: AskPicNoticeEvent) {
        if (p1.fromService) {
            if (position == 2 && MainActivity.getBinding(activity).viewPager.currentItem != 2) {
                val customView3 = tab.customView
                if (customView3 != null) {
                    val imageView3 = customView3.findViewById<ImageView>(R.id.iv_hint)
                    if (imageView3 != null) {
                        imageView3.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
