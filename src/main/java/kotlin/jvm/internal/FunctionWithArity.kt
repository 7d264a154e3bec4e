package kotlin.jvm.internal

import app.util.lazy.FunctionBase

/**
 * A function that also reports its arity through getArity().
 */
interface FunctionWithArity<R> : FunctionBase<R> {
    fun getArity(): Int
}
