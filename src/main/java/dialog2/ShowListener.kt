package dialog2

import android.content.DialogInterface
import app.core.SimpleMessageDialog
import locket.live.databinding.DialogBaseSimpleBinding

/**
 * Type 1: caps a SimpleMessageDialog's text and button at half the dialog width once it is laid
 * out, as LoginExpiredDialog does.
 */
class ShowListener(private val target: Any, private val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        if (type == 1) {
            val binding = (target as SimpleMessageDialog).binding as DialogBaseSimpleBinding
            val maxWidth = binding.root.width / 2
            binding.contentText.maxWidth = maxWidth
            binding.positiveButton.maxWidth = maxWidth
        }
    }
}
