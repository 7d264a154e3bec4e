/*
 * A Runnable with two constructors, each of which fixes kind so that target, code and payload hold
 * the types run expects. With kind 0, run forwards code and payload to the diagnostics callback's
 * onResultReceived. With kind 1, payload holds a path and code a duration, and run sends both as
 * extras to ShareActivity through the activity's launcher.
 */
package androidx.profileinstaller

import android.content.Intent
import locket.live.ui.history.sharevideo.ShareActivity
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

// Either reports a profile installer result or opens the share screen, selected by [kind].
public class ProfileInstallerTask : Runnable {
    /**
     * The two constructors set only 0 or 1; any other value would go to the else branch.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val code: Int
    @JvmField val payload: Any?

    public override fun run() {
        when (kind) {
            0 -> (target as ProfileInstaller.DiagnosticsCallback).onResultReceived(code, payload)
            else -> {
                val selectActivity = target as ShareVideoSelectActivity
                val string = payload as String
                ShareActivity.RESULT_NONE
                val intent = Intent(selectActivity, ShareActivity::class.java)
                // For example, path /a.mp4 with duration 12 gives arg_path /a.mp4 and arg_duration
                // 12.
                intent.putExtra("arg_path", string)
                intent.putExtra("arg_duration", code)
                selectActivity.activityLauncher.launch(intent)
            }
        }
    }

    public constructor(callback: ProfileInstaller.DiagnosticsCallback, code: Int, payload: Any?) {
        kind = 0
        target = callback
        this.code = code
        this.payload = payload
    }

    /**
     * Stores duration in code and path in payload, which are the slots the share branch of run
     * reads.
     */
    public constructor(selectActivity: ShareVideoSelectActivity, path: String, duration: Int) {
        kind = 1
        target = selectActivity
        payload = path
        code = duration
    }
}
