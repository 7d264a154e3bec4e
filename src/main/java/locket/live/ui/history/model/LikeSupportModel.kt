/*
 * Holds a remote path, a CloudImgInfo and a mutable liked flag, and moves them through a Parcel;
 * createFromParcel reads fields in exactly the order writeToParcel wrote them.
 */
package locket.live.ui.history.model

import android.os.Parcel
import android.os.Parcelable

import locket.live.data.db.cache.entity.CloudImgInfo

data class LikeSupportModel(
    val remotePath:String,
    val cloudImgInfo: CloudImgInfo,
    var isLiked: Boolean
):Parcelable{

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(remotePath)
    // CloudImgInfo writes its own fields inline, so its CREATOR must consume them before the liked
    // int is read.
    cloudImgInfo.writeToParcel(parcel,flags)
    parcel.writeInt(if(isLiked) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LikeSupportModel> {
    override fun createFromParcel(parcel: Parcel): LikeSupportModel {
      return LikeSupportModel(
        parcel.readString()!!,
        CloudImgInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<LikeSupportModel?> {
      return arrayOfNulls(size)
    }
  }


}
