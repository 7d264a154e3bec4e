/*
 * Brush settings for one stroke, stored under one-letter Gson keys and written to a Parcel field
 * by field; updatePaint copies color, alpha and width onto a Paint, while brushType is only
 * carried along.
 */
package locket.live.ui.photo.edit.painter.brush

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

data class Style(
    @JsonName("o") var strokeWidth: Float = 0f,
    @JsonName("p") @ColorInt var color: Int = 0,
    @JsonName("q") var brushType: Int = 0,
    @JsonName("r") var alpha: Float = 1f
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    fun updatePaint(paint: Paint){
        paint.color = color
        // Must come after the color assignment, because setting color also sets the paint alpha
        // from its top byte; alpha is a 0 to 1 fraction, so 0.5 becomes 127 after truncation.
        paint.alpha = (alpha * 255).toInt()
        paint.strokeWidth = strokeWidth
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the reads in createFromParcel: float, int, int, float.
        parcel.writeFloat(strokeWidth)
        parcel.writeInt(color)
        parcel.writeInt(brushType)
        parcel.writeFloat(alpha)
    }

    companion object CREATOR : Parcelable.Creator<Style> {
        override fun createFromParcel(parcel: Parcel): Style {
            return Style(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Style?> {
            return arrayOfNulls(size)
        }
    }
}
