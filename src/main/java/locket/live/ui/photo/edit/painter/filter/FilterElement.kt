/*
 * Parcelable edit element that holds one chosen filter type, with ORIGINAL as the default.
 */
package locket.live.ui.photo.edit.painter.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType

@Parcelize
data class FilterElement(
  val filterType: MagiFilterType = MagiFilterType.ORIGINAL
) : IElement, Parcelable
