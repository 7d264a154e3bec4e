package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogSimpleInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    /**
     * closeButton is an image view, separate from the text-based cancelButton.
     */
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The order here is close, input, title, confirm, cancel, which differs from the field list.
     * Title, confirm and cancel are all AppCompatTextViews, so a misplaced one compiles and binds
     * the wrong view.
     */
    public DialogSimpleInputBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatEditText inputField,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView confirmButton,
            @NonNull AppCompatTextView cancelButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
