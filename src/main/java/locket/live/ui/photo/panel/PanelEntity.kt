/*
 * Holds a drawing panel's state: a background value, the applied and undone StyledPath arrays, and
 * a velocity base that defaults to 26. It can be passed either as a Parcelable or as a
 * Serializable. writeToParcel and CREATOR must agree on field order: bg, then the done count and
 * its paths, then the redo count and its paths, then velocityBase.
 */
package locket.live.ui.photo.panel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import locket.live.ui.photo.edit.painter.brush.StyledPath

data class PanelEntity(var bg: Int, var donePaths: Array<StyledPath>, var redoPaths: Array<StyledPath>, var velocityBase: Int = 26) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overridden because data-class equality on array fields compares references; contentEquals
     * compares the arrays element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PanelEntity
        if (bg != other.bg) return false
        if (!donePaths.contentEquals(other.donePaths)) return false
        if (!redoPaths.contentEquals(other.redoPaths)) return false
        return velocityBase == other.velocityBase
    }

    override fun hashCode(): Int {
        // Example: bg 1, two empty arrays (each with content hash 1) and velocityBase 26 give 32,
        // then 993, then 30809.
        var result = bg
        result = 31 * result + donePaths.contentHashCode()
        result = 31 * result + redoPaths.contentHashCode()
        result = 31 * result + velocityBase
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bg)
        // Each array is prefixed with its size so the reader knows how many StyledPath records
        // follow.
        parcel.writeInt(donePaths.size)
        for (p in donePaths) {
            p.writeToParcel(parcel, flags)
        }
        parcel.writeInt(redoPaths.size)
        for (p in redoPaths) {
            p.writeToParcel(parcel, flags)
        }
        parcel.writeInt(velocityBase)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PanelEntity> = object : Parcelable.Creator<PanelEntity> {
            override fun createFromParcel(parcel: Parcel): PanelEntity {
                val background = parcel.readInt()
                val donePathsSize = parcel.readInt()
                // Reads fields in exactly the order writeToParcel wrote them. A change on one side
                // must be mirrored on the other, or every later field is misread.
                val donePaths = Array(donePathsSize) {
                    StyledPath.CREATOR.createFromParcel(parcel)
                }

                val redoPathsSize = parcel.readInt()
                val redoPaths = Array(redoPathsSize) {
                    StyledPath.CREATOR.createFromParcel(parcel)
                }
                val velocity = parcel.readInt()
                return PanelEntity(background, donePaths, redoPaths, velocity)
            }

            override fun newArray(size: Int): Array<PanelEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
