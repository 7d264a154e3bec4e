/*
 * Tracks a horizontal drag without moving the view itself; listeners get the raw dx to move it.
 * Interception and touch handling share downX, downY and dragging. onInterceptTouchEvent takes the
 * gesture from children once the drag qualifies. onTouchEvent then stores swipeFraction and
 * reports progress on each move, and calls onTouchUp on release or cancel, which picks dismissal
 * or cancellation. onTouchUp is public, so other code can end a drag too.
 */
package locket.live.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout that follows a horizontal drag and reports it to its listeners: progress while
 * dragging, then a dismissal past half the width or a cancellation short of it.
 */
public class SwipeLayout extends FrameLayout {

    public interface PreSwipeListener {
        boolean onPreSwipeListener(SwipeLayout view, float translationPercent);
    }

    public interface DismissedListener {
        void onDismissedListener(SwipeLayout view, float translationPercent);

        void onSwipeOverListener(SwipeLayout view, float translationPercent);
    }

    public interface SwipeProgressListener {
        void onSwipeProgressChangedListener(SwipeLayout view, float progress, float translate);

        void onSwipeCancelledListener(SwipeLayout view, float progress);
    }

    private PreSwipeListener preSwipeListener;
    private DismissedListener dismissedListener;
    private SwipeProgressListener progressListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private float swipeFraction;

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPreSwipeListener(PreSwipeListener listener) {
        preSwipeListener = listener;
    }

    public void setOnDismissedListener(DismissedListener listener) {
        dismissedListener = listener;
    }

    public void setOnSwipeProgressChangedListener(SwipeProgressListener listener) {
        progressListener = listener;
    }

    /** Signed drag distance as a share of the width: negative to the left, positive to the right. */
    public float getSwipeFraction() {
        return swipeFraction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getRawX() - downX;
            // Recomputed on every move, so a drag can still fall back to not intercepting. With a
            // slop of 16, dx 30 and dy 10 intercepts, but dx 30 and dy 40 does not. Once this
            // returns true, later events go to onTouchEvent.
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Returning true keeps the gesture when no child took it. A move on that path only
                // needs to pass the slop, with no vertical check.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) dragging = true;
                if (dragging && getWidth() > 0) {
                    // The fraction is not clamped. With a width of 1000, dx -600 gives -0.6 and
                    // progress 0.6, while dx 1500 gives 1.5 with progress capped at 1.
                    swipeFraction = dx / getWidth();
                    if (progressListener != null) {
                        progressListener.onSwipeProgressChangedListener(this, Math.min(1f, Math.abs(swipeFraction)), dx);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture goes through the same decision, so a cancel past half the
                // width still dismisses.
                onTouchUp();
                return true;
            default:
                return true;
        }
    }

    /** Ends the current drag; does nothing when no drag is under way. */
    public void onTouchUp() {
        if (!dragging) return;
        dragging = false;
        float fraction = swipeFraction;
        // Dismissal needs |fraction| of at least 0.5, and a pre-swipe listener, when set, must
        // agree. A value of exactly 0.5 dismisses, -0.49 cancels, and a veto also falls into the
        // cancel branch.
        if (Math.abs(fraction) >= 0.5f && (preSwipeListener == null || preSwipeListener.onPreSwipeListener(this, fraction))) {
            if (dismissedListener != null) dismissedListener.onDismissedListener(this, fraction);
        } else {
            // A cancellation reports to both listeners: progress gets the absolute fraction, and
            // onSwipeOverListener gets the signed one.
            if (progressListener != null) progressListener.onSwipeCancelledListener(this, Math.abs(fraction));
            if (dismissedListener != null) dismissedListener.onSwipeOverListener(this, fraction);
        }
        // Reset so getSwipeFraction reads 0 once the drag has ended.
        swipeFraction = 0f;
    }
}
