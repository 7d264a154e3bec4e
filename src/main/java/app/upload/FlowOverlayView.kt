/*
 * Base for a swipe-dismissable overlay that shows a friend's avatar and name. Construction
 * inflates the layout into this view and hides it. bind wires up dismissal and the refuse button,
 * and subclasses render the friend in showFriend. The dialog field is set from outside; a swipe
 * reset, dismiss, or listeners close it.
 */
package app.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.views.SwipeDismissFrameLayout

@SuppressLint("ClickableViewAccessibility")
abstract class FlowOverlayView<T>(
    val activity: Activity,
    @LayoutRes val layoutResId: Int
) : FrameLayout(activity) {

    var dialog: Dialog? = null

    /**
     * The lazy lookups run on first access, which comes after init has inflated the layout, so the
     * ids resolve.
     */
    val flowAvatar: ImageView by lazy { findViewById(R.id.flowAvatar) }
    val flowAvatarName: TextView by lazy { findViewById(R.id.flowAvatarName) }
    private val refuseBtn: ImageView by lazy { findViewById(R.id.btnRefuse) }
    val root: SwipeDismissFrameLayout by lazy { findViewById(R.id.main) }

    abstract fun showFriend(friend: FriendsEntity, s: String)

    abstract fun onRefuse(o: T)

    fun dismiss() {
        dialog?.dismiss()
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                root.onTouchUp()
            }
        }
        // Touches are consumed only while the overlay is visible; when invisible or gone, it
        // passes them on.
        return visibility == VISIBLE
    }

    init {
        inflate(context, layoutResId, this)
        setVisibility(INVISIBLE)
    }

    companion object {
        @JvmStatic
        fun bind(view: FlowOverlayView<*>, friend: FriendsEntity?) {
            friend?.let {
                view.root.dismissedHandlers.add(DismissCallback(view))
                view.showFriend(friend, "")
                view.refuseBtn.setOnClickListener(ClickHandler(0, view, friend))
            }
        }
    }
}
