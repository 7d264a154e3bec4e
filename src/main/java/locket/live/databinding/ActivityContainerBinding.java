/*
 * Inflates the activity_container layout, whose root must be a FrameLayout, and wraps it. The
 * one-argument inflate delegates to the three-argument form, which inflates the tree, attaches it
 * to a parent only when asked, and hands the view to bind for the cast.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import locket.live.R;

public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ActivityContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach. parent only supplies layout parameters, so the
        // value returned here is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the inflated root is not a FrameLayout.
        return new ActivityContainerBinding((FrameLayout) rootView);
    }
}
