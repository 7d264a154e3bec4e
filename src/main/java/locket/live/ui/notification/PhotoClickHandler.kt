/*
 * Handles a tap on a notification photo. It reads the LikedNotificationData stored in the view tag
 * and logs a click event typed as like or comment. It then registers a HistoryResultObserver for
 * that image on the history view model's items LiveData, tied to the fragment's view lifecycle.
 */
package locket.live.ui.notification

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.UserPropertyTracker
import history.likes.HistoryResultObserver
import locket.live.utils.SharedFlowBus

class PhotoClickHandler(
    private val adapter: NoticeAdapter
) : (View) -> Unit {

    override fun invoke(x: View) {
        val item = x.tag as? LikedNotificationData
        item ?: return
        // A messageType of 1 logs "like"; any other value logs "comment".
        val eventValue = if (item.messageType == 1) "like" else "comment"
        UserPropertyTracker.logEvent("notification_photo_click", "type", eventValue)
        // With no adapter context, no observer is registered, but the event has already been
        // logged.
        adapter.context?.let {
            val lifecycleOwner = adapter.baseFragment.viewLifecycleOwner
            val clickAction = ItemClickAction(item, adapter)
            val historyViewModel = adapter.historyViewModel
            SharedFlowBus.observeOnce(
                historyViewModel.itemsLiveData as LiveData<Any>,
                lifecycleOwner,
                HistoryResultObserver(clickAction, historyViewModel, item.imageName) as Observer<Any>
            )
        }
    }
}
