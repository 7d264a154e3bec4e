/*
 * A RecyclerView that refuses every touch event by always returning false from dispatchTouchEvent.
 */
package locket.live.ui.widget.manage.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerview(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
