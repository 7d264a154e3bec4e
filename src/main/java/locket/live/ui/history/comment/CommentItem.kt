/*
 * A Gson-mapped comment together with its replies. It serves as a tree node through
 * CommentListBase and as CommentData for display. getChildren supplies the replies ordered by
 * time, and the getters map the title to the comment text, the content to the avatar URL and the
 * author to the trimmed full name. writeToParcel and CommentItemCreator must handle the fields in
 * the same order. The reply list travels as a presence flag, then a count, then each Reply in its
 * own parcel form.
 */
package locket.live.ui.history.comment

import android.os.Parcel
import android.os.Parcelable
import app.comment.CommentData
import node.CommentListBase
import node.ViewHolderBase
import com.google.gson.annotations.SerializedName

data class CommentItem(
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("comment_content")
    var commentContent: String = "",
    @SerializedName("create_time")
    var createTime: Long = 0,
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
    @SerializedName("reply")
    val reply: List<Reply>? = emptyList(),
    @SerializedName("reply_id")
    val replyId: Int = 0
) : CommentListBase(), Parcelable, CommentData {

    override fun <T : ViewHolderBase?> getChildren(): MutableList<T>? {
        // Each call returns a new sorted copy, so edits to it never reach reply, and a null reply
        // list gives an empty list. Example: replies created at 30, 10 and 20 come back in the
        // order 10, 20, 30.
        val sorted = reply?.sortedBy { it.getTimestamp() }?.toMutableList() ?: ArrayList<Reply>()
        // The cast is unchecked, so the elements are Reply objects whatever T the caller asks for.
        @Suppress("UNCHECKED_CAST")
        return sorted as MutableList<T>
    }

    override fun getTitle(): String {
        return commentContent
    }

    override fun getContent(): String {
        return avatarUrl
    }

    override fun getAuthor(): String {
        // Trimming drops the joining space when one name part is empty. For example, fname "Ann"
        // with lname "" gives "Ann".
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
        // A presence flag precedes the reply list so that null survives the round trip
        if (reply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reply.size)
            reply.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(replyId)
    }


    class CommentItemCreator : Parcelable.Creator<CommentItem> {
        override fun createFromParcel(parcel: Parcel): CommentItem {
            // The reads follow writeToParcel's order exactly. The !! on each string read throws if
            // the parcel holds a null there.
            val avatarUrl = parcel.readString()!!
            val commentContent = parcel.readString()!!
            val createTime = parcel.readLong()
            val firebaseId = parcel.readString()!!
            val fname = parcel.readString()!!
            val id = parcel.readLong()
            val imageFirebaseId = parcel.readString()!!
            val imageName = parcel.readString()!!
            val lname = parcel.readString()!!
            val parentId = parcel.readInt()
            val reply = parcel.readInt().let {
                // A flag of 0 restores null. Any other flag reads the count and then that many
                // Replies in order, so an empty list comes back as empty, not null.
                if (it == 0) null else List(parcel.readInt()) { Reply.CREATOR.createFromParcel(parcel) }
            }
            // replyId comes last because writeToParcel writes it after the reply block.
            val replyId = parcel.readInt()
            return CommentItem(
                avatarUrl, commentContent, createTime, firebaseId, fname, id,
                imageFirebaseId, imageName, lname, parentId, reply, replyId
            )
        }

        override fun newArray(size: Int): Array<CommentItem?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<CommentItem> = CommentItemCreator()
    }
}
