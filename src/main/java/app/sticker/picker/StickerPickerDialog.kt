/*
 * Shows a bottom sheet with a grid of stickers and turns sticker operations into drawable stickers
 * on the edit panel. apply looks up a panel item by the operation's id and re-applies it if one
 * exists. Otherwise createPanelItem builds a DrawableSticker, attaches a StickerOperationCallback
 * and applies it to the panel, and apply then stores it under that id. bindView and setupViews
 * both cast the binding to DialogEmojiBinding, so they depend on the binding built by
 * inflateBinding. revert and setFullscreen do nothing.
 */
package app.sticker.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.comment2.CommentItemClickListener
import app.edit.EditView
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.databinding.DialogEmojiBinding
import locket.live.ui.photo.edit.base.BaseBottomDialog
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.painter.emoji.StickerAdapter
import locket.live.ui.photo.edit.painter.emoji.StickerOperation
import app.photo.sticker.DrawableSticker
import util.DimenUtils

class StickerPickerDialog(
    context: Context,
    iPanel: EditView
) :
    BaseBottomDialog<ViewBinding>(context, iPanel, false ) {

    val stickerAdapter = StickerAdapter()

    init{
        // Collapsed height of the sheet, given as 330 dp and converted to pixels for the screen's
        // density.
        bottomSheetDialog.behavior.peekHeight = DimenUtils.dpToPx(330)
    }

    override fun apply(operation: Operation) {
        if (operation is StickerOperation) {
            val panelItem = panel.getPanel(operation.id)
            // With no item stored under this id yet, a new sticker is built, refreshed and stored,
            // so a second apply with the same id takes the else branch and reuses it.
            if (panelItem == null) {
                val sticker = createPanelItem(operation)
                sticker.refresh(true)
                panel.setPanel(operation.id, sticker)
            } else {
                panel.applyOperation(panelItem)
            }
        }
    }

    override fun  inflateBinding(inflater: LayoutInflater): ViewBinding {
        val _root: View = inflater.inflate(R.layout.dialog_emoji, null, false)
        // emoji_list is required: if the inflated layout lacks it, this throws with the resource
        // name of the missing id.
        val emoji_list = ViewBindings.findChildViewById(_root, R.id.emoji_list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(_root.getResources().getResourceName(R.id.emoji_list)))
        return DialogEmojiBinding(_root as ConstraintLayout, emoji_list)
    }

    override fun bindView(binding: ViewBinding) {
        val _binding = binding as DialogEmojiBinding

        with(_binding) {
            // Stickers are laid out five per row.
            emojiList.layoutManager = GridLayoutManager(context, 5)
            val clickListener = CommentItemClickListener(this@StickerPickerDialog, 1)
            stickerAdapter.setOnItemClickListener(clickListener)
        }
    }

    override fun setFullscreen(isFullscreen: Boolean) {
    }

    override fun setupViews() {
        with(getBinding() as DialogEmojiBinding) {
            emojiList.adapter = stickerAdapter
        }
    }

    fun createPanelItem(operation: StickerOperation): DrawableSticker {
        AndroidUtils.logWithLevel("dev", "create: ", 4)
        val panelItem: DrawableSticker = panel.let {
            it.dismissDialog()
            // A model id with no icon registered in the adapter falls back to the default emoji
            // background drawable.
            val resourceId = stickerAdapter.stickerIcons.get(operation.stickerElement.stickerModel.id) ?: R.drawable.img_default_emojibg

            // Built from the operation's id and matrix, so the sticker takes the id and matrix
            // recorded in the operation.
            DrawableSticker(operation.id, resourceId, context, operation.stickerElement.matrix).apply {
                listener = StickerOperationCallback(this@StickerPickerDialog, operation)
                it.applyOperation(this)
            }
        }
        return panelItem
    }

    override fun revert(operation: Operation) {
    }
}
