/*
 * Wraps a TextElement as an edit Operation with an id, type, view flag and pointOpId, and copies
 * it through a Parcel. The nested element is written between the flag and pointOpId, so
 * createFromParcel must read it at exactly that point for pointOpId to line up.
 */
package locket.live.ui.photo.edit.painter.text

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.base.Operation

data class TextOperation(
    override var id: Int,
    override var type: Int,
    override var hasView: Boolean,
    var textElement: TextElement,
    override var pointOpId: Int = -1
) :
    Operation, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TextOperation(id=$id, type=$type, hasView=$hasView, textElement=$textElement$pointOpId"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(type)
        // The flag is stored as 1 or 0, and reading treats any non-zero int as true.
        out.writeInt(if (hasView) 1 else 0)
        textElement.writeToParcel(out, flags)
        // Written last, after the element's fields, and defaults to -1 when not given.
        out.writeInt(pointOpId)
    }

    companion object CREATOR : Parcelable.Creator<TextOperation> {
        override fun createFromParcel(parcel: Parcel): TextOperation {
            return TextOperation(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                TextElement.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TextOperation?> {
            return arrayOfNulls(size)
        }
    }
}
