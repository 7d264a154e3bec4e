/*
 * Feeds the emoji grid. At construction it looks up drawables named emoji_1 through emoji_78 by
 * name and stores their resource ids as the adapter's data. Each bound cell then loads its id
 * through Glide, scaled to a 40 dp square image.
 */
package locket.live.ui.photo.status

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.core.ActivityUtils
import locket.live.LocketApplication
import locket.live.R
import util.DimenUtils

class StatusEmojiAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId = R.layout.emoji_item, data = null) {


    init {

        val emojiDrawables = (1..78).map {
            ActivityUtils.getDrawableResId(LocketApplication.appContext, "emoji_$it")
        }


        data.addAll(emojiDrawables)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val dimenUtils = DimenUtils.dpToPx(40)
        Glide.with(context).load(item).override(
            dimenUtils, dimenUtils
        ).into(holder.getView<ImageView>(R.id.img_background))
    }
}
