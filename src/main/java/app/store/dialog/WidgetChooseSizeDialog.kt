/*
 * Dialog for choosing a widget size, small or large. One BooleanRef, created in onCreate, is
 * shared by the two size listeners, which write it, and by the title's ClickHandler, which reads
 * it when tapped. setupWindow pads the window and sends cancellation to DialogCancelListener.
 */
package app.store.dialog

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.core.getColorCompat
import app.core.getDimensionPixelSizeCompat
import app.clicks.RoutedDialogClickListener
import dialog.BindingDialog
import kotlin.jvm.internal.Ref
import locket.live.R
import locket.live.databinding.DialogWidgetChooseSizeBinding
import locket.live.ui.dialog.DialogCancelListener
import locket.live.ui.friends.relationPage.ClickHandler
import locket.live.ui.store.model.IStoreItem

class WidgetChooseSizeDialog(
    context: Context,
    val storeItem: IStoreItem,
    val listener: WidgetSizeListener,
) : BindingDialog<ViewBinding>(context) {

    interface WidgetSizeListener {
        fun onSelectSmall()
        fun onSelectLarge()
        fun onDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        val binding = binding as DialogWidgetChooseSizeBinding
        storeItem.buyState
        storeItem.uniqueId
        // The flag starts false, so small is the preselected size, and the three lines below draw
        // the same state that SmallSizeClickListener would.
        val isChosen4x4 = Ref.BooleanRef()

        binding.sizeIcon.setBackgroundResource(R.drawable.border_size_icon)
        binding.largeIcon.setBackgroundResource(R.drawable.ic_large_with_no_border)
        binding.smallText.setTextColor(getColorCompat(context, R.color.color_F27575))

        binding.sizeIcon.setOnClickListener(SmallSizeClickListener(isChosen4x4, binding, this))
        binding.largeIcon.setOnClickListener(LargeSizeClickListener(isChosen4x4, binding, this))
        // The handler receives the ref rather than its value, so it sees whichever size was tapped
        // last.
        binding.titleText.setOnClickListener(ClickHandler(3, isChosen4x4, this))
        binding.actionText.setOnClickListener(RoutedDialogClickListener(this, 10))
    }

    override fun createBinding(): ViewBinding {
        return DialogWidgetChooseSizeBinding.inflate(layoutInflater)
    }

    override fun setupWindow() {
        super.setupWindow()

        val padding = getDimensionPixelSizeCompat(R.dimen.dp24)
        window?.decorView?.setPadding(padding, 0, padding, 0)
        // Outside taps cancel the dialog and so reach DialogCancelListener.
        setCanceledOnTouchOutside(true)
        setOnCancelListener(DialogCancelListener(this, 1))
    }

    companion object {
        const val defaultFlag = 0
    }

}
