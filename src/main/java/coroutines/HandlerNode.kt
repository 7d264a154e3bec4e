/*
 * Base for list nodes that are also callbacks taking an optional Throwable, with subclasses
 * supplying handle.
 */
package coroutines

import nodes.Node

abstract class HandlerNode: Node(), Function1<Throwable?, Unit> {
    abstract fun handle(cause: Throwable?)
}
