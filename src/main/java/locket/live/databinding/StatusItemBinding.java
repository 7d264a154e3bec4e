/*
 * Holds typed references to a FrameLayout item row and its text and image children, so callers
 * reach them without repeated lookups. bind looks up each child by id in turn, and the labeled
 * block sends any failed lookup to a single error path that reports the absent id by resource
 * name.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatusItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatImageView imageView;

  public StatusItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    // Remembers the id of the first child that could not be found.
    int id;
    // A null lookup breaks out of this block; the method returns from inside it only when both
    // children are found.
    missingId: {
      id = 2131362380;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362383;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new StatusItemBinding((FrameLayout) rootView, textView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
