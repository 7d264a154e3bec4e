package locket.live.ui.views

import locket.live.R
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Set when show() starts, and cleared only when the hide fade finishes.
     */
    private var shown = false

    /**
     * Set while the hide fade is running, so a show() during it can take over.
     */
    private var hiding = false

    init {
        // Initialize the progress view and set its image.
        val progressView = ImageView(context).apply {
            setImageResource(R.drawable.ic_spinning)
        }

        // Inflate the layout for the progress view background.
        inflate(context, R.layout.progress_view_background, this)

        // Add the progress view to the container.
        findViewById<ViewGroup>(R.id.container).addView(progressView)

        // Set the visibility of the entire view to INVISIBLE.
        visibility = INVISIBLE

        // Animate the progress view's rotation indefinitely.
        with(ObjectAnimator.ofFloat(progressView, "rotation", 0f, 360f)) {
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 1000
            start()
        }

        // Set the alpha of the view to 0, effectively making it invisible.
        alpha = 0f
        // The view starts invisible at alpha 0, so this first show() fades it in.
        show()
    }

    fun show() {
        if (!shown || hiding) {
            visibility = VISIBLE
            shown = true
            hiding = false
            // Clears the hide listener so an interrupted fade-out cannot make the view invisible
            // after this show.
            ViewCompat.animate(this)
                .setListener(null)
            ViewCompat.animate(this)
                .alpha(1f)
                .setDuration(200)
                .start()
        }
    }

    fun hide() {
        if (shown) {
            hiding = true
            ViewCompat.animate(this)
                .alpha(0f)
                .setDuration(200)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {
                    }

                    override fun onAnimationEnd(view: View) {
                        visibility = INVISIBLE
                        shown = false
                        hiding = false
                    }

                    override fun onAnimationCancel(view: View) {
                    }
                })
                .start()
        } else {
            // Hiding while not shown skips the fade and removes the view from layout.
            this.visibility = GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consumes touches while visible so views underneath do not receive them.
        super.onTouchEvent(event)
        return visibility == View.VISIBLE
    }
}
