/*
 * Binds the dialog_share_back layout, a LinearLayout root holding three text views, to typed
 * fields. inflate inflates the layout unattached and hands its root to bind. bind looks the three
 * views up in order and throws a NullPointerException naming the first one that is absent.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogShareBackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvEdit;

    @NonNull
    public final AppCompatTextView tvExit;

    @NonNull
    public final AppCompatTextView tvCancel;

    /**
     * Public, so a caller already holding the views can build a binding directly, with no lookup
     * or null check.
     */
    public DialogShareBackBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tvEdit,
            @NonNull AppCompatTextView tvExit,
            @NonNull AppCompatTextView tvCancel) {
        this.rootView = rootView;
        this.tvEdit = tvEdit;
        this.tvExit = tvExit;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind casts. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_share_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareBackBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the block with id naming that view, so whichever of tv_edit,
        // tv_exit and tv_cancel is missing first is the one reported.
        missingId: {
            id = R.id.tv_edit;
            AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) break missingId;
            id = R.id.tv_exit;
            AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) break missingId;
            id = R.id.tv_cancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;
            return new DialogShareBackBinding((LinearLayout) rootView, tvEdit, tvExit, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
