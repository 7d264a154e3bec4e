/*
 * Pairs a chosen sticker with the matrix that places it on the photo. Both are flattened into one
 * Parcel in a fixed order: the model first, then the matrix.
 */
package locket.live.ui.photo.edit.painter.emoji

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.base.stickerview.MatrixValue

data class StickerElement(
    val stickerModel: StickerModel,
    val matrix: MatrixValue
) : Parcelable, IElement {
    /**
     * Reads in the same order that writeToParcel writes; swapping either side misaligns the fields
     * that follow.
     */
    constructor(parcel: Parcel) : this(
        StickerModel.CREATOR.createFromParcel(parcel),
        MatrixValue.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        stickerModel.writeToParcel(parcel, flags)
        matrix.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the static field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<StickerElement> {
        override fun createFromParcel(parcel: Parcel): StickerElement {
            return StickerElement(parcel)
        }

        override fun newArray(size: Int): Array<StickerElement?> {
            return arrayOfNulls(size)
        }
    }
}
