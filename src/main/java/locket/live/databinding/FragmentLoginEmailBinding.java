/*
 * Binds the fragment_login_email layout, a LinearLayout root with fourteen required children, into
 * final fields. The children include two email edit texts, a ConstraintLayout Group and plain View
 * slots. Both inflate overloads inflate the layout detached and finish in bind. bind searches for
 * each child in constructor order and returns a binding only when all fourteen are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentLoginEmailBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * emailInput (email_input) and etEmail (et_email) are separate AppCompatEditText children.
     * bind requires both, and their parameters are not adjacent in the constructor.
     */
    @NonNull
    public final AppCompatEditText emailInput;

    /**
     * formGroup is a ConstraintLayout Group helper; it appears in the layout as a child view, so
     * it is looked up and required like any other.
     */
    @NonNull
    public final Group formGroup;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatTextView continueText;

    /**
     * dividerView is a plain View, so any widget class with the divider_view ID fits without a
     * cast failure.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView helperText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView suggestionList;

    @NonNull
    public final AppCompatImageView visibilityButton;

    /**
     * backView (back_view) and backButton (back_button) are distinct image views, and both must be
     * present for bind to succeed.
     */
    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final AppCompatEditText etEmail;

    /**
     * navigationView is typed as a plain View, so callers get only View methods unless they cast
     * it themselves.
     */
    @NonNull
    public final View navigationView;

    /**
     * checkIcon, clearButton and visibilityButton are adjacent AppCompatImageView parameters, and
     * helperText and continueText are adjacent AppCompatTextView parameters. A swap within either
     * set compiles but binds the wrong view, so this order must stay in step with the call in
     * bind.
     */
    public FragmentLoginEmailBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatEditText emailInput,
        @NonNull Group formGroup,
        @NonNull AppCompatImageView checkIcon,
        @NonNull AppCompatImageView clearButton,
        @NonNull AppCompatImageView visibilityButton,
        @NonNull View dividerView,
        @NonNull RecyclerView suggestionList,
        @NonNull AppCompatTextView helperText,
        @NonNull AppCompatTextView continueText,
            @NonNull AppCompatImageView backView,
            @NonNull AppCompatEditText etEmail,
            @NonNull View navigationView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.formGroup = formGroup;
        this.checkIcon = checkIcon;
        this.clearButton = clearButton;
        this.visibilityButton = visibilityButton;
        this.dividerView = dividerView;
        this.suggestionList = suggestionList;
        this.helperText = helperText;
        this.continueText = continueText;
        this.backView = backView;
        this.etEmail = etEmail;
        this.navigationView = navigationView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false so parent only supplies layout
        // parameters. The explicit addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets the error path name the exact child that failed. If
        // both check_icon and et_email were missing, only check_icon would be reported, because
        // the block exits at the first null.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.email_input;
            AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) break missingId;
            id = R.id.form_group;
            // The Group helper must sit below the root for findChildViewById to find it, since
            // that search does not match the root view itself.
            Group formGroup = ViewBindings.findChildViewById(rootView, id);
            if (formGroup == null) break missingId;
            id = R.id.check_icon;
            AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) break missingId;
            id = R.id.clear_button;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) break missingId;
            id = R.id.visibility_button;
            AppCompatImageView visibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (visibilityButton == null) break missingId;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.suggestion_list;
            RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
            if (suggestionList == null) break missingId;
            id = R.id.helper_text;
            AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) break missingId;
            id = R.id.continue_text;
            AppCompatTextView continueText = ViewBindings.findChildViewById(rootView, id);
            if (continueText == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.et_email;
            // This is the second AppCompatEditText lookup, after email_input; a layout that has
            // only one of the two edit texts fails here or at the earlier lookup.
            AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missingId;
            id = R.id.navigation_view;
            View navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) break missingId;
            // The arguments follow the constructor's positional order, and the root must be a
            // LinearLayout or the cast throws after all fourteen lookups have succeeded.
            return new FragmentLoginEmailBinding((LinearLayout) rootView, backButton, titleText, emailInput, formGroup,
                    checkIcon, clearButton, visibilityButton, dividerView, suggestionList,
                    helperText, continueText, backView, etEmail, navigationView);
        }
        // This is reached only through a break; getResourceName turns the failing ID into its
        // readable resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
