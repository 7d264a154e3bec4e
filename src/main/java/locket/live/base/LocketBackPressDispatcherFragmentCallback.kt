/*
 * Forwards back presses to a LocketBackPressDispatcherFragment while it and any parent are
 * visible, and otherwise passes the press to the activity.
 */
package locket.live.base

import androidx.activity.OnBackPressedCallback

class LocketBackPressDispatcherFragmentCallback(
    private val fragment: LocketBackPressDispatcherFragment<*>
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // A missing parent counts as visible, but a hidden parent blocks handling.
        val isVisible = fragment.isVisible && fragment.parentFragment?.isVisible != false
        val handled = isVisible && fragment.onBackPressed()
        if (!handled) {
            // 禁用当前 fragment 回退
            isEnabled = false
            try {
                fragment.activity?.onBackPressed()
            } catch (e : IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
