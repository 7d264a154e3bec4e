/*
 * Binds the dialog_like_info layout, whose ConstraintLayout root holds a LoadingView and a
 * RecyclerView for the likes. inflate builds the tree detached and calls bind. bind finds the two
 * views by id and passes them to the constructor, and throws NullPointerException naming the first
 * one it cannot find.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.LoadingView;

public final class DialogLikeInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView likeList;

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

    @NonNull
    public static DialogLikeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLikeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is always false here so the inflater returns the layout root for bind. addView
        // then attaches it, and a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_like_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLikeInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // loading_view is checked first, so if both views are missing the message names
            // loading_view, not like_list.
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.like_list;
            RecyclerView likeList = ViewBindings.findChildViewById(rootView, id);
            if (likeList == null) break missingId;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // both lookups have succeeded.
            return new DialogLikeInfoBinding((ConstraintLayout) rootView, loadingView, likeList);
        }
        // Maps the id left over from the failed lookup to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
