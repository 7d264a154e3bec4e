/*
 * Plays the same permission host role as PermissionHolderActivity, but inside a fragment, using a
 * FragmentHost-backed handler. The handler is created and resumed in onAttach and paused in
 * onDetach. Queued chains start only through beginCall, and the resume check runs in onResume
 * rather than onRestart. The pause/stop split on bit 0x200 and the request code 10010 handling
 * match the activity.
 */
package v3.arch.permissions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.permission.FragmentHost
import app.permission.PermissionChain
import app.permission.PermissionHandler
import app.permission.PermissionRegistry

class SupportHoldFragment : Fragment() {

    private lateinit var handler: PermissionHandler

    /**
     * Does nothing before onAttach, while a request is running, or when the registry has no
     * pending chain.
     */
    fun beginCall() {
        if (!::handler.isInitialized || handler.requesting) return
        val chain = PermissionRegistry.pollPendingChain()
        if (chain != null) inCall(chain)
    }

    /**
     * Must be called only after onAttach, because reading the lateinit handler before then throws.
     */
    fun inCall(chain: PermissionChain) {
        handler.startRequest(chain)
    }

    /**
     * If both timeout flags are set, they are cleared and the request resumes. If only timedOut is
     * set, it resumes without clearing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val h = handler
        if (requestCode == 10010) {
            var shouldResume = false
            if (h.requesting) {
                if (h.timeoutScheduled && h.timedOut) {
                    h.timedOut = false
                    h.timeoutScheduled = false
                    h.resumeAfterSettings()
                } else {
                    shouldResume = h.timedOut
                }
            }
            if (shouldResume) h.resumeAfterSettings()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach builds a new handler and replaces any earlier one.
        handler = PermissionHandler(FragmentHost(this))
        handler.onResume()
    }

    override fun onDetach() {
        handler.onPause()
        super.onDetach()
    }

    /**
     * Covers chains with bit 0x200 set; onStop covers the rest.
     */
    override fun onPause() {
        val h = handler
        val chain = h.currentChain
        if (chain != null && chain.flag and 0x200 != 0) {
            val scheduler = PermissionRegistry.scheduler
            scheduler.handler.removeMessages(scheduler.timeoutWhat)
            if (h.timeoutScheduled) h.timedOut = true
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every resume, including the first, but acts only when a scheduled timeout was marked
     * during a request.
     */
    override fun onResume() {
        super.onResume()
        val h = handler
        var shouldResume = false
        if (h.requesting) {
            if (h.timeoutScheduled && h.timedOut) {
                h.timedOut = false
                h.timeoutScheduled = false
                shouldResume = true
            }
        }
        if (shouldResume) h.resumeAfterSettings()
    }

    /**
     * Marks a scheduled timeout so the next onResume picks the request back up.
     */
    override fun onStop() {
        super.onStop()
        val h = handler
        val chain = h.currentChain
        if (chain != null && chain.flag and 0x200 == 0) {
            val scheduler = PermissionRegistry.scheduler
            scheduler.handler.removeMessages(scheduler.timeoutWhat)
            if (h.timeoutScheduled) h.timedOut = true
        }
    }
}
