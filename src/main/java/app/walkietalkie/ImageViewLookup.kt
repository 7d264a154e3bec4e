/*
 * Function object that, on each invoke, looks up the walkieTalkieMsgIcon image view on the given
 * WalkieTalkieRecordButton.
 */
package app.walkietalkie

import androidx.appcompat.widget.AppCompatImageView
import locket.live.R

class ImageViewLookup(
    private val activity: WalkieTalkieRecordButton
) : () -> AppCompatImageView? {
    override fun invoke(): AppCompatImageView? {
        return activity.findViewById(R.id.walkieTalkieMsgIcon)
    }
}
