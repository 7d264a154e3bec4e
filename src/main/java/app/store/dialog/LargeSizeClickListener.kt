/*
 * Handles a tap on the large-size option. It sets the shared isChosen4x4 flag to true, which the
 * dialog's title click handler reads later, and moves the highlight from the small icon and text
 * to the large ones.
 */
package app.store.dialog

import android.view.View
import app.core.getColorCompat
import kotlin.jvm.internal.Ref
import locket.live.R
import locket.live.databinding.DialogWidgetChooseSizeBinding

class LargeSizeClickListener(
    private val isChosen4x4: Ref.BooleanRef,
    private val binding: DialogWidgetChooseSizeBinding,
    private val dialog: WidgetChooseSizeDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        isChosen4x4.element = true

        binding.sizeIcon.setBackgroundResource(R.drawable.ic_small_with_no_border)
        view.setBackgroundResource(2131230997)

        dialog.context.apply {
            binding.mediumText.setTextColor(getColorCompat(this, R.color.color_F27575))
            binding.smallText.setTextColor(getColorCompat(this, R.color.color_222222))
        }
    }
}
