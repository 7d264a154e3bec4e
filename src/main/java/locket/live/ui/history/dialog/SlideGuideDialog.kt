/*
 * Full-screen guide dialog whose display state is stored in AppPrefs under "has_show_slide_guide".
 * show() sets the flag to true and wires the guide text so that a tap calls release(). release()
 * cancels the dialog and sets the same flag back to false. setupWindow, run from onCreate,
 * stretches the window over the whole screen and tints the status bar. Outside touches are
 * ignored, so the guide text is the only way out that this class wires.
 */
package locket.live.ui.history.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import dialog.LifecycleBindingDialog
import locket.live.R
import locket.live.databinding.LayoutSlideGuideBinding
import history.likes.LikePrefs
import app.core.getColorCompat
import prefs.AppPrefs

class SlideGuideDialog(context: Context, lifecycle: Lifecycle) : LifecycleBindingDialog(context, lifecycle) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Cancels before the preference write. The core-ktx edit block commits with apply by default,
     * so the write finishes asynchronously.
     */
    override fun release() {
        cancel()
        AppPrefs.prefs.edit {
            putBoolean("has_show_slide_guide", false)
        }
    }

    override fun createBinding(): ViewBinding =
        LayoutSlideGuideBinding.inflate(LayoutInflater.from(context), null, false)

    override fun setupWindow() {
        window?.setGravity(Gravity.CENTER)
        // The attributes object is changed and then assigned back, so the window applies the
        // MATCH_PARENT size.
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.decorView?.setPadding(0, 0, 0, 0)

        // statusBarColor takes effect only when the window draws system bar backgrounds and the
        // translucent-status flag is cleared, so both flag changes must come before the color.
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = getColorCompat(it.context, R.color.black_40)
        }

        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
    }

    /**
     * super.show() creates the dialog on its first call, which runs onCreate, so the binding
     * exists before the click listener is attached below. Each show assigns the listener again.
     */
    override fun show() {
        super.show()
        AppPrefs.prefs.edit {
            putBoolean("has_show_slide_guide", true)
        }
        (binding as LayoutSlideGuideBinding).guideText.setOnClickListener {
            release()
        }
    }
}
