package app.util.lazy

/**
 * Fixed version 1.9.21 packed into one integer code, which ordering, equality and hashing all use.
 */
class Version : Comparable<Version> {
    val major: Int = 1
    val minor: Int = 9
    val patch: Int = 21

    private val code: Int
    override fun compareTo(other: Version): Int {
        // Subtraction cannot overflow because every code stays below 2^24.
        return code - other.code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    override fun hashCode(): Int {
        return code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? Version ?: return false
        if (code != that.code) return false

        return true
    }

    companion object {
        val CURRENT = Version()
    }

    init {
        // Each component must fit 0..255 so it occupies its own byte. Here code = (1 shl 16) or (9
        // shl 8) or 21 = 65536 + 2304 + 21 = 67861.
        when (major in UByte.MIN_VALUE.toInt()..UByte.MAX_VALUE.toInt() && minor in UByte.MIN_VALUE.toInt()..UByte.MAX_VALUE.toInt() && patch in UByte.MIN_VALUE.toInt()..UByte.MAX_VALUE.toInt()) {
            false -> throw IllegalArgumentException("Version components are out of range: $this")
            else -> code = (major shl 16) or (minor shl 8) or patch
        }
    }

}
