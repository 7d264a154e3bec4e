/*
 * Looks up the host button's ivReSend image view by id each time it is invoked.
 */
package app.walkietalkie

import androidx.appcompat.widget.AppCompatImageView
import locket.live.R

class BindImageViewOne(private val host: WalkieTalkieRecordButton) : () -> AppCompatImageView {
    override fun invoke(): AppCompatImageView = host.findViewById(R.id.ivReSend)
}
