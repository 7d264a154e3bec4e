/*
 * Declares an abstract contract with two type parameters and a shared companion sentinel object.
 */
package app.support

abstract class TypedResultContract<CONTENT, RESULT> {

    companion object
    {
        val sentinel = Any()
    }
}
