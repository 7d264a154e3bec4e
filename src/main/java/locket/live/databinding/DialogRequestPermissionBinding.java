/*
 * Holds a LinearLayout root, an icon image, a message text and a negative text as final fields
 * that only the constructor sets. getRoot returns the root as given, and nothing checks that the
 * other views sit inside it.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DialogRequestPermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Only one AppCompatImageView is passed in, so it cannot be confused with the two text
     * parameters at compile time.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView negativeText;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * messageText and negativeText share a type. Passing them in reverse compiles but swaps the two
     * texts.
     */
    public DialogRequestPermissionBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView negativeText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.negativeText = negativeText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
