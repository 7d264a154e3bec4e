package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Email resend binding. dividerView is a plain View, so any widget fits that slot.
 */
public final class FragmentEmailResendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView emailText;

    @NonNull
    public final AppCompatTextView resendText;

    /**
     * emailText and resendText share a type, so swapping them compiles. Keep email before resend.
     */
    public FragmentEmailResendBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView backButton,
        @NonNull View dividerView,
        @NonNull AppCompatTextView emailText,
        @NonNull AppCompatTextView resendText
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.dividerView = dividerView;
        this.emailText = emailText;
        this.resendText = resendText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
