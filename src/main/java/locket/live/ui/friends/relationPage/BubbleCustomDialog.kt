package locket.live.ui.friends.relationPage

import android.content.Context
import com.xujiaji.happybubble.BubbleDialog

/**
 * Base of the app's guide bubbles.
 */
open class BubbleCustomDialog(context: Context) : BubbleDialog(context)
