/*
 * Edit-history Operation that records one BrushElement together with its id, type, hasView flag
 * and pointOpId, and can be parcelled. Fields are written and read in one fixed order, with the
 * element nested inline between hasView and pointOpId.
 */
package locket.live.ui.photo.edit.painter.brush

import android.os.Parcel
import android.os.Parcelable

import locket.live.ui.photo.edit.base.Operation

data class BrushOperation(
    override var id: Int, override var type: Int, override var hasView: Boolean,
    var brushElement: BrushElement, override var pointOpId: Int = -1
) : Operation, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushOperation> = object : Parcelable.Creator<BrushOperation> {
            // Reads id, type, hasView, the nested element and pointOpId in the order writeToParcel
            // writes them. Changing one side without the other misreads every later field.
            override fun createFromParcel(parcel: Parcel): BrushOperation {
                return BrushOperation(
                    id = parcel.readInt(),
                    type = parcel.readInt(),
                    hasView = parcel.readInt() != 0,
                    brushElement = BrushElement.CREATOR.createFromParcel(parcel),
                    pointOpId = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BrushOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(type)
        out.writeInt(if (hasView) 1 else 0)
        brushElement.writeToParcel(out, flags)
        out.writeInt(pointOpId)

    }

    override fun toString(): String {
        return StringBuilder("BrushOperation(id=").append(id).append(", type=").append(type).append(", hasView=").append(hasView)
            .append(", brushElement=").append(brushElement).append("").append(pointOpId).append("").toString()
    }

    /**
     * Only equals is declared; the data class still generates hashCode from the same five
     * constructor properties, so equal operations hash alike. The element is compared through
     * BrushElement.equals, which checks the paths by content.
     */
    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushOperation) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (hasView != other.hasView) return false
        if (brushElement != other.brushElement) return false
        if (pointOpId != other.pointOpId) return false

        return true
    }
}
