package locket.live.ui.photo

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * Plays the video about to be sent, with the standard player controls.
 */
open class CustomVideoPlayerForSend(context: Context, attrs: AttributeSet?) : JzvdStd(context, attrs)
