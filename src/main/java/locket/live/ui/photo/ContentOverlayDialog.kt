/*
 * Builds a full-screen overlay that is a FrameLayout acting as a DialogInterface. It starts parked
 * off-screen; attachContent moves a caller's view into its container, adds the layer to the
 * current activity's content root and slides it up. While attached, it follows keyboard events
 * from a shared bus. dismiss stops following them, notifies the dismiss listener, then either
 * slides the layer down or removes it at once, depending on the last keyboard state, and resets
 * the window bar colors.
 */
package locket.live.ui.photo

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.core.AnimatorAdapter
import app.core.DialogListeners
import app.keyboard.KeyboardEvent
import locket.live.R
import locket.live.utils.SharedFlowBus
import app.core.SystemBarUtil
import app.core.getColorCompat
import app.core.getScreenHeight
import app.core.hideKeyboardForView
import app.core.ActivityUtils
import lifecycle.ActivityHolder

class ContentOverlayDialog(val activity: FragmentActivity) : FrameLayout(activity), DialogInterface {

    val listeners = DialogListeners()
    /**
     * Because a root is passed, the layout's children are attached to this overlay and the call
     * returns this overlay itself, so moving contentView moves the whole layer.
     */
    val contentView: View = View.inflate(
        /* context = */ activity,
        /* resource = */ R.layout.screen_content_overlay,
        /* root = */ this /* this is FrameLayout  */
    )

    val backdrop: View
    private val container: FrameLayout
    /**
     * True until a keyboard event reports the keyboard shown; dismiss uses it to choose between
     * sliding out and immediate removal.
     */
    private var animated=true
    /**
     * Holds the unsubscribe action for the current keyboard observer, or null when none is
     * registered.
     */
    private var removeKeyboardObserver: (() -> Unit)? = null

    init {
        // Starts one screen height down and hidden so the first attachContent can slide it up to y
        // 0.
        contentView.y = getScreenHeight().toFloat()
        contentView.visibility = GONE
        backdrop = contentView.findViewById<View>(R.id.backdrop).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        container = contentView.findViewById(R.id.container) as FrameLayout
    }

    fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        listeners.onShowListener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        listeners.onDismissListener = listener
    }

    /**
     * The layer is added only when ActivityHolder holds a live activity; otherwise the content is
     * still moved into the container and the observer is still registered.
     */
    fun attachContent(realView: View) {
        // remove from current parent
        (realView.parent as? ViewGroup)?.removeView(realView)
        // add into container in dialog UI
        container.addView(realView)
        // dialog layer
        contentView.also {
            (it.parent as? ViewGroup)?.removeView(it)
            // root is content anchor of activity
            val rootView = ActivityHolder.activityRef?.get()
                ?.findViewById<FrameLayout>(android.R.id.content)
            rootView?.addView(it)
            // prepare for animation
            it.visibility = VISIBLE
            // Slides from the parked offset to the top; ShowAnimationEndListener receives the end
            // of this slide.
            it.animate()
                .y(0f)
                .setListener(ShowAnimationEndListener(this))
        }

        val bus = SharedFlowBus.asLiveData(KeyboardEvent::class.java)
        // Drops the observer from an earlier attachContent call, so repeated calls keep a single
        // subscription.
        removeKeyboardObserver?.invoke()
        val keyboardObserver = Observer<KeyboardEvent> {
            // For example, keyboard shown gives animated false, and a dismiss at that moment skips
            // the slide-out.
            animated=!it.isKeyboardShowed
        }
        // observeForever is not tied to a lifecycle, so the observer stays until dismiss or the
        // next attachContent removes it.
        bus.observeForever(keyboardObserver)
        removeKeyboardObserver = { bus.removeObserver(keyboardObserver) }
    }

    override fun cancel() {
        dismiss()
    }

    @Suppress("DEPRECATION")
    override fun dismiss() {
        // Hides the keyboard first; the dismiss listener then runs while the layer is still
        // attached.
        this.hideKeyboardForView()
        // invoke listener
        listeners.onDismissListener?.onDismiss(this)
        // Unsubscribes before branching, so no keyboard event can change animated during the
        // slide-out.
        removeKeyboardObserver?.invoke()
        removeKeyboardObserver = null

        // Only the slide-out resets the system bar color and clears the backdrop; the immediate
        // branch just detaches the layer.
        if(animated) {
            SystemBarUtil.setBarColor(activity, R.color.locketBgColor)
            backdrop.setBackgroundColor(Color.TRANSPARENT)
            contentView
                .animate()
                .y(getScreenHeight().toFloat())
                .setListener(object : AnimatorAdapter() {
                    // The animated path removes contentView from its parent once the slide
                    // ends.
                    override fun onAnimationEnd(animation: Animator) {
                        (contentView.parent as? ViewGroup)?.removeView(contentView)
                    }
                })
        } else {
            (contentView.parent as? ViewGroup)?.removeView(contentView)
        }
        // This runs after either branch and restores the navigation bar color. Bar icons go
        // light-appearance when the activity is not in night mode.
        activity.window.apply {
            navigationBarColor = getColorCompat(context, R.color.locketBgColor)

            /**
             * handle light/dark mode => use color icon
             */
            WindowCompat.getInsetsController(this, decorView)
                .apply {
                    isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(context)
                    isAppearanceLightStatusBars = !ActivityUtils.isNightMode(context)
                }
        }
    }


}
