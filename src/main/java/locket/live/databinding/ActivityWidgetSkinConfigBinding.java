/*
 * Holds a LinearLayout root and a FrameLayout preview container, both passed to the constructor.
 * There is no inflate or bind, so the caller must locate both views.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWidgetSkinConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout previewContainer;

    public ActivityWidgetSkinConfigBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout previewContainer) {
        this.rootView = rootView;
        this.previewContainer = previewContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
