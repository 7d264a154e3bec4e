/*
 * Lists the twenty filter types as thumbnail rows, in the order given by indexByType, and draws
 * each row's label, rounded icon and a selection marker for the row whose position equals
 * selectedPosition.
 */
package locket.live.ui.photo.edit.painter.filter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.photo.adjust.AdjustFilterUtils
import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType.*
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import app.core.getDimensionPixelSizeCompat

class FilterAdapter : BaseQuickAdapter<MagiFilterType, BaseViewHolder>(R.layout.item_list_filter, null) {
  
  /**
   * mapOf keeps insertion order, so the keys fill the list in this order and each value equals
   * that type's row position, for example SEPIA sits at row 14.
   */
  val indexByType = mapOf(
      ORIGINAL to 0,
      AUTO_FIX to 1,
      BRIGHTNESS to 2,
      CONTRAST to 3,
      DOCUMENTARY to 4,
      DUO_TONE to 5,
      FILL_LIGHT to 6,
      FISH_EYE to 7,
      GRAIN to 8,
      GRAY_SCALE to 9,
      LOMISH to 10,
      NEGATIVE to 11,
      POSTERIZE to 12,
      SATURATE to 13,
      SEPIA to 14,
      SHARPEN to 15,
      TEMPRATURE to 16,
      TINT to 17,
      VIGNETTE to 18,
      CROSS_PROCESS to 19
  )
  
  /**
   * Pixel radius passed to RoundedCorners for every thumbnail.
   */
  val cornerRadius = getDimensionPixelSizeCompat(2131166222)
  
  /**
   * -1 matches no row, so nothing is marked until a position is assigned, and rows show a change
   * only when they are rebound.
   */
  var selectedPosition = -1
  
  init {
      data.addAll(indexByType.keys)
  }
  
  public override fun convert(holder: BaseViewHolder,  item: MagiFilterType) {
      val position = holder.adapterPosition
      val isSelected = selectedPosition == position
      
      val vSelected = holder.getView<View>(R.id.viewSelection)
      val ivFilterThumb = holder.getView<ImageView>(R.id.imgFilterThumb)
      holder.setText(R.id.textFilterName, AdjustFilterUtils.getFilterLabel(item))
  
      // INVISIBLE rather than GONE keeps the marker's space, so every row keeps one size whether
      // it is selected or not.
      vSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
      // Load image
      val icon = AdjustFilterUtils.getIconRes(item)
      val context = LocketApplication.appContext
      Glide.with(context)
          .load(icon)
          .signature(ObjectKey(0L))
          .transform(CenterCrop(), RoundedCorners(cornerRadius))
          .set(GifOptions.DISABLE_ANIMATION, true)
          .into(ivFilterThumb)

  }
}
