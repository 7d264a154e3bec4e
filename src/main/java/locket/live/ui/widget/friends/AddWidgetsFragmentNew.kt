package locket.live.ui.widget.friends

import android.view.View
import androidx.room.DispatchRunnable

/**
 * The add-widget screen opened on first launch (AddWidgetsFragment.newInstance picks it while
 * LocketApplication.isFirstLaunch); it shows the same screen with the same arguments.
 */
class AddWidgetsFragmentNew : AddWidgetsFragment() {
    /** Finishes through its runnable: onFinished, then back past this page (and the guide it came from). */
    override fun finishAdded() {
        mHandler.post(DispatchRunnable(this, 15))
    }

    companion object {
        /** The back button: the same back press as the screen's own back handling. */
        fun onBackClick(fragment: AddWidgetsFragmentNew, v: View) {
            fragment.activity?.onBackPressed()
        }
    }
}
