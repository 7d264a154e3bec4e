/*
 * Hosts a PermissionHandler in an activity with no transition animations and passes it lifecycle
 * events and results. Creating the activity or giving it a new intent cancels the scheduler's
 * session-timeout message. A new intent also starts the next pending chain when the handler is
 * idle. On pause or stop, depending on bit 0x200 of the current chain's flag, it cancels the
 * scheduler's timeout message and marks a scheduled timeout as timedOut. onRestart, or a result
 * with request code 10010, then calls resumeAfterSettings. The handler's requesting,
 * timeoutScheduled and timedOut flags carry this state between callbacks.
 */
package v3.arch.permissions

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.permission.ActivityHolder
import app.permission.PermissionHandler
import app.permission.PermissionRegistry

class PermissionHolderActivity : AppCompatActivity() {

    lateinit var handler: PermissionHandler

    /**
     * Only request code 10010 is handled, and only during a request. If both flags are set they
     * are cleared and the request resumes. If only timedOut is set it resumes without clearing.
     * Otherwise nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the activity opens without an enter animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val scheduler = PermissionRegistry.scheduler
        scheduler.handler.removeMessages(scheduler.msgSessionTimeout)
        // Must be assigned here because every other callback reads handler directly. When idle,
        // the activity finishes without an exit animation.
        handler = object : PermissionHandler(ActivityHolder(this)) {
            override fun onIdle() {
                finish()
                overridePendingTransition(0, 0)
            }
        }
        // Paired with handler.onPause in onDestroy.
        handler.onResume()
    }

    override fun onDestroy() {
        handler.onPause()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val scheduler = PermissionRegistry.scheduler
        scheduler.handler.removeMessages(scheduler.msgSessionTimeout)
        // The init check covers intents that arrive before onCreate has set the handler. While a
        // request is running, the chain stays queued in the registry.
        if (::handler.isInitialized && !handler.requesting) {
            val chain = PermissionRegistry.pollPendingChain()
            if (chain != null) handler.startRequest(chain)
        }
    }

    override fun onPause() {
        val h = handler
        val chain = h.currentChain
        // Chains with bit 0x200 set are handled at pause; chains without it are handled in onStop.
        if (chain != null && chain.flag and 0x200 != 0) {
            val scheduler = PermissionRegistry.scheduler
            scheduler.handler.removeMessages(scheduler.timeoutWhat)
            // Marks the interruption so onRestart or onActivityResult knows to resume.
            if (h.timeoutScheduled) h.timedOut = true
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Clears both flags before resuming, so one interruption resumes only once.
     */
    override fun onRestart() {
        super.onRestart()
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
