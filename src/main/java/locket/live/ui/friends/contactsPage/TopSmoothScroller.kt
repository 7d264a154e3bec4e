package locket.live.ui.friends.contactsPage

import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller protected constructor() : LinearSmoothScroller(null) {
    /**
     * Aligns the target item with the start edge, not the nearest visible edge.
     */
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    override fun getHorizontalSnapPreference(): Int  = SNAP_TO_START
}
