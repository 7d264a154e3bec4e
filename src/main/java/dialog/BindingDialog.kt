package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import dialog2.DialogHandle

/**
 * A dialog whose content is the binding from createBinding, set in onCreate. As a DialogHandle it
 * can wait in DialogManager's queue.
 */
abstract class BindingDialog<T : ViewBinding>(context: Context?) : Dialog(context), DialogHandle {
    lateinit var binding: T

    abstract fun createBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
    }

    /**
     * Centred, full width, wrapping its height, over a transparent window background.
     */
    open fun setupWindow() {
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun release() {
        dismiss()
    }

    /** Dismisses only while showing, so a dialog already closed is left alone. */
    fun tryDismiss() {
        if (isShowing) dismiss()
    }
}
