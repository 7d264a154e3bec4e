/*
 * Packs an invite flag and a fixed array of nullable WidgetViewData slots into one value that Gson
 * can write under the short keys and that can pass through a Parcel. writeToParcel and
 * ParcelCreator share one layout: the flag as an int, the slot count, then for each slot a
 * presence marker and, when the slot is present, that slot's own fields. setTempData builds the
 * three slots from source items on the IO dispatcher and hands the result to
 * WidgetPrefs.saveTempData.
 */
package locket.live.ui.widget.internal.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.annotations.SerializedName
import app.widget.util.WidgetPrefs
import source.WidgetSourceItem

class Top3ViewData(
    @JvmField @SerializedName("a") val hasInvite: Boolean,
    @JvmField @SerializedName("b") val viewDataList: Array<WidgetViewData?>
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Top3ViewData

        if (hasInvite != other.hasInvite) return false
        // Arrays compare by reference under ==, so contentEquals is what makes two instances with
        // equal slots equal, and hashCode uses contentHashCode to match it.
        if (!viewDataList.contentEquals(other.viewDataList)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasInvite.hashCode()
        result = 31 * result + viewDataList.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Top3ViewData(hasInvite=$hasInvite, viewDataList=${viewDataList.contentToString()})"
    }


    // parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasInvite) 1 else 0)
        val viewDataListLocal = viewDataList
        val size = viewDataListLocal.size
        dest.writeInt(size)
        for (i in 0 until size) {
            val viewData = viewDataListLocal[i]
            // Each slot gets a marker, 0 for null or 1 followed by the slot's fields, so slots [a,
            // null, b] write 3, 1, a, 0, 1, b after the flag.
            if (viewData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                viewData.writeToParcel(dest, flags)
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<Top3ViewData> {

        override fun createFromParcel(source: Parcel): Top3ViewData {
            val hasInvite = source.readInt() != 0
            val size = source.readInt()
            val viewDataList = arrayOfNulls<WidgetViewData>(size)
            for (i in 0 until size) {
                if (source.readInt() != 0) {
                    viewDataList[i] = WidgetViewData.CREATOR.createFromParcel(source)
                }
            }
            return Top3ViewData(hasInvite, viewDataList)
        }

        override fun newArray(size: Int): Array<Top3ViewData?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Top3ViewData> = ParcelCreator()

        suspend fun setTempData(widgetId: Int, list: List<WidgetSourceItem>) {
            list.size
            // One source item gives [item, null, null], and take(3) drops any extra items so the
            // index stays within 0..2.
            val viewDataList = arrayOfNulls<WidgetViewData>(3)
            // fill the three slots off the main thread
            withContext(Dispatchers.IO) {
                list.take(3).forEachIndexed { index, item ->
                    viewDataList[index] = item.toWidgetViewData(widgetId)
                }
            }
            WidgetPrefs.saveTempData(widgetId, Top3ViewData(false, viewDataList))
        }
    }
}
