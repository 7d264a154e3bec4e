package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Email resend binding. navigationView is a plain View, so any widget fits that slot.
 */
public final class FragmentEmailResendBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final View navigationView;

    @NonNull
    public final AppCompatTextView resendText;

    @NonNull
    public final AppCompatTextView emailText;

    /**
     * resendText and emailText share a type, so swapping them compiles. Keep resend before email.
     */
    public FragmentEmailResendBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView backView,
        @NonNull View navigationView,
        @NonNull AppCompatTextView resendText,
        @NonNull AppCompatTextView emailText
    ) {
        this.rootLayout = rootLayout;
        this.backView = backView;
        this.navigationView = navigationView;
        this.resendText = resendText;
        this.emailText = emailText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
