/*
 * Maps a ChangePager position to a navigation target: 1 returns to the camera tab, 2 to friends at
 * pager page 0, and 6 to the history tab.
 */
package locket.live.ui

import locket.live.databinding.ActivityMainBinding
import locket.live.ui.friends.relationPage.FriendsFragmentNew
import locket.live.ui.history.HistoryPhotoFragment
import locket.live.ui.photo.SquareCaptureFragment

class NavigationEventHandler(private val activity: MainActivity) : (ChangePager) -> Unit {
    override fun invoke(it: ChangePager) {
        // Each branch pops back to its target fragment before switching the visible page; any
        // other position does nothing.
        if (it.position == 1) {
            activity.popBackTo(SquareCaptureFragment::class.java)
            activity.selectCameraTab()
        }
        if (it.position == 2) {
            activity.popBackTo(FriendsFragmentNew::class.java)
            (activity.binding as ActivityMainBinding).viewPager.setCurrentItem(0, true)
        }
        if (it.position == 6) {
            activity.popBackTo(HistoryPhotoFragment::class.java)
            activity.selectHistoryTab()
        }
    }
}
