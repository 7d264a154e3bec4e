package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds views found by the caller and stores them unchanged; getRoot returns the same FrameLayout
 * given as rootView.
 */
public final class CommonProgressLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout progressContainer;

  public CommonProgressLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
