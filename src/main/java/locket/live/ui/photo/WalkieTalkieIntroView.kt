/*
 * Intro prompt for walkie-talkie, hosted in a ContentOverlayDialog through DialogHandle. A toggle
 * switches letGo, which sets the action button's label. In letGo mode, when online, the action
 * posts timeoutTask to show a spinner after one second and launches UpdateFunctionFlagCoroutine
 * with an IntroFlagAction. While the spinner state is on, busy turns dismiss into a no-op until
 * stopLoading clears it. show and release store in SendPrefs whether the prompt is shown.
 */
package locket.live.ui.photo

import android.content.DialogInterface
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.send.SendPrefs
import dialog2.DialogHandle
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import locket.live.R
import locket.live.base.dialog.BaseLifecycle
import util.DimenUtils
import app.core.showToast
import app.core.getString2
import app.core.setClickListener
import app.core.postToParent

class WalkieTalkieIntroView(val activity: FragmentActivity, val fragment: SquareCaptureFragment) : FrameLayout(activity), DialogHandle {

    val dialog: ContentOverlayDialog = ContentOverlayDialog(activity)
    /**
     * True while the spinner state is on. dismiss checks it so the dialog cannot close
     * mid-request.
     */
    private var busy = false
    var letGo = true
    private val actionButton: TextView
    private val openButton: ImageView
    private val loadingView: ImageView
    /**
     * Created on the first startLoading without synchronization, so only the UI thread should
     * touch it. It spins 360 degrees about the view's centre every 1000 ms and repeats forever.
     */
    private val rotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = Animation.INFINITE
        }
    }

    // Shows the loading spinner when the request takes longer than a second.
    val timeoutTask: Runnable = Runnable { startLoading(this) }
    /**
     * Starts as the no-op EmptyLetGoAction.
     */
    var letGoListener: () -> Unit

    init {
        letGoListener = EmptyLetGoAction
        letGo = true
        val root = View.inflate(activity, 2131558506, this)
        val closeView = root.findViewById<View>(R.id.iv_close)
        val cancelView = root.findViewById<View>(R.id.cancelView)
        actionButton = root.findViewById(R.id.register_btn)
        openButton = root.findViewById(R.id.open_btn)
        loadingView = root.findViewById(R.id.loadingView)
        refreshState()
        cancelView.setClickListener {
            dismiss()
            UserPropertyTracker.logEvent("walkietalkie_intro_click", "type", "cancel")
        }
        closeView.setClickListener {
            dismiss()
            UserPropertyTracker.logEvent("walkietalkie_intro_click", "type", "cancel")
        }
        postToParent(DimenUtils.dpToPx(20), openButton)
        // Flips the mode, and the selected state and label follow it. From letGo true, a tap
        // unselects the button and shows the label used when letGo is false.
        openButton.setClickListener {
            letGo = !letGo
            openButton.isSelected = letGo
            if (letGo) {
                actionButton.text = getString2(2131952026)
            } else {
                actionButton.text = getString2(2131951996)
            }
        }
        actionButton.setClickListener {
            UserPropertyTracker.logEvent("walkietalkie_intro_click", "type", if (letGo) "letsgo" else "gotit")
            // Only letGo mode uses the network. Without a connection a toast is shown and the
            // prompt stays open. The other mode simply dismisses.
            if (letGo) {
                val letGoAction = IntroFlagAction(this)
                if (NetworkUtils.checkNetwork(context, false)) {
                    postDelayed(timeoutTask, 1000L)
                    AppCoroutineScope.launch(block = UpdateFunctionFlagCoroutine(this, letGoAction))
                } else {
                    showToast(R.string.noInternetErr, 0)
                }
            } else {
                dismiss()
            }
        }
        WalkieTalkieLifecycle(activity.lifecycle)
    }

    override fun release() {
        dismiss()
        SendPrefs.setWalkieTalkieStatusShown(false)
    }

    /**
     * Matches the label and toggle to letGo and hides the spinner view. It leaves busy and
     * clickability alone; stopLoading restores those.
     */
    fun refreshState() {
        if (letGo) {
            actionButton.text = getString2(2131952026)
        } else {
            actionButton.text = getString2(2131951996)
        }
        openButton.isSelected = letGo
        loadingView.visibility = View.GONE
    }

    /** Leaves the loading state startLoading entered, so the action and dismiss work again. */
    fun stopLoading() {
        busy = false
        actionButton.isClickable = true
        loadingView.clearAnimation()
        refreshState()
    }

    override fun dismiss() {
        if (!busy) {
            dialog.dismiss()
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(listener)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        dialog.setOnShowListener(listener)
    }

    /**
     * Resets to letGo mode on every show, so a previous toggle is not carried over.
     */
    override fun show() {
        letGo = true
        refreshState()
        SendPrefs.setWalkieTalkieStatusShown(true)
        dialog.attachContent(this)
    }

    object EmptyLetGoAction : () -> Unit {
        override fun invoke() = Unit
    }

    companion object {
        @JvmStatic
        fun startLoading(intro: WalkieTalkieIntroView) {
            // Blanks the label and disables clicks so the action cannot be sent twice while the
            // request runs.
            intro.busy = true
            intro.actionButton.text = ""
            intro.actionButton.isClickable = false
            intro.loadingView.visibility = View.VISIBLE
            intro.loadingView.startAnimation(intro.rotateAnimation)
        }
    }

    inner class WalkieTalkieLifecycle(lifecycle: Lifecycle) : BaseLifecycle(lifecycle) {
        override fun onDestroyed() {
            // Skipped while busy, because dismiss checks that flag.
            dismiss()
        }

        override fun onResumed() = Unit

        override fun onPaused() = Unit
    }
}
