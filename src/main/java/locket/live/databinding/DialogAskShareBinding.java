/*
 * Binds the dialog_ask_share layout: a MaxHeightRecyclerView share list, an icon and a title text
 * inside a FrameLayout root. inflate loads the layout and calls bind, which requires all three
 * children and throws a NullPointerException naming the first missing one.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.utils.MaxHeightRecyclerView;

public final class DialogAskShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as the project's MaxHeightRecyclerView, so the view under share_list must be that class.
   */
  @NonNull
  public final MaxHeightRecyclerView shareList;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  public DialogAskShareBinding(@NonNull FrameLayout rootView,
      @NonNull MaxHeightRecyclerView shareList, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.shareList = shareList;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogAskShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAskShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only provides LayoutParams to the inflater. Attachment is left to addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_ask_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAskShareBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go share_list, icon_image, title_text; a break leaves id on the one that failed.
        missingId: {
            id = R.id.share_list;
            MaxHeightRecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
            if (shareList == null) break missingId;
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new DialogAskShareBinding((FrameLayout) rootView, shareList, iconImage, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
