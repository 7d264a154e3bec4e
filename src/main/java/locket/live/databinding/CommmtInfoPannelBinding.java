package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.LoadingView;

/**
 * Holds views found by the caller. Nothing here looks them up, so each constructor argument must
 * already be a non-null view.
 */
public final class CommmtInfoPannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * This is a nested binding rather than a view; reach its views through its own fields.
   */
  @NonNull
  public final LayoutCmtInputBinding inputLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout emptyContainer;

  public CommmtInfoPannelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull LayoutCmtInputBinding inputLayout,
      @NonNull LoadingView loadingView, @NonNull FrameLayout emptyContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
