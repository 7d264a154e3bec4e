package locket.live.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the share views: a content layout, a nested share binding, a caption and a video preview.
 */
public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding, not a View; reach its views through its own fields.
   */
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

}
