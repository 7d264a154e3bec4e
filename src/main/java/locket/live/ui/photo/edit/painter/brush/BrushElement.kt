/*
 * Parcelable element holding an array of StyledPath strokes, a border Rect, a hasView flag and a
 * MatrixValue. writeToParcel and CREATOR handle the same fields in the same order. equals and
 * hashCode compare the path array by content.
 */
package locket.live.ui.photo.edit.painter.brush

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

import locket.live.ui.photo.edit.IElement
import locket.live.ui.photo.edit.base.stickerview.MatrixValue

data class BrushElement(val pathList: Array<StyledPath>, val border: Rect, val hasView: Boolean, val matrixValue: MatrixValue) :
    IElement, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushElement> = object : Parcelable.Creator<BrushElement> {
            override fun createFromParcel(parcel: Parcel): BrushElement {
                return BrushElement(
                    pathList = Array(parcel.readInt()) {
                        StyledPath.CREATOR.createFromParcel(parcel)
                    },
                    border = parcel.readParcelable(BrushElement::class.java.classLoader)!!,
                    hasView = parcel.readInt() != 0,
                    matrixValue = MatrixValue.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BrushElement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: count, each path, border, hasView as 1 or 0, then the
     * matrix.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pathList.size)
        pathList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeParcelable(border, flags)
        out.writeInt(if (hasView) 1 else 0)
        matrixValue.writeToParcel(out, flags)
    }

    /**
     * Written by hand because the data-class version compares Array properties by reference. Here,
     * two elements with equal paths in the same order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BrushElement

        if (!pathList.contentEquals(other.pathList)) return false
        if (border != other.border) return false
        if (hasView != other.hasView) return false
        if (matrixValue != other.matrixValue) return false

        return true
    }

    /**
     * Uses contentHashCode so that equal path arrays hash alike, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = pathList.contentHashCode()
        result = 31 * result + border.hashCode()
        result = 31 * result + hasView.hashCode()
        result = 31 * result + matrixValue.hashCode()
        return result
    }
}
