/*
 * Describes one widget slot and turns it into a path that can be displayed. resolveRemotePath
 * switches on fileType: 0 asks InvitePhotoStore using the widget class and the sender id, 1 to 3
 * look up remotePath through WidgetPrefs.getCachedImagePath, and any other value returns an empty
 * string. getFriendAvatarInfo loads a stored FriendAvatarInfo keyed by the sender id. Parcel
 * writing and ParcelCreator reading follow the same field order, so the two must change together.
 */
package locket.live.ui.widget.internal.data

import android.appwidget.AppWidgetProvider
import android.os.Parcel
import android.os.Parcelable
import contacts.InvitePhotoStore
import app.widget.invite.InviteViewData
import locket.live.data.db.friends.entity.FriendAvatarInfo
import com.google.gson.annotations.SerializedName
import app.widget.util.WidgetPrefs

class WidgetViewData : Parcelable {

  /**
   * 0 -> invite, 1..3 -> cached remote file
   */
  @JvmField
  @SerializedName("a")
  val fileType: Int

  @JvmField
  @SerializedName("b")
  val photoFrom: Int

  @JvmField
  @SerializedName("c")
  val remotePath: String

  @JvmField
  @SerializedName("d")
  val senderFirebaseId: String

  /**
   * This is the only mutable field, and because equals and hashCode both include it, changing it
   * changes both results.
   */
  @JvmField
  @SerializedName("e")
  var isLiked: Boolean

  constructor(
    fileType: Int,
    photoFrom: Int,
    remotePath: String,
    senderFirebaseId: String,
    isLiked: Boolean
  ) {
    this.fileType = fileType
    this.photoFrom = photoFrom
    this.remotePath = remotePath
    this.senderFirebaseId = senderFirebaseId
    this.isLiked = isLiked
  }

  /**
   * An empty sender id returns null without any lookup, while sender u1 reads the key
   * u1_avatar_info; the cast to a nullable type lets a null result pass through.
   */
  fun getFriendAvatarInfo(): FriendAvatarInfo? {
    val senderId = senderFirebaseId
    if (senderId.isEmpty()) {
      return null
    }
    return WidgetPrefs.loadObject(
        FriendAvatarInfo::class.java, "${senderId}_avatar_info"
    ) as FriendAvatarInfo?
  }

  fun resolveRemotePath(widgetCls: Class<out AppWidgetProvider?>): String {
    when (fileType) {
      0 -> {
        val inviteViewData = InviteViewData(this)
        // A null invite photo becomes an empty string, so this branch still returns a String.
        return InvitePhotoStore.getInvitePhoto(
            widgetCls,
            inviteViewData.widgetViewData.senderFirebaseId
        ) ?: ""
      }

      1 -> {
        // Types 1, 2 and 3 all resolve the same way, from remotePath.
        return WidgetPrefs.getCachedImagePath(remotePath)
      }

      2 -> {
        return WidgetPrefs.getCachedImagePath(remotePath)
      }

      3 -> {
        return WidgetPrefs.getCachedImagePath(remotePath)
      }
    }
    return ""
  }

  // parcelable

  override fun describeContents(): Int {
    return 0
  }

  override operator fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WidgetViewData) return false

    if (fileType != other.fileType) return false
    if (photoFrom != other.photoFrom) return false
    if (remotePath != other.remotePath) return false
    if (senderFirebaseId != other.senderFirebaseId) return false
    if (isLiked != other.isLiked) return false

    return true
  }

  override fun hashCode(): Int {
    var result = fileType
    result = 31 * result + photoFrom
    result = 31 * result + remotePath.hashCode()
    result = 31 * result + senderFirebaseId.hashCode()
    result = 31 * result + (if (isLiked) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "WidgetViewData(fileType=$fileType, photoFrom=$photoFrom, remotePath=$remotePath, senderFirebaseId=$senderFirebaseId, isLiked=$isLiked)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(fileType)
    dest.writeInt(photoFrom)
    dest.writeString(remotePath)
    dest.writeString(senderFirebaseId)
    dest.writeInt(if (isLiked) 1 else 0)
  }

  class ParcelCreator : Parcelable.Creator<WidgetViewData> {

    override fun createFromParcel(source: Parcel): WidgetViewData {
      // Arguments evaluate left to right, so the reads follow the write order fileType, photoFrom,
      // remotePath, senderFirebaseId, isLiked. Both strings are written from non-null fields, so
      // !! holds for parcels produced by writeToParcel.
      return WidgetViewData(
          source.readInt(), source.readInt(), source.readString()!!, source.readString()!!,
          source.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<WidgetViewData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WidgetViewData> = ParcelCreator()
  }
}
