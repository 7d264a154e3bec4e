package locket.live.ui.history.sharevideo

import app.core.showToast
import audio.listener.StateListener
import kotlin.jvm.internal.l_2
import locket.live.R

class ShareFragmentCallback(
    private val fragment: ShareFragment,
) : StateListener {
    /**
     * Gives toast feedback only. notifyError ignores the exception and aborted, so every failure
     * shows the same message.
     */
    override fun notifyDone() {
        R.string.__R_string_prompt_photo_added_share.showToast(0)
    }

    override fun notifyError(
        e: Exception?,
        aborted: Boolean,
    ) {
        R.string.error_something_went_wrong.showToast(0)
        l_2.k(fragment, "onFail: ")
    }
}
