package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogPhotoDelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView deleteButton;

    @NonNull
    public final AppCompatTextView extraButton;

    /**
     * All three buttons are AppCompatTextViews, passed in an order that differs from the field
     * order. Misplacing one compiles and binds the wrong button.
     */
    public DialogPhotoDelBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView deleteButton, @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView extraButton) {
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.cancelButton = cancelButton;
        this.extraButton = extraButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
