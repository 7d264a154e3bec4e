package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the stroke setting popup: a seek bar, a colour list and an example image.
 */
public final class PopupStrokeSettingBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatSeekBar seekbar;

    /**
     * A different ConstraintLayout from rootView; getRoot returns rootView, not this.
     */
    @NonNull public final ConstraintLayout containerContent;

    @NonNull public final RecyclerView colorList;

    @NonNull public final AppCompatImageView imgExample;

    @NonNull public final View divisor;

    /**
     * rootView and containerContent share a type, so swapping them compiles but makes getRoot
     * return the inner container.
     */
    public PopupStrokeSettingBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatSeekBar seekbar,
                                     @NonNull ConstraintLayout containerContent,
                                     @NonNull RecyclerView colorList,
                                     @NonNull AppCompatImageView imgExample, @NonNull View divisor) {
        this.rootView = rootView;
        this.seekbar = seekbar;
        this.containerContent = containerContent;
        this.colorList = colorList;
        this.imgExample = imgExample;
        this.divisor = divisor;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
