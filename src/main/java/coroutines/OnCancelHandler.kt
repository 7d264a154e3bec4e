/*
 * Runs one registered action when cancellation is reported. invoke casts its argument to
 * Throwable? and forwards it to onCancel, so both entry points behave the same and return Unit.
 */
package coroutines

// Kind 0 disposes the target handle; any other kind calls the target as a callback.
class OnCancelHandler(
    val target: Any,
    val kind: Int
) : CancelHandler() {
    override fun onCancel(e: Throwable?) {
        when (kind) {
            // These casts throw at runtime if the target does not have the type its kind implies.
            0 -> (this.target as DisposableHandle).dispose()
            else -> (this.target as Function1<Throwable?, *>).invoke(e)
        }
    }

    override fun invoke(o:Any?): Any {
        return when (kind) {
            0 -> onCancel(o as Throwable?)
            else -> onCancel(o as Throwable?)
        }
    }

    override fun toString(): String {
        // The text shows which form this is. A dispose target is printed with its own toString,
        // while a callback target is shown by its class simple name and this handler's hex
        // address, such as "InvokeOnCancel[Foo@1a2b]".
        when (kind) {
            0 -> {
                var description: String = "DisposeOnCancel[" + this.target + ']'
                return description.toString()
            }

            else -> {
                val simpleName = this.target.javaClass.getSimpleName()
                var description: String = "InvokeOnCancel[" + simpleName + '@' + DebugStrings.hexAddress(this) + ']'
                return description.toString()
            }
        }
    }
}
