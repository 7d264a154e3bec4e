/*
 * Holds four adjustment levels that default to 50 and parcels them as four ints in a fixed order:
 * brightness, contrast, saturation, hue. The creator reads them back by position in the same
 * order, so any change to the fields must change writeToParcel and createFromParcel together.
 * AdjustOperation also reads these four ints inline.
 */
package locket.live.ui.photo.edit.painter.adjust

import android.os.Parcel
import android.os.Parcelable
import locket.live.ui.photo.edit.IElement

data class AdjustElement(var brightness: Int = 50,
                         var contrast: Int = 50,
                         var saturation: Int = 50,
                         var hue: Int = 50): IElement, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(brightness)
        out.writeInt(contrast)
        out.writeInt(saturation)
        out.writeInt(hue)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdjustElement> = AdjustElementCreator()
    }
    class AdjustElementCreator : Parcelable.Creator<AdjustElement> {
        override fun createFromParcel(parcel: Parcel): AdjustElement {
            return AdjustElement(parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<AdjustElement?> {
            return arrayOfNulls(size)
        }
    }
}
