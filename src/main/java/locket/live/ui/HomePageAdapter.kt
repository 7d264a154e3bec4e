/*
 * Backs the home ViewPager2 with one page per TabDescriptor in tabs, in list order, and picks each
 * page's fragment from the tab's type.
 */
package locket.live.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import locket.live.ui.friends.relationPage.FriendsFragmentNew
import locket.live.ui.history.HistoryPhotoFragment
import locket.live.ui.me.MeFragment
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.widget.manage.WidgetManageFragment

class HomePageAdapter(activity: FragmentActivity, val tabs: List<TabDescriptor>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.size

    /**
     * The when covers all five TabType values, so a new TabType fails to compile until it is given
     * a fragment here.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position].type) {
        TabType.FRIENDS -> FriendsFragmentNew()
        TabType.HISTORY -> HistoryPhotoFragment()
        TabType.CAMERA -> SquareCaptureFragment()
        TabType.WIDGET -> WidgetManageFragment()
        TabType.ME -> MeFragment()
    }
}
