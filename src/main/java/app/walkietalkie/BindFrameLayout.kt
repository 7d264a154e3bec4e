/*
 * Looks up the host button's flLoadingLayout FrameLayout by id each time it is invoked.
 */
package app.walkietalkie

import android.widget.FrameLayout
import locket.live.R

class BindFrameLayout(private val host: WalkieTalkieRecordButton) : () -> FrameLayout {
    override fun invoke(): FrameLayout = host.findViewById(R.id.flLoadingLayout)
}
