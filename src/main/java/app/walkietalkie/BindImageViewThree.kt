/*
 * Looks up the host button's ivCheck image view by id each time it is invoked.
 */
package app.walkietalkie

import androidx.appcompat.widget.AppCompatImageView
import locket.live.R

class BindImageViewThree(private val host: WalkieTalkieRecordButton) : () -> AppCompatImageView {
    override fun invoke(): AppCompatImageView = host.findViewById(R.id.ivCheck)
}
