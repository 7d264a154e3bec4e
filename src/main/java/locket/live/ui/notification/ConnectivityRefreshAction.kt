/*
 * Callable that stops the swipe-refresh spinner, then shows one toast when
 * NetworkUtils.checkNetwork reports a connection and a different toast when it does not.
 */
package locket.live.ui.notification

import app.core.NetworkUtils
import app.core.showToast
import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout

class ConnectivityRefreshAction(
    private val fragment: LikedNotificationFragment,
    private val layout: SuperSwipeRefreshLayout
) : () -> Unit {
    override fun invoke() {
        layout.isRefreshing = false
        if (NetworkUtils.checkNetwork(fragment.context, false)) {
            showToast(2131952038, 0)
        } else {
            showToast(2131952176, 0)
        }
    }

}
