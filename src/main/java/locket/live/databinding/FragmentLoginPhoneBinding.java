/*
 * Holds typed references to the views of the fragment_login_phone layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and hand its root to bind. bind looks
 * up eleven child views by id in a fixed order and passes them, with the root, to the constructor.
 * If any lookup returns null, bind throws a NullPointerException naming the first missing id, so
 * bind never returns a binding with a null field. Every field is final, and each refers to a view
 * inside the tree that getRoot returns.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.RoundCornerImageView;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final RoundCornerImageView avatarImage;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatEditText numberEt;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final View navigationView;

  public FragmentLoginPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull RoundCornerImageView avatarImage,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatImageView closeButton,
      @NonNull View divider, @NonNull AppCompatEditText phoneInput,
            @NonNull AppCompatEditText numberEt,
            @NonNull AppCompatImageView backView,
            @NonNull View navigationView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.phoneInput = phoneInput;
        this.numberEt = numberEt;
        this.backView = backView;
        this.navigationView = navigationView;
    }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same view that bind received and cast, which is the top of the inflated
    // fragment_login_phone tree.
    return rootView;
  }

    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container and is not
        // attached to anything, so the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params, and the addView
        // below does the attaching; attachToParent true therefore needs a non-null parent, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a null result breaks out with id naming exactly
        // that view; because the lookups run in this order, if both divider and number_et are
        // absent, the message names divider.
        missingId: {
            // This lookup and the next three use camel-case ids such as backButton, while the rest
            // use snake case such as close_button; each R field must match its layout id exactly.
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.avatarImage;
            RoundCornerImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) break missingId;
            id = R.id.clearButton;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.phone_input;
            AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) break missingId;
            id = R.id.number_et;
            AppCompatEditText numberEt = ViewBindings.findChildViewById(rootView, id);
            if (numberEt == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.navigation_view;
            View navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) break missingId;
            // The root must itself be a LinearLayout; any other root type fails here with a
            // ClassCastException, after every child lookup has already succeeded.
            return new FragmentLoginPhoneBinding((LinearLayout) rootView, backButton, titleText, subtitleText,
                    avatarImage, clearButton, closeButton, divider, phoneInput, numberEt,
                    backView, navigationView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, in the form package:id/entry, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
