package locket.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the RelativeLayout root and one text view.
 */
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
        // Returns the root exactly as passed to the constructor.
        return rootView;
    }

}
