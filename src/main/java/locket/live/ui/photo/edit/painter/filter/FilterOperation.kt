/*
 * Parcelable edit operation that wraps a FilterElement with its id, type and view flag, plus a
 * pointOpId that defaults to -1.
 */
package locket.live.ui.photo.edit.painter.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import locket.live.ui.photo.edit.base.Operation

@Parcelize
data class FilterOperation(
    override var id: Int,
    override var type: Int,
    override var hasView: Boolean,
    var filterElement: FilterElement,
    override var pointOpId: Int = -1,
) : Operation, Parcelable
