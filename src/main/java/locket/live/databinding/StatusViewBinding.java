package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind or inflate factory. Every one of the thirteen views must be passed to the public
 * constructor.
 */
public final class StatusViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View footerView;

  /**
   * Each of the six item fields is a full StatusItemBinding with its own root, text view and image
   * view.
   */
  @NonNull
  public final StatusItemBinding fifthItem;

  @NonNull
  public final StatusItemBinding firstItem;

  @NonNull
  public final StatusItemBinding fourthItem;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusItemBinding secondItem;

  @NonNull
  public final StatusItemBinding sixthItem;

  @NonNull
  public final StatusItemBinding thirdItem;

  /**
   * Parameter order differs from field order. footerView comes before contentLayout, and the items
   * come before overlayView and imageView. Positional callers must follow this order, not the
   * field list.
   */
  public StatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionImage, @NonNull View footerView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusItemBinding firstItem, @NonNull StatusItemBinding secondItem,
      @NonNull StatusItemBinding thirdItem, @NonNull StatusItemBinding fourthItem,
      @NonNull StatusItemBinding fifthItem, @NonNull StatusItemBinding sixthItem,
      @NonNull View overlayView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.fifthItem = fifthItem;
    this.firstItem = firstItem;
    this.fourthItem = fourthItem;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.recyclerView = recyclerView;
    this.secondItem = secondItem;
    this.sixthItem = sixthItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
