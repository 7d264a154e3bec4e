/*
 * Wraps a Java Class. Two references are equal exactly when their Class objects are equal, and the
 * hash code follows that Class.
 */
package kotlin.jvm.internal

class ClassReference(private val jClass: Class<*>) : ClassBasedContainer {
    override fun getJClass(): Class<*> = jClass

    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
