/*
 * Instances come only from the public constructor. The caller finds each view, builds the nested
 * stroke popup binding, and passes all twenty references in parameter order. The class performs no
 * lookup or validation. getRoot hands back the first argument.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.photo.edit.painter.brush.BrushView;

/**
 * Holds the panel views around a BrushView, plus one nested binding, strokePopup. All references
 * are final.
 */
public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BrushView brushView;

  @NonNull
  public final ConstraintLayout colorPanel;

  @NonNull
  public final ImageButton colorPanelClose;

  @NonNull
  public final View colorPanelMask;

  @NonNull
  public final RecyclerView rvColor;

  /**
   * A constraintlayout Group does not contain views; it applies its visibility and elevation to
   * the views it references by id.
   */
  @NonNull
  public final Group groupPen;

  @NonNull
  public final AppCompatImageView ivPenType5;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivColor;

  @NonNull
  public final AppCompatImageView ivPenType3;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatImageView ivPenType6;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivPenType4;

  @NonNull
  public final AppCompatImageView ivUndo;

  /**
   * A nested binding rather than a single view; the popup's own root and children are reached
   * through it.
   */
  @NonNull
  public final PopupStrokeSettingBinding strokePopup;

  @NonNull
  public final RecyclerView rvBgColor;

  /**
   * viewBg and colorIndicator are distinct plain Views; only the generic View API is available on
   * them.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View colorIndicator;

  /**
   * The eight AppCompatImageView parameters, the two RecyclerViews and the three plain Views can
   * each be swapped within their type without a compile error. Nothing here checks for null, so
   * the caller must keep this order and pass real views.
   */
  public FragmentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull BrushView brushView,
      @NonNull ConstraintLayout colorPanel, @NonNull ImageButton colorPanelClose,
      @NonNull View colorPanelMask, @NonNull RecyclerView rvColor, @NonNull Group groupPen,
      @NonNull AppCompatImageView ivPenType5, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivColor, @NonNull AppCompatImageView ivPenType3,
      @NonNull AppCompatTextView tvDone, @NonNull AppCompatImageView ivPenType6,
      @NonNull AppCompatImageView ivRedo, @NonNull AppCompatImageView ivPenType4,
      @NonNull AppCompatImageView ivUndo, @NonNull PopupStrokeSettingBinding strokePopup,
      @NonNull RecyclerView rvBgColor, @NonNull View viewBg, @NonNull View colorIndicator) {
    this.rootView = rootView;
    this.brushView = brushView;
    this.colorPanel = colorPanel;
    this.colorPanelClose = colorPanelClose;
    this.colorPanelMask = colorPanelMask;
    this.rvColor = rvColor;
    this.groupPen = groupPen;
    this.ivPenType5 = ivPenType5;
    this.ivBack = ivBack;
    this.ivColor = ivColor;
    this.ivPenType3 = ivPenType3;
    this.tvDone = tvDone;
    this.ivPenType6 = ivPenType6;
    this.ivRedo = ivRedo;
    this.ivPenType4 = ivPenType4;
    this.ivUndo = ivUndo;
    this.strokePopup = strokePopup;
    this.rvBgColor = rvBgColor;
    this.viewBg = viewBg;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer ConstraintLayout passed first, not colorPanel, which is a separate
    // ConstraintLayout inside the same layout.
    return rootView;
  }

}
