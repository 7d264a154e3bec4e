/*
 * Applies a NotificationEvent to one tab's iv_hint dot, given the tab's pager position. FRIENDS
 * and HISTORY events show the dot on tabs 0 and 1 while that page is not in view. The two
 * MSG_HANDLE types hide the dot again on tab 0 and tab 1 respectively.
 */
package locket.live.ui

import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import app.core.AppConfig
import locket.live.R

class TabIndicatorUpdater(private val position: Int, private val tab: TabLayout.Tab, private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any argument that is not a NotificationEvent throws ClassCastException here.
        val type = p1 as NotificationEvent

        // The history dot also shows while page 1 is current if AppConfig.startedActivityCount is
        // at most stoppedActivityCount.
        if ((position == 0 && MainActivity.getBinding(activity).viewPager.currentItem != 0 && type.friendOrHistory == TabIndicatorType.FRIENDS) || (position == 1 && (MainActivity.getBinding(activity).viewPager.currentItem != 1 || AppConfig.startedActivityCount <= AppConfig.stoppedActivityCount) && type.friendOrHistory == TabIndicatorType.HISTORY)) {
            val customView2 = tab.customView
            customView2?.let {
                val iv_hint = customView2.findViewById<ImageView>(R.id.iv_hint)
                iv_hint?.let {
                    it.visibility = View.VISIBLE
                }
            }
        }
        if (type.friendOrHistory == TabIndicatorType.MSG_HANDLE_BY_FLOW && position == 0) {
            val customView3 = tab.customView
            customView3?.let {
                val imageView3 = customView3.findViewById<ImageView>(R.id.iv_hint)
                imageView3?.let {
                    // INVISIBLE keeps the dot's layout space, unlike GONE.
                    it.visibility = View.INVISIBLE
                }
            }
        }

        if (type.friendOrHistory == TabIndicatorType.MSG_HANDLE_BY_BIG_IMG && position == 1) {
            val customView4 = tab.customView
            customView4?.let {
                val imageView4 = customView4.findViewById<ImageView>(R.id.iv_hint)
                imageView4?. let {
                    it.visibility = View.INVISIBLE
                }
            }
        }
        // Runs for every event type, so tabs 3 and 4 have their dot hidden after each event that
        // reaches them.
        if (position == 4 || position == 3) {
            val customView7 = tab.customView
            customView7?.let {
                val imageView7 = customView7.findViewById<ImageView>(R.id.iv_hint)
                imageView7?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }
}
