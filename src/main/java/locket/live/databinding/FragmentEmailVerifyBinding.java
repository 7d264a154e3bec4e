package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root and one divider are bound. navigationView is typed as a plain View.
 */
public final class FragmentEmailVerifyBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View navigationView;

    /**
     * The root comes first, and getRoot returns it.
     */
    public FragmentEmailVerifyBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull View navigationView
    ) {
        this.rootLayout = rootLayout;
        this.navigationView = navigationView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
