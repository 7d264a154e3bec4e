/*
 * Turns StateListener results into toasts. notifyDone shows the share-added prompt, while
 * notifyError ignores both arguments, shows a generic error toast and logs a warning tagged with
 * the fragment.
 */
package locket.live.ui.history.sharevideo

import app.core.showToast
import audio.listener.StateListener
import kotlin.jvm.internal.AndroidUtils
import locket.live.R

class ShareFragmentCallback(
    private val fragment: ShareFragment,
) : StateListener {
    override fun notifyDone() {
        showToast(R.string.__R_string_prompt_photo_added_share, 0)
    }

    override fun notifyError(
        e: Exception?,
        aborted: Boolean,
    ) {
        showToast(R.string.error_something_went_wrong, 0)
        AndroidUtils.logWarning(fragment, "onFail: ")
    }
}
