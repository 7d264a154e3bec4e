package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonTitleBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final FrameLayout titleContainer;

  public CommonTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Binds to an already inflated view. Both children must exist, and rootView must be a
   * ConstraintLayout or the cast throws.
   */
  @NonNull
  public static CommonTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so the throw names the last ID tried, which is
    // the first one missing.
    missingId: {
      id = 2131362071;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131362072;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new CommonTitleBarBinding((ConstraintLayout) rootView, backIcon, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
