/*
 * Pairs an edit element with an optional operation so the pair can be stored in a Bundle, as
 * BaseBottomDialog.restoreState reads it under "arg_data". The element is written as Serializable
 * and the operation as Parcelable, and the creator reads them back in that same order. Equality
 * and hash code cover both fields.
 */
package locket.live.ui.photo.edit.base

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.IElement

class PainterData(
    val element: IElement,
    val operation: Operation?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            is PainterData -> {
                if (element != other.element) return false
                if (operation != other.operation) return false
                true
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = element.hashCode()
        // A null operation contributes 0, consistent with equals treating two null operations as
        // equal.
        result = 31 * result + (operation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PainterData(e=$element, op=$operation)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the element first.
        dest.writeSerializable(element)
        dest.writeParcelable(operation, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PainterData> = PainterCreator()
    }

    class PainterCreator : Parcelable.Creator<PainterData> {

        override fun createFromParcel(source: Parcel): PainterData {
            val e = source.readSerializable() as IElement
            // PainterData's class loader resolves the concrete Operation class; a null written
            // operation reads back as null.
            val op = source.readParcelable<Operation>(PainterData::class.java.classLoader)
            return PainterData(e, op)
        }

        override fun newArray(size: Int) = arrayOfNulls<PainterData>(size)
    }
}
