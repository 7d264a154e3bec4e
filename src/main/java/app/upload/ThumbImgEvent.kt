/*
 * Pairs a local path with a remote path, both empty by default. Equality, hash and string form use
 * exactly these two fields.
 */
package app.upload

class ThumbImgEvent(
    val localPath: String = "",
    val remotePath: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbImgEvent) return false
        if (localPath != other.localPath) return false
        if (remotePath != other.remotePath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = localPath.hashCode()
        // The multiplier 31 mixes the two hashes, so swapping the two paths usually changes the
        // hash.
        result = 31 * result + remotePath.hashCode()
        return result
    }

    override fun toString(): String = "ThumbImgEvent(localPath=$localPath, remotePath=$remotePath)"
}
