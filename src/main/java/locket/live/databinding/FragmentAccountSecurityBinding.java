package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the account security screen. The title bar is held as an ActionTitleBarBinding, not
 * as a View.
 */
public final class FragmentAccountSecurityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout securityContainer;

    @NonNull
    public final ActionTitleBarBinding titleBar;

    /**
     * Arguments run root, title bar, container. This is not field order, so callers must follow
     * it.
     */
    public FragmentAccountSecurityBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ActionTitleBarBinding titleBar,
        @NonNull RelativeLayout securityContainer
    ) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.securityContainer = securityContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
