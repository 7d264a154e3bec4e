/*
 * Binds the dialog_adjust layout: close and confirm icons, an AdjustRecyclerView, a seek bar, and
 * value and title texts under a ConstraintLayout root. Both inflate overloads end in bind, which
 * finds the six children in order and builds the binding; callers then read the public final
 * fields directly. A missing child aborts with a NullPointerException whose message carries that
 * child's resource name.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.photo.edit.painter.adjust.AdjustRecyclerView;

public final class DialogAdjustBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView confirmButton;

  /**
   * adjustList is the project's AdjustRecyclerView, so the view under adjust_list must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdjustRecyclerView adjustList;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  public DialogAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView confirmButton,
      @NonNull AdjustRecyclerView adjustList, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView valueText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.adjustList = adjustList;
    this.seekBar = seekBar;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without parent-derived LayoutParams;
        // the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching; the addView below attaches only when asked, and
        // bind runs last in both cases.
        View root = inflater.inflate(R.layout.dialog_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdjustBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it identifies the child that was not
        // found. For example, it is seek_bar when only the seek bar is absent.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirm_button;
            AppCompatImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.adjust_list;
            AdjustRecyclerView adjustList = ViewBindings.findChildViewById(rootView, id);
            if (adjustList == null) break missingId;
            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) break missingId;
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            return new DialogAdjustBinding((ConstraintLayout) rootView, closeButton, confirmButton, adjustList,
                    seekBar, valueText, titleText);
        }
        // getResourceName gives the package:type/name form of the ID, which the message appends
        // after its fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
