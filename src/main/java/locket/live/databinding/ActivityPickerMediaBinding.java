/*
 * Inflates a layout given by a literal resource id rather than an R constant, with no parent, and
 * wraps its FrameLayout root. There is no bind method and there are no child fields.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPickerMediaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ActivityPickerMediaBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityPickerMediaBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(2131558439, null, false);
        // A null inflation result throws NullPointerException with the message rootView. The cast
        // that follows throws ClassCastException for a non-FrameLayout root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout layout = (FrameLayout) view;
        return new ActivityPickerMediaBinding(layout);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
