package locket.live.ui.dialog

import android.os.Handler
import android.os.Looper

/**
 * Holds the one loading dialog shown while a share link is shortened, and the handler that
 * times it out.
 */
class LoadingDialogManager private constructor() {
    var dialog: LoadingDialog? = null
    val handler = Handler(Looper.getMainLooper())

    companion object {
        private val instance = LoadingDialogManager()

        @JvmStatic
        fun getInstance(): LoadingDialogManager = instance
    }
}
