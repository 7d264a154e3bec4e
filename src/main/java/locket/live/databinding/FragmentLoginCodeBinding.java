package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.views.VerificationCodeInput;

/**
 * Login code binding. codeInput is the project's VerificationCodeInput, held apart from the text
 * views.
 */
public final class FragmentLoginCodeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final VerificationCodeInput codeInput;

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
     * Title, subtitle, resend and submit are all AppCompatTextView, and back and help share
     * AppCompatImageView. Only position separates them, and dividerView accepts any View.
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
        @NonNull VerificationCodeInput codeInput
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resendText = resendText;
        this.helpButton = helpButton;
        this.dividerView = dividerView;
        this.submitText = submitText;
        this.codeInput = codeInput;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
