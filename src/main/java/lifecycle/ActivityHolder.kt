package lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity last resumed (set by AppConfig), held weakly so it is never kept alive here.
 */
object ActivityHolder {
    var activityRef: WeakReference<Activity>? = null
}
