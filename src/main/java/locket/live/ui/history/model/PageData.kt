/*
 * Packs a page position, path, comment id, open-like flag and file type into a Parcel and rebuilds
 * them in the same order; pos stays mutable after construction.
 */
package locket.live.ui.history.model

import android.os.Parcel
import android.os.Parcelable

/*
* PageData是用来显示大图图片的数据结构
* @param cmtId 评论id
* @param openLike 打开新页面时是否要打开点赞列表
*/
data class PageData(
    var pos: Int,
    val path:String,
    val cmtId:String,
    val openLike:Boolean,
    val fileType:Int,
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pos)
        parcel.writeString(path)
        parcel.writeString(cmtId)
        // The flag goes out as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if(openLike) 1 else 0)
        parcel.writeInt(fileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageData> {
        override fun createFromParcel(parcel: Parcel): PageData {
            // Both strings are force-unwrapped, so a parcel holding null in either slot throws
            // here.
            return PageData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PageData?> {
            return arrayOfNulls(size)
        }
    }
}
