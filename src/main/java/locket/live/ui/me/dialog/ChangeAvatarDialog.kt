/*
 * Shows a bottom sheet with camera and gallery options for changing the avatar, and passes each
 * tap to a callback the caller sets. The layout is inflated when the dialog is constructed. The
 * window styling, sheet behaviour and click wiring happen in onCreate.
 */
package locket.live.ui.me.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import app.core.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R
import locket.live.databinding.DialogChangeAvatarBinding
import locket.live.ui.login.BottomSheetShowListener

class ChangeAvatarDialog(context: Context) : BottomSheetDialog(context, R.style.TransparentDialog) {

    private val binding: DialogChangeAvatarBinding

    /**
     * Read at click time, so it may be set before or after show. While it is null the tap does
     * nothing, and these listeners never dismiss the dialog.
     */
    var cameraCallback: ((View) -> Unit)? = null
    var galleryCallback: ((View) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.dialog_change_avatar, null, false)
        binding = DialogChangeAvatarBinding.bind(root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.let {
            val controller = WindowCompat.getInsetsController(it, it.decorView)
            // Light bar appearance means dark bar icons, so the icons are dark in day mode and
            // light in night mode.
            controller.isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(it.context)
            controller.isAppearanceLightStatusBars = !ActivityUtils.isNightMode(it.context)
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        val windowLayoutParam = window?.attributes
        windowLayoutParam?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowLayoutParam?.gravity = Gravity.BOTTOM
        window?.attributes = windowLayoutParam
        setOnShowListener(BottomSheetShowListener(this, 1))
        behavior.isDraggable = true
        binding.cameraOption.setOnClickListener { cameraCallback?.invoke(it) }
        binding.galleryOption.setOnClickListener { galleryCallback?.invoke(it) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
