/*
 * Holds a ConstraintLayout root, a message text and an action text as final fields. The
 * constructor is the only way to build it, so the caller supplies views it has found itself.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogDeleteAlertBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView messageText;

    /**
     * messageText comes before actionText here, though the fields declare them the other way
     * round. Both are TextViews, so a swap compiles.
     */
    public DialogDeleteAlertBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView messageText, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
