package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.R;

/**
 * Binding for the empty widget layout; only the root and the text view are kept as fields.
 */
public final class LayoutEmptyWidgetBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView emptyText;

    public LayoutEmptyWidgetBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatTextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        View root = inflater.inflate(R.layout.layout_empty_widget, parent, false);

        int id;
        // Each lookup sets id first, so a break leaves id naming the view that was missing.
        missingId: {
            // Views are checked in this order: image, text, working-now text; the first absent one
            // is reported.
            id = R.id.empty_image;
            AppCompatImageView emptyImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_text;
            AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.working_now_text;
            AppCompatTextView workingNowText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (workingNowText == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutEmptyWidgetBinding((ConstraintLayout) root, emptyText);
        }

        // Only reached through a break; getResourceName turns the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
