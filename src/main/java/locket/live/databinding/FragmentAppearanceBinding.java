package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Appearance screen binding. titleBar is kept as an ActionTitleBarBinding rather than a View.
 */
public final class FragmentAppearanceBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView optionOneText;

    @NonNull
    public final AppCompatTextView optionThreeText;

    @NonNull
    public final AppCompatTextView optionTwoText;

    @NonNull
    public final ActionTitleBarBinding titleBar;

    /**
     * The three option texts share one type, so only position tells them apart: one, two, then
     * three.
     */
    public FragmentAppearanceBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ActionTitleBarBinding titleBar,
        @NonNull AppCompatTextView optionOneText,
        @NonNull AppCompatTextView optionTwoText,
        @NonNull AppCompatTextView optionThreeText
    ) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.optionOneText = optionOneText;
        this.optionTwoText = optionTwoText;
        this.optionThreeText = optionThreeText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
