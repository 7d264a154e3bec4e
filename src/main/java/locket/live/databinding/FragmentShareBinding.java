/*
 * Binds the fragment_share layout under a ConstraintLayout root. It holds a content
 * ConstraintLayout, a caption TextView, a VideoView and a nested LayoutShareBinding. inflate
 * passes the inflated root to bind. bind resolves the four ids in order and builds the binding, or
 * throws a NullPointerException naming the first id that was not found.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LayoutShareBinding shareLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final VideoView previewVideo;

  public FragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LayoutShareBinding shareLayout,
      @NonNull TextView captionText, @NonNull VideoView previewVideo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.shareLayout = shareLayout;
    this.captionText = captionText;
    this.previewVideo = previewVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; attaching is done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set before its lookup, so a break reports exactly the view that was absent.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.share_layout;
            // Found as a plain View and then wrapped by LayoutShareBinding.bind; that nested bind
            // runs before caption_text and previewVideo are checked.
            View shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) break missingId;
            LayoutShareBinding binding_shareLayout = LayoutShareBinding.bind(shareLayout);
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;
            // This id is in camel case, unlike the others here; the R field must match the layout
            // id exactly.
            id = R.id.previewVideo;
            VideoView previewVideo = ViewBindings.findChildViewById(rootView, id);
            if (previewVideo == null) break missingId;
            // The root itself must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new FragmentShareBinding((ConstraintLayout) rootView, contentLayout, binding_shareLayout,
                    captionText, previewVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
