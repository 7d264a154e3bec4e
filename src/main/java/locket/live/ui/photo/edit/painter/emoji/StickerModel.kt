/*
 * Identifies a sticker by its integer id alone, and can be passed through both a Parcel and Java
 * serialization. The parcel holds just that one int.
 */
package locket.live.ui.photo.edit.painter.emoji

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import locket.live.ui.photo.edit.IElement

data class StickerModel(
    val id: Int
): IElement, Parcelable, Serializable {
    /**
     * Reads back the single int written by writeToParcel; data class equality compares only id, so
     * two models with the same id are equal.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerModel> {
        override fun createFromParcel(parcel: Parcel): StickerModel {
            return StickerModel(parcel)
        }

        override fun newArray(size: Int): Array<StickerModel?> {
            return arrayOfNulls(size)
        }
    }

}
