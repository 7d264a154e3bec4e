/*
 * TabLayoutMediator calls this once per tab. It inflates the badge layout with the message count
 * hidden, takes the title from the pager adapter's tabs, and subscribes a TabIndicatorUpdater to
 * NoticeItem bus events.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref
import locket.live.R
import locket.live.ui.friends.addFriendPage.adapter.AddFriendsPageAdapter
import locket.live.utils.SharedFlowBus

/**
 * Names each add-friends tab, gives it the badge view, and lets NoticeItem events show the badge.
 */
class TabConfigurator(
    private val adapter: AddFriendsPageAdapter,
    private val mainView: AddFriendsMainView,
    private val selected: Ref.IntRef,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = LayoutInflater.from(mainView.context).inflate(R.layout.layout_home_tab_add_friend, null)
        tab.customView?.findViewById<View>(R.id.messageNumView)?.visibility = View.GONE
        tab.text = adapter.tabs[position].name
        val updater = TabIndicatorUpdater(position, selected, tab, mainView)
        // The observer is bound to the activity's lifecycle rather than a view's, so it receives
        // events until the activity is destroyed.
        SharedFlowBus.asLiveData(NoticeItem::class.java).observe(mainView.activity) { updater(it as NoticeItem) }
    }
}
