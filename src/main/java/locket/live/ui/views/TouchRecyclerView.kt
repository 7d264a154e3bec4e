/*
 * Follows every layout request with one more request posted to the message queue. The flag
 * collapses a burst of requests into a single posted call.
 */
package locket.live.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class TouchRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    private var layoutPending = false

    @SuppressLint("WrongCall")
    override fun requestLayout() {
        super.requestLayout()

        if (!layoutPending) {
            layoutPending = true
            post {
                layoutPending = false
                // Calls the base requestLayout directly, so the posted call does not schedule yet
                // another one.
                super@TouchRecyclerView.requestLayout()
            }
        }
    }
}
