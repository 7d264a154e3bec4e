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
 * Holds the panel views around a BrushView, plus one nested binding, strokeSetting. All references
 * are final.
 */
public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BrushView brushView;

  @NonNull
  public final ConstraintLayout toolContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView toolList;

  /**
   * A ConstraintLayout Group only switches visibility of the views it references; it draws nothing
   * itself.
   */
  @NonNull
  public final Group toolGroup;

  @NonNull
  public final AppCompatImageView undoButton;

  @NonNull
  public final AppCompatImageView redoButton;

  @NonNull
  public final AppCompatImageView eraseButton;

  @NonNull
  public final AppCompatImageView colorButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView sizeButton;

  @NonNull
  public final AppCompatImageView opacityButton;

  @NonNull
  public final AppCompatImageView lockButton;

  @NonNull
  public final AppCompatImageView moreButton;

  /**
   * A nested binding, not a View; reach its views through its own fields or its getRoot.
   */
  @NonNull
  public final PopupStrokeSettingBinding strokeSetting;

  @NonNull
  public final RecyclerView colorList;

  /**
   * spaceLine01 and spaceLine are distinct plain Views; only the generic View API is available on
   * them.
   */
  @NonNull
  public final View spaceLine01;

  @NonNull
  public final View spaceLine;

  /**
   * Twenty positional parameters: eight AppCompatImageView, two RecyclerView and three plain View,
   * so a swapped argument compiles silently.
   */
  public FragmentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull BrushView brushView,
      @NonNull ConstraintLayout toolContainer, @NonNull ImageButton closeButton,
      @NonNull View divider, @NonNull RecyclerView toolList, @NonNull Group toolGroup,
      @NonNull AppCompatImageView undoButton, @NonNull AppCompatImageView redoButton,
      @NonNull AppCompatImageView eraseButton, @NonNull AppCompatImageView colorButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView sizeButton,
      @NonNull AppCompatImageView opacityButton, @NonNull AppCompatImageView lockButton,
      @NonNull AppCompatImageView moreButton, @NonNull PopupStrokeSettingBinding strokeSetting,
      @NonNull RecyclerView colorList, @NonNull View spaceLine01, @NonNull View spaceLine) {
    this.rootView = rootView;
    this.brushView = brushView;
    this.toolContainer = toolContainer;
    this.closeButton = closeButton;
    this.divider = divider;
    this.toolList = toolList;
    this.toolGroup = toolGroup;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.eraseButton = eraseButton;
    this.colorButton = colorButton;
    this.titleText = titleText;
    this.sizeButton = sizeButton;
    this.opacityButton = opacityButton;
    this.lockButton = lockButton;
    this.moreButton = moreButton;
    this.strokeSetting = strokeSetting;
    this.colorList = colorList;
    this.spaceLine01 = spaceLine01;
    this.spaceLine = spaceLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
