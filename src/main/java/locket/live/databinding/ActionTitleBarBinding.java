/*
 * Wraps an already inflated ConstraintLayout as a ViewBinding. bind casts the given view to
 * ConstraintLayout, and the constructor stores that one object under both rootView and rootLayout.
 * getRoot returns rootView.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionTitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, since the constructor assigns both fields from its
     * single argument.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActionTitleBarBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.rootLayout = rootView;
    }

    @NonNull
    public static ActionTitleBarBinding bind(@NonNull View rootView) {
        return new ActionTitleBarBinding((ConstraintLayout) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
