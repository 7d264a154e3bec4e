/*
 * A smooth scroller that stops with the target item aligned to the start edge on both axes.
 */
package locket.live.ui.friends.contactsPage

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    override fun getHorizontalSnapPreference(): Int  = SNAP_TO_START
}
