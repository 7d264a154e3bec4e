/*
 * Click handler that logs an event and then calls LocketApi.askPic with the item's label on the IO
 * dispatcher.
 */
package app.contacts

import android.view.View
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.label.Labeled
import api.LocketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.ui.friends.relationPage.ToastHelper

class ShareClickListener(
    private val viewHolder: Labeled,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        AppCoroutineScope.launch {
            UserPropertyTracker.logEvent("ask_share_click", null)
            val shared = withContext(Dispatchers.IO) {
                LocketApi.askPic(viewHolder.getLabel())
            }
            // The toast is built from the askPic result after the call returns, back in the
            // launching coroutine's context.
            ToastHelper.showToast(shared)
        }
    }
}
