/*
 * Inflates or wraps the layout_slide_guide tree, a ConstraintLayout root holding one required
 * AppCompatTextView. Both inflate overloads end in bind, which returns the binding or throws
 * naming the missing ID.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class LayoutSlideGuideBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView guideText;

    public LayoutSlideGuideBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatTextView guideText) {
        this.rootView = rootView;
        this.guideText = guideText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSlideGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout parameters are not resolved against
        // any container; callers that need them should use the three-argument form with a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSlideGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is only used for layout params here; when attachToParent is true it must be
        // non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_slide_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSlideGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.guide_text;
            AppCompatTextView guideText = ViewBindings.findChildViewById(rootView, id);
            if (guideText == null) break missingId;
            return new LayoutSlideGuideBinding((ConstraintLayout) rootView, guideText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
