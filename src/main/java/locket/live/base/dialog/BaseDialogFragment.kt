/*
 * Dialog base that drops show and dismiss calls that would otherwise run into fragment state loss.
 * Each show runs only when the dialog is not yet added or visible and state is not saved, and
 * dismiss runs only while the dialog is showing. isSaveInstanceState tracks the saved-state window
 * itself, from onSaveInstanceState to the next onResume, for the transaction-based show.
 */
package locket.live.base.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.ActivityUtils
import locket.live.base.LocketBaseActivity
import util.DimenUtils

open class BaseDialogFragment : DialogFragment() {
    private var isSaveInstanceState = false

    /**
     * Activities other than LocketBaseActivity pass on liveness alone.
     */
    private fun isSafeShow(activity: Activity?) = ActivityUtils.isActivityAlive(activity)
            && ((activity as? LocketBaseActivity<*>)?.isSafeToCommit() ?: true)

    fun safeShow(activity: Activity?, manager: FragmentManager, tag: String?) {
        if (isSafeShow(activity)) {
            show(manager, tag)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    fun safeShow(activity: Activity?, transaction: FragmentTransaction, string: String?) {
        if (isSafeShow(activity)) {
            show(transaction, string)
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (!isAdded && !isVisible && !isSaveInstanceState) {
            return super.show(transaction, tag)
        }
        // -1 marks a skipped show, since no transaction was committed.
        return -1
    }

    override fun dismiss() {
        if (isAdded && isVisible) {
            try {
                if (!parentFragmentManager.isStateSaved) {
                    super.dismiss()
                }
            } catch (e: IllegalStateException) {
                // Remaining commit failures are logged rather than thrown.
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isSaveInstanceState = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isSaveInstanceState = true
    }

    /**
     * Call once the dialog exists; before that, every step is a no-op. The result is centred, full
     * width with 20dp side padding, wraps its height, and is not cancelled by outside touches.
     */
    open fun setWindowAttributes() {
        dialog?.window?.setGravity(Gravity.CENTER)
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = lp
        val paddingHorizontal = DimenUtils.dpToPx(20)
        dialog?.window?.decorView?.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        dialog?.setCanceledOnTouchOutside(false)
    }
}
