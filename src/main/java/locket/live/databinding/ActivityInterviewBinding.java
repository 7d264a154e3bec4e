/*
 * Inflates activity_interview and gathers ten named child views into public final fields of a
 * binding whose root is a ConstraintLayout. The views are image views, FrameLayout containers, a
 * ConstraintLayout bottom bar and text views. The three-argument inflate creates the tree and
 * hands it to bind, which resolves each id in turn. bind either constructs the binding or reports
 * the first missing id as a NullPointerException, and getRoot returns the root passed to bind.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ActivityInterviewBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final FrameLayout backViewGroup;

    @NonNull
    public final AppCompatTextView register;

    @NonNull
    public final FrameLayout registerGroup;

    /**
     * The parameter order differs from the field declaration order (overlayContainer comes after
     * titleText). Calls must follow this signature, as the one in bind does.
     */
    public ActivityInterviewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView closeButton,
                                     @NonNull FrameLayout contentContainer,
                                     @NonNull AppCompatImageView iconView,
                                     @NonNull ConstraintLayout bottomBar,
                                     @NonNull AppCompatTextView titleText,
                                     @NonNull FrameLayout overlayContainer,
            @NonNull AppCompatImageView backView,
            @NonNull FrameLayout backViewGroup,
            @NonNull AppCompatTextView register,
            @NonNull FrameLayout registerGroup) {

        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.overlayContainer = overlayContainer;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.backView = backView;
        this.backViewGroup = backViewGroup;
        this.register = register;
        this.registerGroup = registerGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityInterviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInterviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the layout params come from parent while
        // still returning the inflated root itself.
        View root = inflater.inflate(R.layout.activity_interview, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInterviewBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies exactly the view that was
        // not found.
        int id;
        missingId: {
            // Each findChildViewById searches below rootView. A null result breaks out of the
            // block at once and skips the remaining lookups.
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.bottom_bar;
            ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.overlay_container;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.back_view_group;
            FrameLayout backViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (backViewGroup == null) break missingId;
            id = R.id.register;
            AppCompatTextView register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) break missingId;
            id = R.id.register_group;
            FrameLayout registerGroup = ViewBindings.findChildViewById(rootView, id);
            if (registerGroup == null) break missingId;
            // Runs only when all ten views resolve. Casting rootView throws ClassCastException if
            // the layout root is another type.
            return new ActivityInterviewBinding((ConstraintLayout) rootView, closeButton, contentContainer, iconView,
                    bottomBar, titleText, overlayContainer, backView, backViewGroup,
                    register, registerGroup);
        }
        // Converts the failed id into its resource name for the exception text. For example, if
        // only register is absent, id is R.id.register when the block breaks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
