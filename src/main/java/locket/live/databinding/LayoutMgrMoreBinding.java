/*
 * Wraps an already inflated RelativeLayout root, finds its label_text TextView through bind, and
 * exposes the root through getRoot.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class LayoutMgrMoreBinding implements ViewBinding {

    @NonNull public final RelativeLayout rootView;

    @NonNull public final TextView labelText;

    public LayoutMgrMoreBinding(@NonNull RelativeLayout rootView,
                                @NonNull TextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMgrMoreBinding bind(@NonNull View rootView) {
        int id;
        // If label_text is absent the block is left early and the exception below names it via
        // getResourceName; a root that is not a RelativeLayout instead fails the cast with
        // ClassCastException even when the child exists.
        missingId: {
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;
            return new LayoutMgrMoreBinding((RelativeLayout) rootView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
