/*
 * Records a sticker placement as an editing operation. Its id, type, hasView flag, embedded
 * StickerElement and pointOpId are written to a Parcel in that order. The secondary constructor
 * reads them back in the same order.
 */
package locket.live.ui.photo.edit.painter.emoji

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.base.Operation

data class StickerOperation(
    override var id: Int,
    override var type: Int,
    override var hasView: Boolean,
    var stickerElement: StickerElement,
    override var pointOpId: Int = -1
) : Operation {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        StickerElement.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        parcel.writeInt(if (hasView) 1 else 0)
        // The nested element writes its model id and matrix inline, so pointOpId follows them and
        // must be read last.
        stickerElement.writeToParcel(parcel, flags)
        parcel.writeInt(pointOpId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerOperation> {
        override fun createFromParcel(parcel: Parcel): StickerOperation {
            return StickerOperation(parcel)
        }

        override fun newArray(size: Int): Array<StickerOperation?> {
            return arrayOfNulls(size)
        }
    }
}
