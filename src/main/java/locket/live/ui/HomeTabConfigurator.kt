package locket.live.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import locket.live.R
import locket.live.ui.photo.AskPicNoticeEvent
import locket.live.ui.photo.FetchInterviewData
import locket.live.ui.photo.HasShowGift
import locket.live.utils.SharedFlowBus

/**
 * Gives each home tab its custom view and title, and ties its hint and gift badges to the bus
 * events for as long as the activity lives.
 */
class HomeTabConfigurator(private val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.layout_home_tab)
        tab.text = (MainActivity.getBinding(activity).viewPager.adapter as HomePageAdapter).tabs[position].title
        SharedFlowBus.asLiveData(NotificationEvent::class.java).observe(activity, TabIndicatorUpdater(position, tab, activity))
        SharedFlowBus.asLiveData(AskPicNoticeEvent::class.java).observe(activity) { ShowTabBadge(position, tab, activity)(it as AskPicNoticeEvent) }
        SharedFlowBus.asLiveData(FetchInterviewData::class.java).observe(activity) { SurveyGiftBadgeUpdater(tab, position)(it as FetchInterviewData) }
        SharedFlowBus.asLiveData(HasShowGift::class.java).observe(activity) { HideGiftBadge(tab)(it as HasShowGift) }
    }
}
