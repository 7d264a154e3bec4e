/*
 * Holds the state of one comment input (remote path, owner and comment ids, draft text, hint,
 * friend flag) and writes it to or reads it from a Parcel. The writer and the reader use the same
 * field order, so a change to one must be made in the other.
 */
package locket.live.ui.history.interaction

import android.os.Parcel
import android.os.Parcelable

import locket.live.R
import app.core.getString2

data class CmtEnv(
    val remotePath: String? = null,
    val ownerFirebaseId: String = "",
    val cmtFirebaseId: String = "",
    var content: String = "",
    val hint: String = getString2(R.string.comment_editbox_reply_hint),
    var isNotFriend: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(remotePath)
            writeString(ownerFirebaseId)
            writeString(cmtFirebaseId)
            writeString(content)
            writeString(hint)
            // The Boolean is stored as an Int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            writeInt(if (isNotFriend) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CmtEnv> = object : Parcelable.Creator<CmtEnv> {
            override fun createFromParcel(src: Parcel) = CmtEnv(src)
            override fun newArray(size: Int): Array<CmtEnv?> = arrayOfNulls(size)
        }
        /**
         * Fields are read in the exact order writeToParcel wrote them. Only remotePath may be
         * null. A null in any other string fails the `!!` and throws.
         */
        private operator fun invoke(src: Parcel): CmtEnv {
            val remotePath = src.readString()
            val ownerFirebaseId = src.readString()!!
            val cmtFirebaseId = src.readString()!!
            val content = src.readString()!!
            val hint = src.readString()!!
            val isNotFriend = src.readInt() != 0
            return CmtEnv(
                remotePath, ownerFirebaseId, cmtFirebaseId, content, hint, isNotFriend
            )
        }
    }
}
