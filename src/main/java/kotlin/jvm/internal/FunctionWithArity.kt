/*
 * A function type that also reports its arity as an integer.
 */
package kotlin.jvm.internal

interface FunctionWithArity<R> : Function<R> {
    fun getArity(): Int
}
