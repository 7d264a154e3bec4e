/*
 * Handles a tap on the small-size option, mirroring LargeSizeClickListener. It clears the shared
 * isChosen4x4 flag, gives the tapped icon the bordered background and recolors the two labels so
 * only the small one is highlighted.
 */
package app.store.dialog

import android.view.View
import app.core.getColorCompat
import kotlin.jvm.internal.Ref
import locket.live.R
import locket.live.databinding.DialogWidgetChooseSizeBinding

class SmallSizeClickListener(
    private val isChosen4x4: Ref.BooleanRef,
    private val binding: DialogWidgetChooseSizeBinding,
    private val dialog: WidgetChooseSizeDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        isChosen4x4.element = false
        view.setBackgroundResource(R.drawable.border_size_icon)
        binding.largeIcon.setBackgroundResource(R.drawable.ic_large_with_no_border)

        dialog.context.apply {
            binding.smallText.setTextColor(getColorCompat(this, R.color.color_F27575))
            binding.mediumText.setTextColor(getColorCompat(this, R.color.color_222222))
        }
    }
}
