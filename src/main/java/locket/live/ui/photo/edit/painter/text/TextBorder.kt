/*
 * Holds the corner radius, background colour and stroke width and colour for a text box, and
 * copies them through a Parcel. writeToParcel and createFromParcel must keep the same field order,
 * corner first, for a round trip to give back equal values.
 */
package locket.live.ui.photo.edit.painter.text

import android.os.Parcel
import android.os.Parcelable

data class TextBorder private constructor(
    val corner: Float,
    val backGroundColor: Int,
    val strokeWidth: Int,
    val strokeColor: Int,
) : Parcelable {
    // Public constructor takes the background color before the corner radius.
    constructor(backGroundColor: Int, corner: Float, strokeWidth: Int, strokeColor: Int) : this(
        corner,
        backGroundColor,
        strokeWidth,
        strokeColor,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(corner)
        out.writeInt(backGroundColor)
        out.writeInt(strokeWidth)
        out.writeInt(strokeColor)
    }

    companion object CREATOR : Parcelable.Creator<TextBorder> {
        override fun createFromParcel(parcel: Parcel): TextBorder {
            // A float followed by three ints matches the private constructor, whose order is the
            // write order, not the public one that puts background first.
            return TextBorder(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TextBorder?> {
            return arrayOfNulls(size)
        }
    }
}
