/*
 * Reacts to a NoticeItem for one tab. A friend request shows the badge on tab 0 unless that tab is
 * selected. A refusal shows the badge on tab 1 only if that tab is not selected, the view is still
 * attached and the shared hint has not yet been shown, and it then marks the hint as shown.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.view.View
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import locket.live.R

class TabIndicatorUpdater(
    private val position: Int,
    private val ref: Ref.IntRef,
    private val tab: TabLayout.Tab,
    private val mainView: AddFriendsMainView
) : (NoticeItem) -> Unit {
    override fun invoke(it: NoticeItem) {
        if (position == 0 && ref.element != 0) {
            when (it.type) {
                IndicatorType.FRIEND_REQUEST -> tab.customView?.findViewById<View>(R.id.messageNumView)?.visibility = View.VISIBLE
                else -> {}
            }
        }
        when (it.type) {
            IndicatorType.REFUSED -> {
                if (position == 1 && ref.element != 1 && !AddFriendsMainView.hintShown && !mainView.detached) {
                    tab.customView?.findViewById<View>(R.id.messageNumView)?.apply {
                        visibility = View.VISIBLE
                        AddFriendsMainView.hintShown = true
                    }
                }
            }
            else -> {}
        }
    }
}
