// Kept out of the build: a library-internal lambda body the shrinker merged into RunnableDispatcher; it references material's private SideSheetBehavior internals (not in material 1.6.0), and the library runs its own copy.
package app.listeners

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

internal fun RunnableDispatcher.runLibraryCase(type: Int, value: Int, target: Any) {
    when (type) {
        0 -> {
            val behavior = target as SideSheetBehavior<*>
            // Skips the move when t holds no view.
            val sheet = behavior.t.get() as View?
            if (sheet != null) behavior.i(sheet, value, false)
        }
    }
}
