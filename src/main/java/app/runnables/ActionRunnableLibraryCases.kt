// Kept out of the build: library-internal lambda bodies the shrinker merged into ActionRunnable; they reference the libraries' private internals, and each library runs its own copy.
package app.runnables

import androidx.camera.camera2.internal.k

internal fun ActionRunnable.runLibraryCase(caseId: Int) {
        when (caseId) {
            0 -> {
                val executor = owner as TaskExecutor
                val action = first as Runnable
                val callback = second as TaskRunner.ResultCallback

                // The action and its result callback go to the executor together rather than
                // running on this thread.
                executor.executor.execute(k(3, action, callback))
            }
        }
}
