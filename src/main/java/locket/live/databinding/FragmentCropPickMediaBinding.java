/*
 * Binds the fragment_crop_pick_media layout, a ConstraintLayout root with four required children
 * including a custom LoadingView, into final fields. Both inflate overloads inflate the layout
 * detached and pass the root to bind. bind fills the fields only when every child is found and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.LoadingView;

public final class FragmentCropPickMediaBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView confirmButton;

    /**
     * LoadingView is a custom class, so the loading_view element must be that type or a subclass
     * for the cast in bind to succeed.
     */
    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * closeButton, confirmButton and previewImage are all AppCompatImageView, and the first two
     * are adjacent, so a swapped argument compiles and binds the wrong button to a field.
     */
    public FragmentCropPickMediaBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView closeButton,
        @NonNull AppCompatImageView confirmButton,
        @NonNull LoadingView loadingView,
        @NonNull AppCompatImageView previewImage
    ) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.loadingView = loadingView;
        this.previewImage = previewImage;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentCropPickMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCropPickMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false so parent only sets layout parameters.
        // The explicit addView then requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_crop_pick_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCropPickMediaBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets a break carry the failing ID out of the block. A
        // layout without confirm_button, for instance, is reported by that name, and loading_view
        // and preview_image are never searched for.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirm_button;
            AppCompatImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.loading_view;
            // The result is cast to LoadingView at this assignment, so a loading_view of a
            // different class throws ClassCastException rather than reaching the missing-ID path.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.preview_image;
            AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) break missingId;
            return new FragmentCropPickMediaBinding((ConstraintLayout) rootView, closeButton, confirmButton, loadingView,
                    previewImage);
        }
        // This is reached only after a break; getResourceName converts the failing ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
