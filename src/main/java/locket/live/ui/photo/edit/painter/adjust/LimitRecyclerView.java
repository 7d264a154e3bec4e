/*
 * A horizontal RecyclerView base that keeps scrolling inside two adapter positions supplied by
 * subclasses. When a touch ends, if the start item has reached or passed the center, or the end
 * item has reached or fallen short of it, the list smooth-scrolls to center that item and consumes
 * the event. When the view for the initial position attaches, a posted scroll moves the content
 * sideways. Layout direction flips which side counts as past center.
 */
package locket.live.ui.photo.edit.painter.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LimitRecyclerView extends RecyclerView {
    /**
     * Read before the initial scroll is posted; onDetachedFromWindow clears it so a later attach
     * starts fresh.
     */
    public boolean initialScrollDone = false;

    public LimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        initialScrollDone = false;
    }

    public abstract int getStartPosition();

    public abstract int getEndPosition();

    public abstract int getInitPosition();

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.onTouchEvent(e);
        }
        // On release, scroll back when the start or end item has been dragged past the center.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // Only views currently laid out are found, so a bound item scrolled off-screen gives
            // null and is not corrected.
            View startView = layoutManager.findViewByPosition(getStartPosition());
            View secondView = layoutManager.findViewByPosition(getEndPosition());
            boolean isLtr = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            if (startView != null) {
                // Left offset that would center the item; e.g. width 1000 and item 200 give 400,
                // so a start item at x 550 in LTR scrolls by 150 and ends centered.
                float targetPositionX = (getWidth() - startView.getWidth()) / 2f;
                boolean isOutOfCenterLtr = isLtr && targetPositionX <= startView.getX();
                boolean isOutOfCenterRtl = !isLtr && targetPositionX >= startView.getX();
                if (isOutOfCenterLtr || isOutOfCenterRtl) {
                    smoothScrollBy((int) (startView.getX() - targetPositionX), 0);
                    // Returning true consumes the up event, so RecyclerView's own release
                    // handling, such as a fling, does not run.
                    return true;
                }
            }
            if (secondView != null) {
                float targetPositionX = (getWidth() - secondView.getWidth()) / 2f;
                // The end item uses the opposite comparison: in LTR it is corrected once its left
                // edge sits at or left of center.
                boolean isOutOfCenterLtr = isLtr && targetPositionX >= secondView.getX();
                boolean isOutOfCenterRtl = !isLtr && targetPositionX <= secondView.getX();
                if (isOutOfCenterLtr || isOutOfCenterRtl) {
                    smoothScrollBy((int) (secondView.getX() - targetPositionX), 0);
                    return true;
                }
            }
        }
        return super.onTouchEvent(e);
    }

    public static final int NONE = 0;

    @Override
    public final void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View pagingView = layoutManager.findViewByPosition(getInitPosition());
        if (child == pagingView && !initialScrollDone) {
            // Posted so the scroll runs after the current layout pass; the position is looked up
            // again since its view may be gone by then.
            child.post(() -> {
                if (layoutManager.findViewByPosition(getInitPosition()) != null) {
                    // Scrolls by half the width left beside the child, not by the child's distance
                    // from center; e.g. 1000 and 200 scroll by 400.
                    int targetPositionX = (getWidth() - child.getWidth()) / 2;
                    smoothScrollBy(targetPositionX, 0);
                }
            });
        }
    }
}
