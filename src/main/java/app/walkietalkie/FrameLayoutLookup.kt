/*
 * Function object that, when invoked, finds the walkieTalkieBtn FrameLayout on the given
 * WalkieTalkieRecordButton.
 */
package app.walkietalkie

import android.widget.FrameLayout
import locket.live.R

class FrameLayoutLookup(
    private val activity: WalkieTalkieRecordButton
) : () -> FrameLayout? {
    override fun invoke(): FrameLayout? {
        return activity.findViewById(R.id.walkieTalkieBtn)
    }
}
