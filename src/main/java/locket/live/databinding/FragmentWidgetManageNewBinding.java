package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the widget RecyclerView rvWidgets, the emptyText view and two ConstraintLayouts, rootView
 * and clContent.
 */
public final class FragmentWidgetManageNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView rvWidgets;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * rootView and clContent share a type; keep argument order matching the fields.
   */
  public FragmentWidgetManageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView rvWidgets,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.rvWidgets = rvWidgets;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
