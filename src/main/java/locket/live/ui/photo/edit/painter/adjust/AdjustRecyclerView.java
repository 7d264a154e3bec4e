/*
 * Fixes the limiting window of LimitRecyclerView to adapter positions 4 through 7 and starts with
 * the item at position 4, which is also the start bound.
 */
package locket.live.ui.photo.edit.painter.adjust;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdjustRecyclerView extends LimitRecyclerView {
    public AdjustRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getStartPosition() {
        return 4;
    }

    @Override
    public int getEndPosition() {
        return 7;
    }

    @Override
    public int getInitPosition() {
        return getStartPosition();
    }
}
