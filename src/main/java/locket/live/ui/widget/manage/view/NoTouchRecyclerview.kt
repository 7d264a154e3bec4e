package locket.live.ui.widget.manage.view

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerview protected constructor() : RecyclerView(null) {
    /**
     * Returns false without dispatching, so neither the list nor its rows get touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
