/*
 * Gives typed access to the views of the status_view layout: a ConstraintLayout root holding image
 * views, a RecyclerView, plain views, a survey text and six repeated item rows. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id, wraps each item row
 * in its own StatusItemBinding, and then calls the constructor. Any failed lookup stops the
 * sequence and raises one NullPointerException naming the first absent id, so a binding returned
 * by bind has every field set.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
   * One of six nested item bindings, each built by StatusItemBinding.bind from the view found
   * under its own id, so its text and image children are already resolved.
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

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final View navigationView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final AppCompatTextView tvSurvey;

  /**
   * Parameters come in a different order from the field declarations, with footerView before
   * contentLayout and the items ordered first to sixth. A direct caller must follow this parameter
   * order, because two adjacent parameters of the same type can be swapped without a compile
   * error.
   */
  public StatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionImage, @NonNull View footerView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusItemBinding firstItem, @NonNull StatusItemBinding secondItem,
      @NonNull StatusItemBinding thirdItem, @NonNull StatusItemBinding fourthItem,
      @NonNull StatusItemBinding fifthItem, @NonNull StatusItemBinding sixthItem,
      @NonNull View overlayView, @NonNull AppCompatImageView imageView,
            @NonNull AppCompatImageView backView,
            @NonNull View navigationView,
            @NonNull View statusBarView,
            @NonNull AppCompatTextView tvSurvey) {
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
        this.backView = backView;
        this.navigationView = navigationView;
        this.statusBarView = statusBarView;
        this.tvSurvey = tvSurvey;
    }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static StatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is always false here. The view returned is therefore the layout root itself rather than
        // the parent, which is what bind expects to receive.
        View root = inflater.inflate(R.layout.status_view, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the return value the layout root; parent
            // must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and id always holds the id of the lookup currently being
        // tried. For example, if action_image is found but footer_view is not, the block is left
        // with id at R.id.footer_view, and the message ends with that id's full resource name.
        missingId: {
            id = R.id.action_image;
            AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) break missingId;
            id = R.id.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.first_item;
            View firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) break missingId;
            // Each item row is bound immediately after it is found. A row lacking its own children
            // therefore throws from StatusItemBinding.bind before any later top-level view is
            // checked.
            StatusItemBinding binding_firstItem = StatusItemBinding.bind(firstItem);
            id = R.id.second_item;
            View secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) break missingId;
            StatusItemBinding binding_secondItem = StatusItemBinding.bind(secondItem);
            id = R.id.third_item;
            View thirdItem = ViewBindings.findChildViewById(rootView, id);
            if (thirdItem == null) break missingId;
            StatusItemBinding binding_thirdItem = StatusItemBinding.bind(thirdItem);
            id = R.id.fourth_item;
            View fourthItem = ViewBindings.findChildViewById(rootView, id);
            if (fourthItem == null) break missingId;
            StatusItemBinding binding_fourthItem = StatusItemBinding.bind(fourthItem);
            id = R.id.fifth_item;
            View fifthItem = ViewBindings.findChildViewById(rootView, id);
            if (fifthItem == null) break missingId;
            StatusItemBinding binding_fifthItem = StatusItemBinding.bind(fifthItem);
            id = R.id.sixth_item;
            View sixthItem = ViewBindings.findChildViewById(rootView, id);
            if (sixthItem == null) break missingId;
            StatusItemBinding binding_sixthItem = StatusItemBinding.bind(sixthItem);
            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) break missingId;
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.navigation_view;
            View navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) break missingId;
            id = R.id.status_bar_view;
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) break missingId;
            id = R.id.tv_survey;
            AppCompatTextView tvSurvey = ViewBindings.findChildViewById(rootView, id);
            if (tvSurvey == null) break missingId;
            // The root is cast to ConstraintLayout, so binding a view of another type throws
            // ClassCastException even when every child was found.
            return new StatusViewBinding((ConstraintLayout) rootView, actionImage, footerView, contentLayout,
                    recyclerView, binding_firstItem, binding_secondItem, binding_thirdItem,
                    binding_fourthItem, binding_fifthItem, binding_sixthItem, overlayView,
                    imageView, backView, navigationView, statusBarView, tvSurvey);
        }
        // getResourceName turns the numeric id into its package:type/entry form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
