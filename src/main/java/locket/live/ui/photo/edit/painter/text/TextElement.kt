/*
 * Describes one text item on a photo: its string, colour, font resource, alignment, outline value
 * and transform matrix, and copies it through a Parcel. The matrix goes last through MatrixValue's
 * own writer and is read back by its CREATOR, so both sides must keep the same order.
 */
package locket.live.ui.photo.edit.painter.text

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.FontRes
import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.base.stickerview.MatrixValue

data class TextElement(
    var text: String,
    var color: Int,
    @FontRes var fontRes: Int,
    var align: Int,
    var outline: Int,
    val matrixValue: MatrixValue = MatrixValue()
) :
    IElement,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(color)
        out.writeInt(fontRes)
        out.writeInt(align)
        out.writeInt(outline)
        matrixValue.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextElement> {
        /**
         * readString()!! throws if the parcel holds a null string; writeToParcel writes text,
         * which is declared non-null.
         */
        override fun createFromParcel(parcel: Parcel): TextElement {
            return TextElement(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                MatrixValue.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TextElement?> {
            return arrayOfNulls(size)
        }
    }
}
