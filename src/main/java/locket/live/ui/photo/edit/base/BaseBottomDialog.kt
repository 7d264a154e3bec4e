/*
 * Shows a subclass-supplied view binding inside a bottom sheet for an edit panel. restoreState
 * reads a PainterData under "arg_data" and sets hasData from it. It then inflates and binds the
 * views once, on first use, makes them the sheet's content, lets the subclass set them up, and
 * shows the sheet. When the sheet is created it removes the dim, colours the navigation bar and
 * registers cancel and dismiss listeners with this handler. onPrepare runs each time the sheet's
 * window is attached.
 */
package locket.live.ui.photo.edit.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import app.core.ActivityUtils
import app.core.getColorCompat
import app.edit.EditView
import app.edit.handler.EditOperationHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog2.DismissListener
import locket.live.R
import locket.live.ui.history.preview.DialogCancelListener
import locket.live.ui.photo.edit.IElement

abstract class BaseBottomDialog<T : ViewBinding>(
    val context: Context,
    iPanel: EditView,
    var hasData: Boolean,
) : EditOperationHandler<IElement, Operation>(iPanel) {

    /**
     * Dialog.onCreate runs once, when the dialog is first created by show(), so the window setup
     * and listeners below are applied a single time, not on every showing.
     */
    val bottomSheetDialog: BottomSheetDialog =
        object : BottomSheetDialog(context, R.style.BottomSheetDialogCustom) {

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val window = window
                if (window != null) {
                    // A dim amount of 0 leaves the editor behind the sheet undarkened.
                    window.setDimAmount(0F)
                    val ctx = window.context
                    window.navigationBarColor = getColorCompat(ctx, R.color.bottom_dialog)
                    val insetsController =
                        WindowCompat.getInsetsController(window, window.decorView)
                    // In day mode the bars are flagged light, so the system draws dark icons on
                    // them; in night mode the flag is cleared and light icons are used.
                    insetsController.isAppearanceLightNavigationBars =
                        !ActivityUtils.isNightMode(window.context)
                    insetsController.isAppearanceLightStatusBars =
                        !ActivityUtils.isNightMode(window.context)
                }

                setOnCancelListener(
                    DialogCancelListener(
                        this@BaseBottomDialog,
                        1,
                    ),
                )
                setOnDismissListener(DismissListener(this@BaseBottomDialog, 1))
            }

            // Each showing attaches the sheet's window after the panel's restoreState has run.
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                onPrepare()
            }
        }

    /**
     * Inflation and bindView run only on the first getBinding call, so repeated restoreState calls
     * reuse the same views.
     */
    val bindingLazy: Lazy<T> = lazy {
        val inflater = LayoutInflater.from(context)
        val root = inflateBinding(inflater)
        bindView(root)
        root
    }

    /**
     * Null when the bundle is null or has no "arg_data" entry.
     */
    var painterData: PainterData? = null

    /**
     * The constructor's hasData is overwritten here from the bundle. The binding must exist before
     * setContentView, and setupViews runs before show so views are configured when the sheet
     * appears.
     */
    override fun restoreState(bundle: Bundle?) {
        this.painterData = bundle?.getParcelable("arg_data")
        this.hasData = painterData != null
        val root = getBinding().root
        bottomSheetDialog.setContentView(root)
        setupViews()
        bottomSheetDialog.show()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun bindView(binding: T)

    abstract fun setupViews()

    /**
     * The first call triggers inflateBinding and then bindView.
     */
    fun getBinding(): T = bindingLazy.value

    open fun onPrepare() {
    }

    open fun setDarkMode(isDarkMode: Boolean) {
    }

    abstract fun setFullscreen(isFullScreen: Boolean)

    /**
     * Dismissing a shown sheet invokes the DismissListener installed in onCreate.
     */
    fun dismissDialog() {
        bottomSheetDialog.dismiss()
    }
}
