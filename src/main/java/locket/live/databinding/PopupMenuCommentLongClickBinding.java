/*
 * Binds the popup_menu_comment_long_click layout, a LinearLayout root with four text views, to
 * typed fields. Both inflate overloads inflate it unattached and pass the root to bind. bind finds
 * the views in a fixed order and throws a NullPointerException naming the first missing ID.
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

public final class PopupMenuCommentLongClickBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvReply;

    @NonNull
    public final AppCompatTextView tvCopy;

    @NonNull
    public final AppCompatTextView tvReport;

    @NonNull
    public final AppCompatTextView tvDelete;

    /**
     * Stores the four views as given; bind is the caller that makes sure each one is non-null.
     */
    public PopupMenuCommentLongClickBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tvReply,
            @NonNull AppCompatTextView tvCopy,
            @NonNull AppCompatTextView tvReport,
            @NonNull AppCompatTextView tvDelete) {
        this.rootView = rootView;
        this.tvReply = tvReply;
        this.tvCopy = tvCopy;
        this.tvReport = tvReport;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMenuCommentLongClickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMenuCommentLongClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives the LinearLayout root; the optional addView
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_menu_comment_long_click, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMenuCommentLongClickBinding bind(@NonNull View rootView) {
        int id;
        // The IDs here are camelCase (tvReply, tvCopy, tvReport, tvDelete), so the layout must
        // declare them with these exact spellings.
        missingId: {
            id = R.id.tvReply;
            AppCompatTextView tvReply = ViewBindings.findChildViewById(rootView, id);
            if (tvReply == null) break missingId;
            id = R.id.tvCopy;
            AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) break missingId;
            id = R.id.tvReport;
            AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) break missingId;
            id = R.id.tvDelete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) break missingId;
            // Reached only when all four views were found; the cast requires the layout root to be
            // a LinearLayout.
            return new PopupMenuCommentLongClickBinding((LinearLayout) rootView, tvReply, tvCopy, tvReport, tvDelete);
        }
        // Example: if tvReply and tvCopy exist but tvReport does not, id is R.id.tvReport here and
        // tvDelete is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
