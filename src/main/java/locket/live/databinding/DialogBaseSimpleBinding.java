/*
 * Binds the dialog_base_simple layout: six AppCompatTextViews, for the title, message, two
 * buttons, tv_title and content text, under a ConstraintLayout root. inflate loads the layout and
 * passes its root to bind. bind looks up all six by ID in a fixed order and stops at the first
 * absent one with a NullPointerException naming it. Every child is required, so a layout variant
 * lacking any one of them cannot be bound.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogBaseSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * positiveButton and negativeButton are only looked up by ID here; no click handling is
   * attached, so that is left to the caller.
   */
  @NonNull
  public final AppCompatTextView positiveButton;

  @NonNull
  public final AppCompatTextView negativeButton;

  /**
   * tvTitle and titleText come from different IDs, tv_title and title_text, so each field points
   * to its own child.
   */
  @NonNull

  public final AppCompatTextView tvTitle;


  @NonNull


  public final AppCompatTextView contentText;



  public DialogBaseSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView positiveButton, @NonNull AppCompatTextView negativeButton,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView contentText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
        this.tvTitle = tvTitle;
        this.contentText = contentText;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogBaseSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for LayoutParams during inflation; addView below attaches the root
        // when attachToParent is true, before bind runs.
        View root = inflater.inflate(R.layout.dialog_base_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaseSimpleBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labelled block with id still set to the failing ID,
        // skipping every later lookup.
        missingId: {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.message_text;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.positive_button;
            AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) break missingId;
            id = R.id.negative_button;
            AppCompatTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) break missingId;
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.content_text;
            AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) break missingId;
            // Casts the root to ConstraintLayout; a different root type throws ClassCastException.
            return new DialogBaseSimpleBinding((ConstraintLayout) rootView, titleText, messageText, positiveButton,
                    negativeButton, tvTitle, contentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
