package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps only a root FrameLayout. There are no child views to look up or store.
 */
public final class SurveyActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public SurveyActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
