package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the ConstraintLayout root and the one guide text view.
 */
public final class LayoutSlideGuideBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView guideText;

    public LayoutSlideGuideBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatTextView guideText) {
        this.rootView = rootView;
        this.guideText = guideText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root exactly as passed to the constructor.
        return rootView;
    }

}
