package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityInterviewBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The parameter order differs from the field order. contentContainer and overlayContainer are
     * both FrameLayouts, and closeButton and iconView are both AppCompatImageViews. Swapping
     * either pair compiles but binds the wrong views.
     */
    public ActivityInterviewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView closeButton,
                                     @NonNull FrameLayout contentContainer,
                                     @NonNull AppCompatImageView iconView,
                                     @NonNull ConstraintLayout bottomBar,
                                     @NonNull AppCompatTextView titleText,
                                     @NonNull FrameLayout overlayContainer) {

        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
        this.overlayContainer = overlayContainer;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
