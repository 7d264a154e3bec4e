/*
 * Collects avatar bitmaps loaded in parallel into one shared array. One instance is created per
 * avatar; all of them share the same array and countdown. Whichever callback brings the count to
 * zero, success or failure, hands the list and the filled array to the fragment on the main
 * thread.
 */
package locket.live.ui.photo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.data.db.history.entity.HistoryEntity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.core.AppCoroutineScope

/**
 * Each instance owns only the slot at index; bitmaps and counter are shared, and counter must
 * start at the number of targets sharing them.
 */
class AvatarBitmapTarget(
    private val bitmaps: Array<Bitmap?>, private val index: Int,
    private val counter: AtomicInteger, private val fragment: SquareCaptureFragment,
    private val list: List<HistoryEntity>,
    width: Int, height: Int,
) : SimpleTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The slot is written before the decrement, so the callback that reaches zero sees every
        // earlier write. With 3 avatars the count goes 3, 2, 1, 0, and only the third completion,
        // in whatever order they arrive, launches loadAvatarsDone.
        bitmaps[index] = resource
        // Once every avatar has loaded, continue on the main thread
        if (counter.decrementAndGet() == 0) {
            AppCoroutineScope.launch(Dispatchers.Main) { fragment.loadAvatarsDone(list, bitmaps) }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed avatar leaves its slot empty but still counts as finished
        if (counter.decrementAndGet() == 0) {
            AppCoroutineScope.launch(Dispatchers.Main) { fragment.loadAvatarsDone(list, bitmaps) }
        }
    }
}
