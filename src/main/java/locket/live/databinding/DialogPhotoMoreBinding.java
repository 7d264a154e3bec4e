/*
 * Binds the dialog_photo_more layout, a LinearLayout root with share, save, delete and cancel text
 * views. bind looks up all four views before checking any of them. It then throws a single
 * NullPointerException with a fixed message that does not say which view was missing.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogPhotoMoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView cancelButton;

    /**
     * The constructor is private, so instances come only from bind, directly or through inflate.
     */
    private DialogPhotoMoreBinding(@NonNull LinearLayout rootLayout, @NonNull TextView shareButton,
            @NonNull TextView saveButton, @NonNull TextView deleteButton, @NonNull TextView cancelButton) {
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPhotoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so bind gets the layout root. addView needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_photo_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoMoreBinding bind(@NonNull View rootView) {
        // All four lookups run even when an earlier one returns null, because the null check comes
        // only after the last lookup.
        TextView shareButton = ViewBindings.findChildViewById(rootView, R.id.share_button);
        TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        TextView deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
        TextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
        // The message names only the layout, so a missing delete_button and a missing
        // cancel_button produce the same text.
        if (shareButton == null || saveButton == null || deleteButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in dialog_photo_more");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException even when all
        // four children exist.
        return new DialogPhotoMoreBinding((LinearLayout) rootView, shareButton, saveButton, deleteButton, cancelButton);
    }
}
