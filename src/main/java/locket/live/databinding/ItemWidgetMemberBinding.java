/*
 * Wraps an already inflated view whose root is a FrameLayout with one text child, tv_num. There is
 * no inflate method, so callers inflate elsewhere and call bind.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ItemWidgetMemberBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView tvNum;

    public ItemWidgetMemberBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView tvNum) {
        this.rootView = rootView;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the only ID a failure can report is tv_num; a root that is not
            // a FrameLayout fails at the cast instead.
            id = R.id.tv_num;
            AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) break missingId;
            return new ItemWidgetMemberBinding((FrameLayout) rootView, tvNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
