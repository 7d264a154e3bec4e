/*
 * Holds caller-supplied references to a ConstraintLayout root and five other views: an
 * AppCompatSeekBar and a ConstraintLayout container, a RecyclerView, an AppCompatImageView and a
 * plain View. getRoot returns the root; nothing here inflates or looks views up.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PopupStrokeSettingBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final AppCompatSeekBar sbAlpha;

    @NonNull public final ConstraintLayout sbAlphaContainer;

    @NonNull public final RecyclerView strokeRv;

    @NonNull public final AppCompatImageView strokeSelectedThumb;

    /**
     * Declared as plain View, so any view class fits here, but only View methods are available on
     * it without a cast.
     */
    @NonNull public final View strokeSelectedThumbPad;

    /**
     * rootView and sbAlphaContainer share a type, so swapping them compiles but makes getRoot
     * return the inner container.
     */
    public PopupStrokeSettingBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatSeekBar sbAlpha,
                                     @NonNull ConstraintLayout sbAlphaContainer,
                                     @NonNull RecyclerView strokeRv,
                                     @NonNull AppCompatImageView strokeSelectedThumb, @NonNull View strokeSelectedThumbPad) {
        this.rootView = rootView;
        this.sbAlpha = sbAlpha;
        this.sbAlphaContainer = sbAlphaContainer;
        this.strokeRv = strokeRv;
        this.strokeSelectedThumb = strokeSelectedThumb;
        this.strokeSelectedThumbPad = strokeSelectedThumbPad;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
