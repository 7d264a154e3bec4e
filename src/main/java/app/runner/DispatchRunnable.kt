/*
 * Wraps two deferred jobs, a gallery image save and a store widget-apply dialog, as Runnables
 * whose secondary constructors fix the kind and the slot order.
 */
package app.runner

import android.content.Context
import audio.listener.StateListener
import app.core.MediaFiles
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.StoreItem

/**
 * Runs one of several deferred tasks; [kind] selects the task and decides
 * how [first], [second] and [third] are read.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?,
) : Runnable {

    /**
     * Kind 3 puts the listener in first, the source in second and the filename in third.
     */
    constructor(source: String, filename: String, listener: StateListener) : this(listener, source, 3, filename)

    /**
     * Kind 4 puts the context in first, the fragment in second and the item in third.
     */
    constructor(source: StoreFragment, context: Context, item: StoreItem) : this(context, source, 4, item)

    override fun run() {
        // Only kind 3 is matched; every other kind runs the store branch and casts the slots to
        // its types.
        when (kind) {
            3 -> {
                val source = second as String
                val filename = third as String
                val listener = first as StateListener
                // A failed save goes to the listener instead of escaping run(), and notifyDone is
                // then skipped.
                try {
                    MediaFiles.saveImageToGalleryPreQ(source, filename)
                    listener.notifyDone()
                } catch (saveImagePreQ: Exception) {
                    listener.notifyError(saveImagePreQ, true)
                }
            }
            else -> (second as StoreFragment).showWidgetApplyDialog(first as Context, third as StoreItem)
        }
    }
}
