/*
 * Shows a centered ask-share dialog. Its list adapter is created with the dialog, so callers can
 * fill it independently of showing. onCreate reads the save listener, attaches the list and sets
 * cancel handling: a touch outside cancels the dialog, and DialogCancelListener in default mode
 * then dismisses it.
 */
package locket.live.ui.photo

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.clicks.RoutedClickListener
import dialog.BindingDialog
import locket.live.databinding.DialogAskShareBinding
import util.DimenUtils

class AskShareDialog(context: Context) : BindingDialog<ViewBinding>(context) {

    val adapter = AskShareAdapter()

    /**
     * Set this before the dialog is first created; onCreate reads it once, so later assignments
     * never reach the title.
     */
    var onSaveClickListener: View.OnClickListener? = null

    override fun createBinding(): ViewBinding {
        return DialogAskShareBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.CENTER)
        window?.decorView?.setPadding(DimenUtils.dpToPx(16), 0, DimenUtils.dpToPx(16), 0)
        // Copied to a local so the null check and the assignment use the same value.
        val clickListener =onSaveClickListener
        (binding as DialogAskShareBinding).titleText.run {
            if(clickListener!=null){
                setOnClickListener(clickListener)
            }
        }
        (binding as DialogAskShareBinding).shareList.run {
            adapter=this@AskShareDialog.adapter
            // Caps the list at 220 dp so long lists scroll inside the dialog instead of growing
            // it.
            setMaxHeight(DimenUtils.dpToPx(220))
            layoutManager = LinearLayoutManager(this@AskShareDialog.context)
        }
        (binding as DialogAskShareBinding).iconImage.setOnClickListener(RoutedClickListener(this, 4))
        // DEFAULT_MODE makes DialogCancelListener treat the owner as an AskShareDialog and dismiss
        // it.
        setOnCancelListener(DialogCancelListener(this, DEFAULT_MODE))
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
