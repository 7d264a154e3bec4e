/*
 * RecyclerView whose measured height is capped at maxHeight when it is positive; zero or less
 * leaves the parent's measure spec untouched.
 */
package locket.live.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int maxHeight;

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's spec, so even an exact height becomes at most maxHeight; e.g.
            // cap 600 lets 400 of content measure 400.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    // set max height
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Remeasures so the new cap applies now.
        requestLayout();
    }
}
