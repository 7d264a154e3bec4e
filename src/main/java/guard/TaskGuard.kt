package guard

/**
 * Runs a task as one critical section.
 */
interface TaskGuard {
    fun interface ExecutableTask<T> {
        fun execute(): T
    }
}
