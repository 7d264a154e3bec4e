/*
 * Holds the nine values of a sticker's drawing matrix and whether they have been set, so the
 * transform can be parceled or serialized. BorderLayout fills it on first draw and restores
 * drawMatrix from it on later setups.
 */
package locket.live.ui.photo.edit.base.stickerview

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class MatrixValue(
    var value: FloatArray = FloatArray(9),
    var init: Boolean = false,
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeFloatArray(value)
        // The boolean travels as 1 or 0, and reading treats any non-zero int as true.
        parcel.writeInt(if (init) 1 else 0)
    }

    class MatrixCreator : Parcelable.Creator<MatrixValue> {
        override fun createFromParcel(parcel: Parcel): MatrixValue {
            // Reads happen in write order: the length-prefixed float array first, then the flag.
            return MatrixValue(parcel.createFloatArray()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MatrixValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = MatrixCreator()
    }
}
