/*
 * Value type for a clip's name and path; duration is fixed at 1000 for every instance.
 */
package audio.recorder

class Recording(val name: String, val path: String) {
    val duration: Long = 1000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Recording) return false

        if (name != other.name) return false
        if (duration != other.duration) return false
        if (path != other.path) return false

        return true
    }

    /**
     * Hashes the same three fields equals compares, so equal recordings give equal hashes.
     */
    override fun hashCode(): Int =
        (31 * name.hashCode() + duration.hashCode()) * 31 + path.hashCode()

    override fun toString(): String =
        "Record{, name='$name', duration=$duration, path='$path'}"
}
