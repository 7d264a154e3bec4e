/*
 * Inflates or wraps the layout_empty_widget view tree and keeps typed references to its
 * ConstraintLayout root and two AppCompatTextView children. Both inflate overloads funnel into
 * bind, which looks each child up by ID in a fixed order and either builds the binding or throws
 * naming the first ID it could not find.
 */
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

public final class LayoutEmptyWidgetBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView emptyText;

    @NonNull

    public final AppCompatTextView btnCreateWidget;


    public LayoutEmptyWidgetBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatTextView emptyText,
            @NonNull AppCompatTextView btnCreateWidget) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.btnCreateWidget = btnCreateWidget;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent false, so parent only supplies layout params and the
        // returned view is the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.layout_empty_widget, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true; the one-argument
            // overload passes null with false and never reaches here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyWidgetBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so a break leaves it on the failing ID; e.g. with
        // btn_create_widget absent, the message names btn_create_widget, not empty_text.
        missingId: {
            id = R.id.empty_text;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) break missingId;
            id = R.id.btn_create_widget;
            AppCompatTextView btnCreateWidget = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateWidget == null) break missingId;
            return new LayoutEmptyWidgetBinding((ConstraintLayout) rootView, emptyText, btnCreateWidget);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
