/*
 * Binds the fragment_login_code layout, a LinearLayout root with ten required children including a
 * custom VerificationCodeInput, into final fields. The one-argument inflate passes a null parent
 * to the three-argument one, which inflates detached, optionally attaches and calls bind. bind
 * looks the children up in constructor order and throws a NullPointerException naming the first
 * missing ID, so a layout that drops any of these IDs cannot be bound at all.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.VerificationCodeInput;

public final class FragmentLoginCodeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * VerificationCodeInput is a custom class, so the code_input element must be of that type or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final VerificationCodeInput codeInput;

    /**
     * dividerView is a plain View, so any widget with the divider_view ID fits; callers must cast
     * it to use anything beyond View methods.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatImageView helpButton;

    @NonNull
    public final AppCompatTextView resendText;

    @NonNull
    public final AppCompatTextView submitText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * backView (back_view) and backButton (back_button) are two separate AppCompatImageView
     * children, and bind requires both.
     */
    @NonNull
    public final AppCompatImageView backView;

    /**
     * navigationView is typed as a plain View, so any widget class with the navigation_view ID
     * satisfies the lookup.
     */
    @NonNull
    public final View navigationView;

    /**
     * titleText, subtitleText and resendText are adjacent AppCompatTextView parameters, and
     * backButton, helpButton and backView are all AppCompatImageView. A swap within either set
     * compiles silently, so the call in bind must keep this exact order.
     */
    public FragmentLoginCodeBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView resendText,
        @NonNull AppCompatImageView helpButton,
        @NonNull View dividerView,
        @NonNull AppCompatTextView submitText,
        @NonNull VerificationCodeInput codeInput,
            @NonNull AppCompatImageView backView,
            @NonNull View navigationView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resendText = resendText;
        this.helpButton = helpButton;
        this.dividerView = dividerView;
        this.submitText = submitText;
        this.codeInput = codeInput;
        this.backView = backView;
        this.navigationView = navigationView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout parameters.
        // attachToParent true with a null parent throws at the manual addView.
        View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break leaves it naming the failing child. For example,
        // a layout without help_button is reported by that name, and divider_view and the later
        // children are never searched for.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.resend_text;
            AppCompatTextView resendText = ViewBindings.findChildViewById(rootView, id);
            if (resendText == null) break missingId;
            id = R.id.help_button;
            AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) break missingId;
            id = R.id.divider_view;
            // Because the local is a plain View, no class check can fail here; only an absent
            // divider_view stops binding at this step.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.submit_text;
            AppCompatTextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) break missingId;
            id = R.id.code_input;
            VerificationCodeInput codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.navigation_view;
            View navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) break missingId;
            // The root must be a LinearLayout, or this cast throws after all ten lookups have
            // succeeded. The arguments are positional and match the constructor order.
            return new FragmentLoginCodeBinding((LinearLayout) rootView, backButton, titleText, subtitleText,
                    resendText, helpButton, dividerView, submitText, codeInput, backView,
                    navigationView);
        }
        // This is reached only after a break; getResourceName converts the failing ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
