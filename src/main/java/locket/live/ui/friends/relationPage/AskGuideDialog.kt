/*
 * Shows a one-time guide bubble for the ask/invite button and announces when that bubble closes.
 * The init block inflates the ask_pic_guide layout and wraps it in a white rounded BubbleLayout
 * placed below its anchor. The bubble spans the full width, uses a transparent background and does
 * not dim the screen. Every close goes through the overridden dismiss, which posts a
 * ShowAskPicGuideEvent on SharedFlowBus before the dialog closes.
 */
package locket.live.ui.friends.relationPage

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.xujiaji.happybubble.BubbleDialog.Position
import com.xujiaji.happybubble.BubbleLayout
import app.core.ShareHelper
import locket.live.R
import locket.live.utils.SharedFlowBus
import app.core.getColorCompat
import app.core.setClickListener

class AskGuideDialog(context: Context) :
    BubbleCustomDialog(context), View.OnClickListener {

    init {
        // Clears the dim flag so the page behind the bubble stays fully visible.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val view = LayoutInflater.from(context).inflate(R.layout.ask_pic_guide, null)
        val closeView = view.findViewById<View>(R.id.ok)
        // The ok view calls the overridden dismiss, so closing by button also emits the guide
        // event.
        closeView.setClickListener {
            dismiss()
        }
        // Every size is given in dp and converted with dpToPx, so the pointer, shadow and corner
        // radius scale with screen density.
        val roundLOokBubbleLayout = BubbleLayout(context).apply {
            setBubbleColor(getColorCompat(context, R.color.color_ffffff_enable))
            setShadowColor(Color.parseColor("#33000000"))
            setLookLength(ShareHelper.dpToPx(context, 19f))
            setLookWidth(ShareHelper.dpToPx(context, 19f))
            setShadowRadius(ShareHelper.dpToPx(context, 30f))
            setBubbleRadius(ShareHelper.dpToPx(context, 20f))
            setShadowX(0)
        }
        // A negative offset of 5dp, converted to pixels, shifts the bubble vertically.
        val offset = ShareHelper.dpToPx(context, -5f)
        offsetY = offset
        layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT
        layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutMargin = 0
        bubbleLayout = roundLOokBubbleLayout
        //这个地方将其展示在图标的下方
        val positions = arrayOf(Position.BOTTOM)
        val position = positions[0]
        if (position != null) {
            bubblePosition = position
        } else {
            bubblePositions = positions
        }
        bubbleView = view
        transParentBackground = true
        // With this off, back press and outside touches do not close the bubble, so it closes only
        // through the ok view or an outside dismiss call.
        setCancelable(false)
    }

    override fun dismiss() {
        // tryEmit never suspends; if the flow cannot take the event, the event is dropped. An
        // exception from either call is caught and printed, and if tryEmit throws, super.dismiss
        // is skipped.
        try {
            SharedFlowBus.getFlow(ShowAskPicGuideEvent::class.java).tryEmit(ShowAskPicGuideEvent())
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
    }
}
