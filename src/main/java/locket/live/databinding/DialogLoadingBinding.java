/*
 * Pairs a ConstraintLayout root with a LoadingView in final fields that only the constructor sets.
 * getRoot returns the root as passed, without any lookup.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadingView;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LoadingView loadingView;

    public DialogLoadingBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LoadingView loadingView) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
