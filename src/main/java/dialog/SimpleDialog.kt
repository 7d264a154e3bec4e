package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import locket.live.databinding.DialogBaseSimpleBinding

/**
 * Title, message and up to two buttons. A text or button whose resource id is 0 stays hidden;
 * titleText, when set, is shown instead of titleResId. The confirm button runs
 * secondaryClickListener and the cancel button primaryClickListener; both then dismiss.
 */
class SimpleDialog(context: Context) : Dialog(context) {
    var titleResId = 0
    var titleText: CharSequence? = null
    var bodyResId = 0
    var confirmResId = 0
    var cancelResId = 0
    var primaryClickListener: View.OnClickListener? = null
    var secondaryClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.titleText.apply {
            when {
                titleText != null -> text = titleText
                titleResId != 0 -> setText(titleResId)
                else -> visibility = View.GONE
            }
        }
        binding.messageText.apply { if (bodyResId != 0) setText(bodyResId) else visibility = View.GONE }
        binding.positiveButton.apply {
            if (confirmResId != 0) setText(confirmResId) else visibility = View.GONE
            setOnClickListener { secondaryClickListener?.onClick(it); dismiss() }
        }
        binding.negativeButton.apply {
            if (cancelResId != 0) setText(cancelResId) else visibility = View.GONE
            setOnClickListener { primaryClickListener?.onClick(it); dismiss() }
        }
    }
}
