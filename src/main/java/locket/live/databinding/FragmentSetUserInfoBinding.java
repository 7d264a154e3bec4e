/*
 * Binds the fragment_set_user_info layout under a ConstraintLayout root. The children are four
 * AppCompatImageViews, two AppCompatEditTexts, one AppCompatTextView and two plain Views. inflate
 * builds the tree and defers to bind. bind resolves the nine ids in a fixed order and either
 * builds the binding or throws a NullPointerException with the resource name of the first view not
 * found. The fields are final and set once by the constructor.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentSetUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatEditText firstNameEt;

  @NonNull
  public final View navigationView;

  /**
   * Pairs of same-typed parameters, such as nameInput and firstNameEt or divider and
   * navigationView, can be exchanged without a compile error; nothing checks them, so the caller
   * must keep this order.
   */
  public FragmentSetUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView nameLabel, @NonNull AppCompatEditText nameInput,
      @NonNull AppCompatImageView editButton, @NonNull View divider,
            @NonNull AppCompatImageView backView,
            @NonNull AppCompatEditText firstNameEt,
            @NonNull View navigationView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.editButton = editButton;
    this.divider = divider;
        this.backView = backView;
        this.firstNameEt = firstNameEt;
        this.navigationView = navigationView;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentSetUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root has no container layout params and is attached nowhere; the
        // caller places getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params, because attachToRoot is false; addView attaches
        // afterwards, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_set_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetUserInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup so that a break leaves id on the failing
        // view; with name_input and navigation_view both missing, the message names name_input,
        // since it is searched first.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.avatar_image;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) break missingId;
            id = R.id.name_label;
            AppCompatTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) break missingId;
            id = R.id.name_input;
            AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) break missingId;
            id = R.id.edit_button;
            AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            // A second required EditText, found under its own id, separate from name_input; a
            // layout that has only one of the two fails here or at name_input.
            id = R.id.first_name_et;
            AppCompatEditText firstNameEt = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEt == null) break missingId;
            id = R.id.navigation_view;
            View navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) break missingId;
            // The root passed in must be a ConstraintLayout; any other type throws a
            // ClassCastException here.
            return new FragmentSetUserInfoBinding((ConstraintLayout) rootView, backButton, avatarImage, nameLabel,
                    nameInput, editButton, divider, backView, firstNameEt, navigationView);
        }
        // getResourceName turns the id left by the break into the full resource name used in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
