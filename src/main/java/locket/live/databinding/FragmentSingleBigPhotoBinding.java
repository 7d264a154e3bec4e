/*
 * Binds the fragment_single_big_photo layout under a ConstraintLayout root. It holds a nested
 * LayoutCmtInputBinding, a TouchContainer and three AppCompatImageViews. inflate builds the tree
 * and defers to bind. bind finds include_input first and binds it, then checks the remaining four
 * ids, and throws a NullPointerException naming the first one that is missing.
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
import locket.live.ui.history.view.TouchContainer;

public final class FragmentSingleBigPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding; the input area's own views are reached through includeInput rather than
   * through fields here.
   */
  @NonNull
  public final LayoutCmtInputBinding includeInput;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TouchContainer photoContainer;

  @NonNull
  public final AppCompatImageView moreButton;

  /**
   * previewImage and closeButton share a type; passing them in the wrong order still compiles.
   */
  public FragmentSingleBigPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCmtInputBinding includeInput, @NonNull AppCompatImageView previewImage,
      @NonNull AppCompatImageView closeButton, @NonNull TouchContainer photoContainer,
            @NonNull AppCompatImageView moreButton) {
    this.rootView = rootView;
    this.includeInput = includeInput;
    this.previewImage = previewImage;
    this.closeButton = closeButton;
    this.photoContainer = photoContainer;
        this.moreButton = moreButton;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentSingleBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and is left for the caller to
        // attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSingleBigPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params, because attachToRoot is false; addView attaches
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_single_big_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSingleBigPhotoBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that the single error path names the failing view; a
        // missing preview_image, for example, stops the block before close_button is searched.
        missingId: {
            id = R.id.include_input;
            View includeInput = ViewBindings.findChildViewById(rootView, id);
            if (includeInput == null) break missingId;
            // The nested binding is built as soon as include_input is found, before the other four
            // views are checked, so it is created even when a later lookup fails.
            LayoutCmtInputBinding binding_includeInput = LayoutCmtInputBinding.bind(includeInput);
            id = R.id.preview_image;
            AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.photo_container;
            TouchContainer photoContainer = ViewBindings.findChildViewById(rootView, id);
            if (photoContainer == null) break missingId;
            id = R.id.more_button;
            AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missingId;
            // The view given to bind must be a ConstraintLayout; any other root type throws a
            // ClassCastException here.
            return new FragmentSingleBigPhotoBinding((ConstraintLayout) rootView, binding_includeInput, previewImage,
                    closeButton, photoContainer, moreButton);
        }
        // Only a break leads here, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
