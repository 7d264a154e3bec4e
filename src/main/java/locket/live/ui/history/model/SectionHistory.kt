/*
 * Wraps a CloudImgInfo as a section-list entry, either header or ordinary row, parcelled as the
 * CloudImgInfo fields followed by the header flag as 1 or 0.
 */
package locket.live.ui.history.model

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.SectionEntity

import locket.live.data.db.cache.entity.CloudImgInfo

data class SectionHistory(
  val history: CloudImgInfo,
  override val isHeader: Boolean,
):SectionEntity,Parcelable{

  // -99 for a header row, -100 for any other row
  override val itemType: Int get() {
    return if(isHeader) -99 else -100
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    history.writeToParcel(parcel,flags)
    parcel.writeInt(if(isHeader) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SectionHistory> {
    override fun createFromParcel(parcel: Parcel): SectionHistory {
      // CloudImgInfo must be read first, matching writeToParcel, or the header int would come from
      // the wrong position.
      return SectionHistory(
        CloudImgInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<SectionHistory?> {
      return arrayOfNulls(size)
    }
  }


}
