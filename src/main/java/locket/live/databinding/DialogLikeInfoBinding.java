package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadingView;

public final class DialogLikeInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView likeList;

    /**
     * loadingView and likeList have different types, so a misordered call fails to compile rather
     * than binding the wrong view.
     */
    public DialogLikeInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LoadingView loadingView, @NonNull RecyclerView likeList) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.likeList = likeList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
