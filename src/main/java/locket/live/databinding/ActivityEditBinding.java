/*
 * Gives typed, non-null access to the views of the activity_edit layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate the layout without attaching it and pass the
 * root to bind, the only place instances are built. bind looks up each required child by ID in a
 * fixed order and constructs the binding only when all fifteen are found. Otherwise it throws a
 * NullPointerException naming the first ID it could not find, so a layout that drops or renames
 * one of these IDs fails as soon as it is bound.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ActivityEditBinding implements ViewBinding {
  /**
   * Kept private, unlike the child view fields; callers reach it only through getRoot, which
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final locket.live.ui.photo.edit.base.stickerview.BorderLayout borderLayout;
  @NonNull
  public final locket.live.ui.photo.edit.ImageFilterView cameraView;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final android.widget.ProgressBar editImageBusy;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageCancel;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView editImageDialogClose;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageDone;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView editImageRedo;
  @NonNull
  public final android.widget.LinearLayout editImageResetContainer;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageRevertImage;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView editImageUndo;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageUploadEvent;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageUploadFavorite;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageUploadPosting;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView editImageUploadSend;

  /**
   * Private, so bind is the only way to get an instance, and every field is known to be non-null
   * once the constructor runs.
   */
  private ActivityEditBinding(@NonNull ConstraintLayout rootView, @NonNull locket.live.ui.photo.edit.base.stickerview.BorderLayout borderLayout, @NonNull locket.live.ui.photo.edit.ImageFilterView cameraView, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.ProgressBar editImageBusy, @NonNull androidx.appcompat.widget.AppCompatTextView editImageCancel, @NonNull androidx.appcompat.widget.AppCompatImageView editImageDialogClose, @NonNull androidx.appcompat.widget.AppCompatTextView editImageDone, @NonNull androidx.appcompat.widget.AppCompatImageView editImageRedo, @NonNull android.widget.LinearLayout editImageResetContainer, @NonNull androidx.appcompat.widget.AppCompatTextView editImageRevertImage, @NonNull androidx.appcompat.widget.AppCompatImageView editImageUndo, @NonNull androidx.appcompat.widget.AppCompatTextView editImageUploadEvent, @NonNull androidx.appcompat.widget.AppCompatTextView editImageUploadFavorite, @NonNull androidx.appcompat.widget.AppCompatTextView editImageUploadPosting, @NonNull androidx.appcompat.widget.AppCompatTextView editImageUploadSend) {
    this.rootView = rootView;
    this.borderLayout = borderLayout;
    this.cameraView = cameraView;
    this.contentLayout = contentLayout;
    this.editImageBusy = editImageBusy;
    this.editImageCancel = editImageCancel;
    this.editImageDialogClose = editImageDialogClose;
    this.editImageDone = editImageDone;
    this.editImageRedo = editImageRedo;
    this.editImageResetContainer = editImageResetContainer;
    this.editImageRevertImage = editImageRevertImage;
    this.editImageUndo = editImageUndo;
    this.editImageUploadEvent = editImageUploadEvent;
    this.editImageUploadFavorite = editImageUploadFavorite;
    this.editImageUploadPosting = editImageUploadPosting;
    this.editImageUploadSend = editImageUploadSend;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root are not turned into layout params, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout params during inflation. It is attached afterwards
   * and only if attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    int id = R.id.border_layout;
    // Any missing view breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below with id still set to the ID that failed.
    missingId: {
      id = R.id.border_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches.
      locket.live.ui.photo.edit.base.stickerview.BorderLayout borderLayout = ViewBindings.findChildViewById(rootView, id);
      if (borderLayout == null) {
        break missingId;
      }
      // Each later lookup runs only if every earlier one succeeded, so at most one missing ID is
      // reported even when several are absent.
      id = R.id.camera_view;
      locket.live.ui.photo.edit.ImageFilterView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }
      id = R.id.content_layout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.edit_image_busy;
      android.widget.ProgressBar editImageBusy = ViewBindings.findChildViewById(rootView, id);
      if (editImageBusy == null) {
        break missingId;
      }
      id = R.id.edit_image_cancel;
      androidx.appcompat.widget.AppCompatTextView editImageCancel = ViewBindings.findChildViewById(rootView, id);
      if (editImageCancel == null) {
        break missingId;
      }
      id = R.id.edit_image_dialog_close;
      androidx.appcompat.widget.AppCompatImageView editImageDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (editImageDialogClose == null) {
        break missingId;
      }
      id = R.id.edit_image_done;
      androidx.appcompat.widget.AppCompatTextView editImageDone = ViewBindings.findChildViewById(rootView, id);
      if (editImageDone == null) {
        break missingId;
      }
      id = R.id.edit_image_redo;
      androidx.appcompat.widget.AppCompatImageView editImageRedo = ViewBindings.findChildViewById(rootView, id);
      if (editImageRedo == null) {
        break missingId;
      }
      id = R.id.edit_image_reset_container;
      android.widget.LinearLayout editImageResetContainer = ViewBindings.findChildViewById(rootView, id);
      if (editImageResetContainer == null) {
        break missingId;
      }
      id = R.id.edit_image_revert_image;
      androidx.appcompat.widget.AppCompatTextView editImageRevertImage = ViewBindings.findChildViewById(rootView, id);
      if (editImageRevertImage == null) {
        break missingId;
      }
      id = R.id.edit_image_undo;
      androidx.appcompat.widget.AppCompatImageView editImageUndo = ViewBindings.findChildViewById(rootView, id);
      if (editImageUndo == null) {
        break missingId;
      }
      id = R.id.edit_image_upload_event;
      androidx.appcompat.widget.AppCompatTextView editImageUploadEvent = ViewBindings.findChildViewById(rootView, id);
      if (editImageUploadEvent == null) {
        break missingId;
      }
      id = R.id.edit_image_upload_favorite;
      androidx.appcompat.widget.AppCompatTextView editImageUploadFavorite = ViewBindings.findChildViewById(rootView, id);
      if (editImageUploadFavorite == null) {
        break missingId;
      }
      id = R.id.edit_image_upload_posting;
      androidx.appcompat.widget.AppCompatTextView editImageUploadPosting = ViewBindings.findChildViewById(rootView, id);
      if (editImageUploadPosting == null) {
        break missingId;
      }
      id = R.id.edit_image_upload_send;
      androidx.appcompat.widget.AppCompatTextView editImageUploadSend = ViewBindings.findChildViewById(rootView, id);
      if (editImageUploadSend == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityEditBinding((ConstraintLayout) rootView, borderLayout, cameraView, contentLayout, editImageBusy, editImageCancel, editImageDialogClose, editImageDone, editImageRedo, editImageResetContainer, editImageRevertImage, editImageUndo, editImageUploadEvent, editImageUploadFavorite, editImageUploadPosting, editImageUploadSend);
    }
    // Example: if border_layout is found but camera_view is not, id is still R.id.camera_view
    // here, so the message ends with a name of the form package:id/camera_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
