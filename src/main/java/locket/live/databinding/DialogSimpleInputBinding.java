/*
 * Binds the dialog_simple_input layout, a ConstraintLayout with a close icon, an edit field, a
 * title and confirm and cancel texts. inflate builds the tree detached and calls bind. bind finds
 * the five children by id in order and passes them to the constructor. The first missing view
 * stops the lookups and throws NullPointerException with that view's resource name.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogSimpleInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * titleText, confirmButton and cancelButton are all AppCompatTextView, so swapping any two
     * arguments compiles and leaves the fields naming the wrong texts.
     */
    public DialogSimpleInputBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatEditText inputField,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView confirmButton,
            @NonNull AppCompatTextView cancelButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogSimpleInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimpleInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false to get the layout root back for bind. addView attaches it
        // only on request, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_simple_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimpleInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order close, input, title, confirm, cancel. For example, with
            // input_field and cancel_button both absent, the error names input_field.
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            // inputField is the only editable view in this binding. Because findChildViewById is
            // generic, a non-EditText under this id would throw ClassCastException here.
            id = R.id.input_field;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.confirm_button;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.cancel_button;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            // Casting the root to ConstraintLayout throws ClassCastException when the layout root
            // is another type.
            return new DialogSimpleInputBinding((ConstraintLayout) rootView, closeButton, inputField, titleText,
                    confirmButton, cancelButton);
        }
        // Converts the id left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
