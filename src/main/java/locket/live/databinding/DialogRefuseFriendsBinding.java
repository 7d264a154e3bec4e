package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogRefuseFriendsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * cancelText comes before confirmText here but after it in the fields. Both are
     * AppCompatTextViews, so a swap compiles and exchanges which view each field names.
     */
    public DialogRefuseFriendsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView cancelText,
            @NonNull AppCompatTextView confirmText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
