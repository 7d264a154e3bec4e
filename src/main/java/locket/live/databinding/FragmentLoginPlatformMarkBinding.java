package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a ConstraintLayout root holding one title and one RecyclerView, fixed at construction.
 */
public final class FragmentLoginPlatformMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView platformList;

  public FragmentLoginPlatformMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView platformList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.platformList = platformList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
