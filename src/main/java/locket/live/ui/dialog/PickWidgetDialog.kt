/*
 * Shows a store item in a dialog from which the user can apply it, open its details or close it.
 * onCreate fills the tag and the icon from the item. An item whose uniqueId is -1 counts as
 * purchased: it gets the check tag and a bundled image, while any other item's tag follows its
 * buyState and its icon loads from iconUrl. Apply goes through ClickHandler type 0, which
 * dismisses, calls callback.apply() and logs an event; the detail row calls onDetail before
 * dismissing.
 */
package locket.live.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogPickWidgetBinding
import locket.live.ui.store.model.IStoreItem
import app.core.getString2
import app.core.loadUrlImage
import app.core.loadResourceImage

class PickWidgetDialog(
    context: Context,
    val storeItem: IStoreItem,
    val callback: PickWidgetActions
) : BindingDialog<ViewBinding>(context) {
    interface PickWidgetActions {
        fun apply()
        fun onDetail()
    }

    override fun createBinding(): ViewBinding {
        return DialogPickWidgetBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        // Tapping outside closes the dialog without calling either callback.
        setCanceledOnTouchOutside(true)

        val item = storeItem!!
        val purchased = item.uniqueId == -1
        val state = item.buyState

        (binding as DialogPickWidgetBinding).run {
            tvTag.run {
                if (purchased) {
                    setBackgroundResource(R.drawable.ic_tag_check)
                    setText(R.string.active)
                } else {
                    when (state) {
                        // States 3 and 1 show a blank white tag, like any unlisted state; 2 shows
                        // the closed text and 4 coming soon. For example, uniqueId 7 with buyState
                        // 4 gives the black coming-soon tag.
                        3, 1 -> {
                            text = ""
                            setBackgroundResource(R.drawable.ic_tag_white)
                        }

                        2 -> {
                            text = getString2(R.string.boardcast_close)
                            setBackgroundResource(R.drawable.ic_tag_nomal)
                        }

                        4 -> {
                            text = getString2(R.string.coming_soon)
                            setBackgroundResource(R.drawable.ic_tag_black)
                        }

                        else -> {
                            setBackgroundResource(R.drawable.ic_tag_white)
                            text = ""
                        }
                    }
                }
            }
            if (purchased) {
                loadResourceImage(R.drawable.ic_background_30, 20, ivIcon)
            } else {
                loadUrlImage(item.iconUrl, ivIcon, 20)
            }
            actionText.setOnClickListener {
                dismiss()
            }
            titleText.setOnClickListener(ClickHandler(this@PickWidgetDialog, 0))
            subtitleText.setOnClickListener {
                callback.onDetail()
                dismiss()
            }
        }
    }
}
