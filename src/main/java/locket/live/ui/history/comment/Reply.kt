/*
 * A Gson-mapped reply to a comment that is also a ViewHolderBase and CommentData. The getters map
 * the title to the reply text, the content to the avatar URL and the author to the trimmed full
 * name. writeToParcel and ReplyCreator handle all thirteen fields in constructor order.
 * CommentItem relies on this when it nests replies inside its own parcel.
 */
package locket.live.ui.history.comment

import android.os.Parcel
import android.os.Parcelable
import app.comment.CommentData
import node.ViewHolderBase
import com.google.gson.annotations.SerializedName

data class Reply(
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("comment_content")
    val commentContent: String = "",
    @SerializedName("create_time")
    val createTime: Long = 0L,
    @SerializedName("firebase_id")
    val firebaseId: String = "",
    @SerializedName("fname")
    val fname: String = "",
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("image_firebase_id")
    val imageFirebaseId: String = "",
    @SerializedName("image_name")
    val imageName: String = "",
    @SerializedName("lname")
    val lname: String = "",
    @SerializedName("parent_id")
    val parentId: Int = 0,
    @SerializedName("reply_fname")
    val replyFname: String = "",
    @SerializedName("reply_lname")
    val replyLname: String = "",
    @SerializedName("reply_id")
    val replyId: Int = 0
) : ViewHolderBase(), Parcelable, CommentData {
    override fun getTitle(): String {
        return commentContent
    }

    override fun getContent(): String {
        return avatarUrl
    }

    override fun getAuthor(): String {
        // Trimming removes the leading or trailing space. For example, fname "" with lname "Lee"
        // gives "Lee".
        return "$fname $lname".trim()
    }

    override fun getTimestamp(): Long {
        return createTime
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match ReplyCreator's positional reads. CommentItem writes replies back
     * to back, so one mismatch would shift every later field, including those of the following
     * replies.
     */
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
            // The arguments are read positionally, so their order must stay both the constructor
            // order and the write order. The !! on each string read throws if a null string was
            // written.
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
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable machinery and
         * CommentItem's reader use to rebuild replies.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<Reply> = ReplyCreator()
    }

}
