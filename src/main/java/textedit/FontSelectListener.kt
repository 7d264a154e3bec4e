/*
 * Applies a tapped font at once: the row's numeric entry becomes the dialog's font resource and is
 * set as the input field's typeface.
 */
package textedit

import android.view.View
import app.core.getFontCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import locket.live.databinding.DialogTextBinding
import com.chad.library.adapter.base.listener.OnItemClickListener

class FontSelectListener(private val dialog: TextEditDialog): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        dialog.fontRes = (dialog.fontAdapter.data[position] as Number).toInt()
        (dialog.getBinding() as DialogTextBinding).inputField.typeface = getFontCompat(dialog.fontRes)
    }
}
