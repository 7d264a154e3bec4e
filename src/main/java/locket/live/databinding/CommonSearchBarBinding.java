package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Holds search bar views found by the caller. Every constructor argument must be non-null because
 * nothing here looks views up.
 */
public final class CommonSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView cancelText;

  /**
   * This is a ConstraintLayout Group, so changing its visibility affects every view it references,
   * not just one.
   */
  @NonNull
  public final Group clearGroup;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final LinearLayoutCompat searchContainer;

  public CommonSearchBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView cancelText, @NonNull Group clearGroup,
      @NonNull AppCompatTextView hintText, @NonNull TextView subtitleText,
      @NonNull AppCompatEditText searchInput, @NonNull LinearLayoutCompat searchContainer) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.clearGroup = clearGroup;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
