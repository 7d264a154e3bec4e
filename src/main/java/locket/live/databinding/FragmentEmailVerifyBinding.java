package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root and one divider are bound. dividerView is typed as a plain View.
 */
public final class FragmentEmailVerifyBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    /**
     * The root comes first, and getRoot returns it.
     */
    public FragmentEmailVerifyBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull View dividerView
    ) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
