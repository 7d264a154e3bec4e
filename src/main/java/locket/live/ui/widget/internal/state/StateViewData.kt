/*
 * Records one widget's interaction state: a restore delay in milliseconds, the moment the state
 * began, a click count, and the current and previous WidgetState. The defaults give a 3500 ms
 * delay, the current time, zero clicks and Normal for both states. WidgetState reads these fields
 * to decide whether to update and whether to accept a click, and it builds the next snapshot from
 * them; the Parcel stores the enums by name.
 */
package locket.live.ui.widget.internal.state

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StateViewData : Parcelable {

    @JvmField
    @SerializedName("a")
    val restoreTime: Long

    @JvmField
    @SerializedName("b")
    val startTime: Long

    /**
     * Kept mutable because WidgetState.createStateViewData increments it in place with ++, so both
     * the old snapshot and the new one end up with the raised count.
     */
    @JvmField
    @SerializedName("c")
    var clickedTime: Int

    @JvmField
    @SerializedName("d")
    val currentState: WidgetState

    @JvmField
    @SerializedName("e")
    val lastState: WidgetState

    /**
     * JvmOverloads gives Java callers overloads for the trailing defaults, and the startTime
     * default is read anew on each construction.
     */
    @JvmOverloads
    constructor(
        restoreTime: Long = 3500L,
        startTime: Long = System.currentTimeMillis(),
        clickedTime: Int = 0,
        currentState: WidgetState = WidgetState.Normal,
        lastState: WidgetState = WidgetState.Normal
    ) {
        this.restoreTime = restoreTime
        this.startTime = startTime
        this.clickedTime = clickedTime
        this.currentState = currentState
        this.lastState = lastState
    }

    // parcelable
    override fun describeContents(): Int {
        return 0
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateViewData) return false

        if (restoreTime != other.restoreTime) return false
        if (startTime != other.startTime) return false
        if (clickedTime != other.clickedTime) return false
        if (currentState != other.currentState) return false
        if (lastState != other.lastState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = restoreTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + clickedTime
        result = 31 * result + currentState.hashCode()
        result = 31 * result + lastState.hashCode()
        return result
    }

    override fun toString(): String {
        return "StateViewData(restoreTime=$restoreTime, startTime=$startTime, clickedTime=$clickedTime, currentState=$currentState, lastState=$lastState)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(restoreTime)
        dest.writeLong(startTime)
        dest.writeInt(clickedTime)
        dest.writeString(currentState.name)
        dest.writeString(lastState.name)
    }

    class ParcelCreator : Parcelable.Creator<StateViewData> {

        override fun createFromParcel(source: Parcel): StateViewData {
            // valueOf maps each stored name back to its constant and throws
            // IllegalArgumentException for a name that no constant has, so renaming a constant
            // breaks reading its old name.
            return StateViewData(
                source.readLong(),
                source.readLong(),
                source.readInt(),
                WidgetState.valueOf(source.readString()!!),
                WidgetState.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<StateViewData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateViewData> = ParcelCreator()
    }
}
