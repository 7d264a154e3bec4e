package brush

import android.widget.Toast
import app.core.showToast
import locket.live.R

/**
 * Tells the user why a storage permission is asked for, or that it must be allowed in settings.
 */
class CollectionsUtil {
    fun showRationaleDialog() {
        showToast(R.string.rationale_ask, Toast.LENGTH_LONG)
    }

    fun showPermanentlyDeniedDialog() {
        showToast(R.string.rationale_ask_again, Toast.LENGTH_LONG)
    }
}
