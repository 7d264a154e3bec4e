package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the FrameLayout root, and getRoot returns that same instance.
 */
public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ActivityContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
