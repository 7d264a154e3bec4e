/*
 * Confirmation dialog whose delete label depends on forSelf. Clicks from the cancel and extra
 * buttons are routed through onClick. Cancel only dismisses. Extra first forwards the click to the
 * optional clickListener and then dismisses. Touching outside cancels the dialog.
 */
package locket.live.ui.history.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogPhotoDelBinding

class PhotoDelDialog(
        context: Context,
        private val forSelf: Boolean
) : BindingDialog<ViewBinding>(context), View.OnClickListener {

    var clickListener: View.OnClickListener? = null

    /**
     * onCreate casts binding to DialogPhotoDelBinding, so this must keep returning that type or
     * the cast throws ClassCastException.
     */
    override fun createBinding(): ViewBinding =
            DialogPhotoDelBinding.inflate(LayoutInflater.from(context), null, false)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_button -> {
                dismiss()
            }

            // A null clickListener makes this button just dismiss the dialog; the listener runs
            // before dismiss, so it still sees the dialog open.
            R.id.extra_button -> {
                clickListener?.onClick(v)
                dismiss()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setCanceledOnTouchOutside(true)

        (binding as DialogPhotoDelBinding).run {
            // forSelf only picks this label. deleteButton gets no click listener here, so only
            // cancel_button and extra_button ever reach onClick.
            deleteButton.setText(
                    if (forSelf)
                        R.string.photo_del_self
                    else
                        R.string.photo_del_others
            )
            cancelButton.setOnClickListener(this@PhotoDelDialog)
            extraButton.setOnClickListener(this@PhotoDelDialog)
        }
        // Cancellation, for example by the outside touch enabled above, goes to this listener as
        // well as dismissing.
        setOnCancelListener(DismissCancelListener(this))
    }
}
