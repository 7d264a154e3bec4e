/*
 * Binds the dialog_photo_del layout, a ConstraintLayout with delete, cancel and extra text
 * buttons. inflate builds the tree detached and calls bind. bind finds the three buttons by id,
 * stops at the first one that is absent and throws NullPointerException naming it.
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

public final class DialogPhotoDelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView deleteButton;

    @NonNull
    public final AppCompatTextView extraButton;

    /**
     * All three button parameters are AppCompatTextView, so any reordering still compiles and
     * silently exchanges which view each field names.
     */
    public DialogPhotoDelBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView deleteButton, @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView extraButton) {
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.cancelButton = cancelButton;
        this.extraButton = extraButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPhotoDelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoDelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so bind receives the layout root. Attaching is done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_photo_del, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoDelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order of checks: delete, cancel, extra. For example, if cancel_button and
            // extra_button are both missing, the message names cancel_button only.
            id = R.id.delete_button;
            AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) break missingId;
            id = R.id.cancel_button;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.extra_button;
            AppCompatTextView extraButton = ViewBindings.findChildViewById(rootView, id);
            if (extraButton == null) break missingId;
            // Casting to ConstraintLayout throws ClassCastException when the root is another view
            // type.
            return new DialogPhotoDelBinding((ConstraintLayout) rootView, deleteButton, cancelButton, extraButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
