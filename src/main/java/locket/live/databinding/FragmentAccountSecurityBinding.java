/*
 * Turns the fragment_account_security layout into an object with typed, final references to its
 * views, so callers do not repeat findViewById. Both inflate overloads end in bind, which finds
 * each required child by ID, wraps the title bar child in its own nested binding and casts the
 * root to LinearLayout. A binding comes back only when every lookup succeeds; the first ID that
 * cannot be found stops bind with a NullPointerException that names that resource.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentAccountSecurityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout securityContainer;

    @NonNull
    public final ActionTitleBarBinding titleBar;

    @NonNull
    public final RelativeLayout rlDeleteAccount;

    /**
     * The parameter order differs from the field order, and bind must pass arguments in this
     * order. securityContainer and rlDeleteAccount are both RelativeLayout, so if their arguments
     * were swapped the code would still compile but each field would hold the other view.
     */
    public FragmentAccountSecurityBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ActionTitleBarBinding titleBar,
        @NonNull RelativeLayout securityContainer,
            @NonNull RelativeLayout rlDeleteAccount) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.securityContainer = securityContainer;
        this.rlDeleteAccount = rlDeleteAccount;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false, so parent only supplies layout
        // parameters and the root is added by hand just below. Passing attachToParent as true with
        // a null parent therefore throws at addView.
        View root = inflater.inflate(R.layout.fragment_account_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountSecurityBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the error path while id still holds
        // the ID that failed. For example, a layout that has title_bar and security_container but
        // no rl_delete_account leaves id at R.id.rl_delete_account, and the message names that ID.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            ActionTitleBarBinding binding_titleBar = ActionTitleBarBinding.bind(titleBar);
            id = R.id.security_container;
            RelativeLayout securityContainer = ViewBindings.findChildViewById(rootView, id);
            if (securityContainer == null) break missingId;
            id = R.id.rl_delete_account;
            RelativeLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlDeleteAccount == null) break missingId;
            return new FragmentAccountSecurityBinding((LinearLayout) rootView, binding_titleBar, securityContainer,
                    rlDeleteAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
