/*
 * Stops the refresh spinner, hides the error layout 500 ms later by posting to the list view, and
 * emits a NewNotificationHandled event on SharedFlowBus.
 */
package locket.live.ui.notification

import android.view.View
import locket.live.databinding.FragmentLikedNoticeBinding
import locket.live.ui.NewNotificationHandled
import locket.live.utils.SharedFlowBus
import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout

class RefreshFinishAction(
    private val layout: SuperSwipeRefreshLayout,
    private val binding: FragmentLikedNoticeBinding
) : () -> Unit {

    override fun invoke() {
        layout.isRefreshing = false
        binding.likesList.postDelayed({
            binding.errorLayout.visibility = View.GONE
        }, 500)
        SharedFlowBus.getFlow(NewNotificationHandled::class.java)
            .tryEmit(NewNotificationHandled())
    }
}
