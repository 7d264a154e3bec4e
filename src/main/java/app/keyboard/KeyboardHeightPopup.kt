/*
 * Measures the soft keyboard height with an invisible, zero-width popup that fills the screen
 * height. The popup's content frame listens for global layout changes and compares the visible
 * display frame with the tallest one seen so far. On API 30+ it reads IME insets from the window
 * metrics instead. It sends a KeyboardEvent, tagged with the caller's id, only when the visible
 * height changes. The popup is shown when the activity's root view attaches to a window and
 * dismissed when it detaches.
 */
package app.keyboard

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.core.getColorCompat
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.max
import locket.live.R

class KeyboardHeightPopup(
        private val activity: FragmentActivity,
        private val id: Int,
        private val listener: (KeyboardEvent) -> Unit
) : PopupWindow(activity), ViewTreeObserver.OnGlobalLayoutListener,
        View.OnAttachStateChangeListener {
    private val rootView: View by lazy {
        activity.window.decorView.rootView
    }

    /**
     * Last visible height that was reported; a layout pass with the same height sends no event.
     */
    private var lastVisibleHeight = 0

    /**
     * Tallest visible frame seen so far, taken as the keyboard-hidden height on older APIs.
     */
    private var maxVisibleHeight = 0

    private val contentFrame: FrameLayout by lazy {
        FrameLayout(activity).apply {
            this.setBackgroundColor(getColorCompat(activity, R.color.feeBot))
            this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The layout listener is registered when this lazy frame is first built, which happens
            // in init through contentView.
            this.viewTreeObserver.addOnGlobalLayoutListener(this@KeyboardHeightPopup)
        }
    }

    init {
        contentView = contentFrame
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, which is what
        // changes the visible display frame.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        setInputMethodMode(INPUT_METHOD_NEEDED)
        // Zero width keeps the popup from covering or catching touches while it still spans the
        // full height.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        rootView.addOnAttachStateChangeListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        contentFrame.getWindowVisibleDisplayFrame(rect)
        val displayFrameHeight = rect.bottom - rect.top
        if (displayFrameHeight > maxVisibleHeight) {
            maxVisibleHeight = displayFrameHeight
        }
        AndroidUtils.logWithLevel(this, contentFrame.height.toString(), 4)

        if (displayFrameHeight!=lastVisibleHeight) {
            lastVisibleHeight = displayFrameHeight
            val keyboardHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsets = activity.windowManager.currentWindowMetrics.windowInsets
                val insets = windowInsets.getInsets(WindowInsets.Type.ime())
                // When a navigation bar is visible with a nonzero bottom inset, that inset is
                // subtracted from the IME inset, clamped at 0. For example, IME 900 and navigation
                // bar 48 give 852.
                if (windowInsets.isVisible(WindowInsets.Type.navigationBars()) && windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0) max(insets.bottom - windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom, 0) else insets.bottom
            } else {
                // Hidden-keyboard height minus current height. For example, 2000 max and 1200 now
                // give 800, while equal heights give 0 (not visible).
                maxVisibleHeight - displayFrameHeight
            }
            val isKeyboardVisible = keyboardHeight > 0
            this.listener(KeyboardEvent(id, isKeyboardVisible, keyboardHeight, rect.bottom))
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        if (!isShowing) {
            // showAtLocation needs a window token; without one the popup is not shown.
            if (rootView.windowToken != null) {
                setBackgroundDrawable(ColorDrawable(0))
                showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        dismiss()
    }
}
