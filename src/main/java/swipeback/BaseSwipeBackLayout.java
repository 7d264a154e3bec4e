/*
 * Intercepts the gesture once a rightward move passes the slop and exceeds the vertical move.
 * While dragging, the content follows the finger through translationX, which is never below zero.
 * On release, it either finishes the activity through finishSwipe or animates back. finishSwipe
 * sets the finished flag read by isFinished and is protected, so subclasses can change what
 * finishing does.
 */
package swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets the user drag the content to the right to close the activity it sits in. A drag released
 * past a third of the width finishes the activity; a shorter one slides back.
 */
public class BaseSwipeBackLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean finished;

    public BaseSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getRawX() - downX;
            // Only a positive dx counts, so leftward drags never intercept. With a slop of 16, dx
            // 20 and dy 5 intercepts.
            dragging = dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamping at 0 stops the content from moving left of its place.
                setTranslationX(Math.max(0f, ev.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only ACTION_UP can finish; a cancel always slides back. With a width of 1080 the
                // threshold is 360, so a translation of 400 finishes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() > getWidth() / 3f) {
                    finishSwipe();
                } else {
                    animate().translationX(0f).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Marks the swipe as finished and closes the activity.
     */
    protected void finishSwipe() {
        finished = true;
        // The flag is set even when the context is not an activity, in which case nothing is
        // finished.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
