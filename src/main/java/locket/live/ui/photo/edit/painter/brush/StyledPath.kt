/*
 * Pairs a Style with a SerializablePath and moves both through a Parcel: the style's four fields
 * are written inline, then the path as one Java-serialized object.
 */
package locket.live.ui.photo.edit.painter.brush

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * As style and paths go together, we will represent a styled path with this class.
 */
data class StyledPath(
    @JsonName("o") val style: Style,
    @JsonName("p") var serializablePath: SerializablePath
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        style.writeToParcel(parcel, flags)
        // Java serialization runs the path's readObject when it is read back, which replays the
        // actions to rebuild the native geometry.
        parcel.writeSerializable(serializablePath)
    }

    companion object CREATOR : Parcelable.Creator<StyledPath> {
        override fun createFromParcel(parcel: Parcel): StyledPath {
            // Reads follow the same order as writeToParcel, style fields first and then the path.
            return StyledPath(
                Style.createFromParcel(parcel),
                parcel.readSerializable() as SerializablePath
            )
        }

        override fun newArray(size: Int): Array<StyledPath?> {
            return arrayOfNulls(size)
        }
    }
}
