/*
 * Holds typed references to the sixteen child views of the fragment_me layout, whose root is a
 * LinearLayout. inflate inflates the layout without attaching it and passes the root to bind. bind
 * resolves every view by ID in declaration order and builds the binding only when all are present.
 * The first ID it cannot find is turned into its resource name and thrown in a
 * NullPointerException.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentMeBinding implements ViewBinding {
    /**
     * Public here, so callers can read the root either from this field or through getRoot, which
     * returns the same LinearLayout typed as View.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView userAvatar;

    @NonNull
    public final AppCompatTextView userName;

    @NonNull
    public final AppCompatTextView inviteCode;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView relaunch;

    @NonNull
    public final AppCompatImageView copyCode;

    @NonNull
    public final AppCompatImageView shareCode;

    @NonNull
    public final AppCompatTextView survey;

    @NonNull
    public final AppCompatTextView privacy;

    @NonNull
    public final AppCompatTextView terms;

    @NonNull
    public final AppCompatTextView telegramGroup;

    @NonNull
    public final AppCompatTextView parterDesc;

    @NonNull
    public final AppCompatTextView appWidget;

    @NonNull
    public final AppCompatTextView signOut;

    @NonNull
    public final AppCompatTextView feedBack;

    @NonNull
    public final AppCompatTextView settings;

    /**
     * Public and unchecked, so a direct caller must pass the views in this order; bind passes them
     * in exactly this order after finding each one.
     */
    public FragmentMeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView userAvatar,
            @NonNull AppCompatTextView userName,
            @NonNull AppCompatTextView inviteCode,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatImageView relaunch,
            @NonNull AppCompatImageView copyCode,
            @NonNull AppCompatImageView shareCode,
            @NonNull AppCompatTextView survey,
            @NonNull AppCompatTextView privacy,
            @NonNull AppCompatTextView terms,
            @NonNull AppCompatTextView telegramGroup,
            @NonNull AppCompatTextView parterDesc,
            @NonNull AppCompatTextView appWidget,
            @NonNull AppCompatTextView signOut,
            @NonNull AppCompatTextView feedBack,
            @NonNull AppCompatTextView settings) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.inviteCode = inviteCode;
        this.progressBar = progressBar;
        this.relaunch = relaunch;
        this.copyCode = copyCode;
        this.shareCode = shareCode;
        this.survey = survey;
        this.privacy = privacy;
        this.terms = terms;
        this.telegramGroup = telegramGroup;
        this.parterDesc = parterDesc;
        this.appWidget = appWidget;
        this.signOut = signOut;
        this.feedBack = feedBack;
        this.settings = settings;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent: the root's layout_ attributes are not turned into
     * layout params and the view is not attached.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root returned is in no hierarchy unless attachToParent is true, in which case parent
     * must be non-null.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false as attachToRoot makes inflate return the layout root itself; with true it
        // would return parent, and the cast in bind would fail.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also bind a view tree inflated elsewhere, as long as its root is a LinearLayout and it
     * contains all sixteen IDs.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the only path to the constructor; a null lookup breaks out with id
        // holding the ID just tried.
        missingId: {
            id = R.id.user_avatar;
            // findChildViewById looks only among rootView's descendants, so an ID placed on the
            // root itself would count as missing.
            AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) break missingId;
            id = R.id.user_name;
            AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) break missingId;
            id = R.id.invite_code;
            AppCompatTextView inviteCode = ViewBindings.findChildViewById(rootView, id);
            if (inviteCode == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.relaunch;
            AppCompatImageView relaunch = ViewBindings.findChildViewById(rootView, id);
            if (relaunch == null) break missingId;
            id = R.id.copy_code;
            AppCompatImageView copyCode = ViewBindings.findChildViewById(rootView, id);
            if (copyCode == null) break missingId;
            id = R.id.share_code;
            AppCompatImageView shareCode = ViewBindings.findChildViewById(rootView, id);
            if (shareCode == null) break missingId;
            id = R.id.survey;
            AppCompatTextView survey = ViewBindings.findChildViewById(rootView, id);
            if (survey == null) break missingId;
            id = R.id.privacy;
            AppCompatTextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) break missingId;
            id = R.id.terms;
            AppCompatTextView terms = ViewBindings.findChildViewById(rootView, id);
            if (terms == null) break missingId;
            id = R.id.telegram_group;
            AppCompatTextView telegramGroup = ViewBindings.findChildViewById(rootView, id);
            if (telegramGroup == null) break missingId;
            id = R.id.parter_desc;
            AppCompatTextView parterDesc = ViewBindings.findChildViewById(rootView, id);
            if (parterDesc == null) break missingId;
            id = R.id.app_widget;
            AppCompatTextView appWidget = ViewBindings.findChildViewById(rootView, id);
            if (appWidget == null) break missingId;
            // Unlike the snake_case IDs around it, signOut and feedBack are camelCase resource
            // names, so the layout must use exactly these spellings.
            id = R.id.signOut;
            AppCompatTextView signOut = ViewBindings.findChildViewById(rootView, id);
            if (signOut == null) break missingId;
            id = R.id.feedBack;
            AppCompatTextView feedBack = ViewBindings.findChildViewById(rootView, id);
            if (feedBack == null) break missingId;
            id = R.id.settings;
            AppCompatTextView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) break missingId;
            // Reached only after all sixteen lookups returned non-null views; the cast to
            // LinearLayout requires the layout root to have that type.
            return new FragmentMeBinding((LinearLayout) rootView, userAvatar, userName, inviteCode, progressBar,
                    relaunch, copyCode, shareCode, survey, privacy, terms, telegramGroup,
                    parterDesc, appWidget, signOut, feedBack, settings);
        }
        // Example: if user_avatar and user_name are found but invite_code is not, id equals
        // R.id.invite_code here and the message ends in a name of the form package:id/invite_code.
        // The lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
