/*
 * Pairs an AdjustElement with the operation's id, type, view flag and pointOpId, and parcels them
 * as one flat record. writeToParcel writes id, type, hasView as 1 or 0, then the element's four
 * ints inline, then pointOpId. createFromParcel reads them back in exactly that order and hands
 * the middle section to AdjustElement.CREATOR.
 */
package locket.live.ui.photo.edit.painter.adjust

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.base.Operation

data class AdjustOperation(
    override var id: Int,
    override var type: Int,
    override var hasView: Boolean,
    var adjustElement: AdjustElement,
    override var pointOpId: Int = -1
) : Operation {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeInt(id)
        out.writeInt(type)
        out.writeInt(if (hasView) 1 else 0)
        // The element is written with no length or marker, so the reader must take exactly the
        // four ints AdjustElement writes before reading pointOpId.
        adjustElement.writeToParcel(out,flags)
        out.writeInt(pointOpId)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustOperation> = AdjustOperationCreator()
    }

    class AdjustOperationCreator : Parcelable.Creator<AdjustOperation> {
        override fun createFromParcel(parcel: Parcel): AdjustOperation {
            return AdjustOperation(parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                AdjustElement.CREATOR.createFromParcel(parcel),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<AdjustOperation?> {
            return arrayOfNulls(size)
        }

    }
}
