/*
 * Process-wide holder for one volume callback and an optional receiver; VolumeChangedReceiver
 * calls whichever callback is assigned at that moment, which is a no-op until replaced.
 */
package app.walkietalkie

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Volume change observer
 */
object VolumeChangeObserver {

    var onVolumeChanged: () -> Unit = NoOpVolumeCallback

    var receiver: VolumeChangedReceiver? = null

    /**
     * Volume changed broadcast receiver
     */
    class VolumeChangedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other action, or a null intent, is ignored.
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                onVolumeChanged()
            }
        }
    }

    object NoOpVolumeCallback : () -> Unit {
        override fun invoke() {
            // no-op
        }
    }

}
