package locket.live.ui.history.comment

import android.os.Parcel
import android.os.Parcelable
import app.comment.CommentData
import node.ViewHolderBase

data class Reply(
    @o8.b("avatar_url")
    val avatarUrl: String = "",
    @o8.b("comment_content")
    val commentContent: String = "",
    @o8.b("create_time")
    val createTime: Long = 0L,
    @o8.b("firebase_id")
    val firebaseId: String = "",
    @o8.b("fname")
    val fname: String = "",
    @o8.b("id")
    val id: Long = 0,
    @o8.b("image_firebase_id")
    val imageFirebaseId: String = "",
    @o8.b("image_name")
    val imageName: String = "",
    @o8.b("lname")
    val lname: String = "",
    @o8.b("parent_id")
    val parentId: Int = 0,
    @o8.b("reply_fname")
    val replyFname: String = "",
    @o8.b("reply_lname")
    val replyLname: String = "",
    @o8.b("reply_id")
    val replyId: Int = 0
) : ViewHolderBase(), Parcelable, CommentData {
    override fun getTitle(): String {
        return commentContent
    }

    override fun getContent(): String {
        return avatarUrl
    }

    override fun getAuthor(): String {
        return "$fname $lname".trim()
    }

    override fun getTimestamp(): Long {
        return createTime
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatarUrl)
        out.writeString(commentContent)
        out.writeLong(createTime)
        out.writeString(firebaseId)
        out.writeString(fname)
        out.writeLong(id)
        out.writeString(imageFirebaseId)
        out.writeString(imageName)
        out.writeString(lname)
        out.writeInt(parentId)
        out.writeString(replyFname)
        out.writeString(replyLname)
        out.writeInt(replyId)
    }


    class ReplyCreator : Parcelable.Creator<Reply> {
        override fun createFromParcel(parcel: Parcel): Reply {
            return Reply(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Reply?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<Reply> = ReplyCreator()
    }

}
