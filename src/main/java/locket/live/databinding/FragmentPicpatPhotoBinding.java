/*
 * Binds the fragment_picpat_photo layout under a ConstraintLayout root. It holds a content
 * container and a panel, both ConstraintLayouts, and six AppCompatImageViews. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds the eight children by id in
 * field order; at the first null it stops and throws a NullPointerException carrying that view's
 * resource name. Every field of a returned binding is set.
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

public final class FragmentPicpatPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivOverlay;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatImageView downLoad;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView photoImage;

  @NonNull
  public final AppCompatImageView send;

  /**
   * Six parameters are AppCompatImageView, so swapping ivPhoto and photoImage, for example, still
   * compiles; the order must match the assignments below.
   */
  public FragmentPicpatPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatImageView ivOverlay, @NonNull ConstraintLayout panel,
            @NonNull AppCompatImageView downLoad,
            @NonNull AppCompatImageView ivPic,
            @NonNull AppCompatImageView photoImage,
            @NonNull AppCompatImageView send) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivPhoto = ivPhoto;
    this.ivOverlay = ivOverlay;
    this.panel = panel;
        this.downLoad = downLoad;
        this.ivPic = ivPic;
        this.photoImage = photoImage;
        this.send = send;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentPicpatPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without container layout params; the caller adds getRoot
        // to its own hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPicpatPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false means the parent only shapes layout params; the explicit addView then
        // attaches, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_picpat_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPicpatPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets the single error path below name whichever view was
        // missing; if iv_pic is absent, down_load has already been found, and photo_image and send
        // are never searched.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) break missingId;
            id = R.id.iv_photo;
            AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) break missingId;
            id = R.id.iv_overlay;
            AppCompatImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivOverlay == null) break missingId;
            id = R.id.panel;
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) break missingId;
            id = R.id.down_load;
            AppCompatImageView downLoad = ViewBindings.findChildViewById(rootView, id);
            if (downLoad == null) break missingId;
            id = R.id.iv_pic;
            AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) break missingId;
            id = R.id.photo_image;
            AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) break missingId;
            id = R.id.send;
            AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) break missingId;
            // The root itself must be a ConstraintLayout; otherwise a ClassCastException is thrown
            // here, after all eight lookups have passed.
            return new FragmentPicpatPhotoBinding((ConstraintLayout) rootView, clContent, ivPhoto, ivOverlay, panel,
                    downLoad, ivPic, photoImage, send);
        }
        // Only a break reaches this point, so id is always the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
