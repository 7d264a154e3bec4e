/*
 * Shows the adapter's guide dialog over the row's invite view, but only when the dialog exists and
 * the current activity is MainActivity. Afterwards it stores ask_guide as true in WidgetPrefs.
 */
package locket.live.ui.friends.relationPage

import android.graphics.Rect
import locket.live.ui.MainActivity
import lifecycle.ActivityHolder
import app.widget.util.WidgetPrefs

class ShowAskGuideRunnable(val adapter: FriendRelationAdapter, val holder: FriendRelationAdapter.ViewHolder) :
    Runnable {

    override fun run() {
        adapter.guideDialog?.let {
            val activity = ActivityHolder.activityRef?.get()
            if (activity is MainActivity) {
                val w = holder.inviteView.width
                val h = holder.inviteView.height
                // The highlight is the view's own size starting at 0,0, and the screen position of
                // the view is written into the dialog's location array.
                it.highlightRect = Rect(0, 0, w, h)
                holder.inviteView.getLocationOnScreen(it.location)

                it.prepare()
                // Hint layout and guide refresh run only when anchorView is non-null. The dialog
                // is shown either way.
                if (it.anchorView !== null) {
                    it.layoutHint()
                    it.refreshGuide()
                }
                it.show()
                val editor = WidgetPrefs.prefs.edit()
                editor.putBoolean("ask_guide", true)
                editor.apply()
            }
        }
    }
}
