package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with only a root view; getRoot returns the same LinearLayoutCompat passed in.
 */
public final class CommonContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public CommonContainerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
