package textedit

import android.view.View
import app.core.getFontCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import listener.ItemClickListener
import locket.live.databinding.DialogTextBinding

class FontSelectListener(private val dialog: TextEditDialog): ItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Font adapter items are font resource ids; fontRes keeps the choice so submit stores it.
        dialog.fontRes = (dialog.fontAdapter.data[position] as Number).toInt()
        (dialog.getBinding() as DialogTextBinding).inputField.typeface = getFontCompat(dialog.fontRes)
    }
}
