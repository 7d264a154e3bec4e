/*
 * Keeps the CardView root handed to its constructor and returns it from getRoot; that root is the
 * only view this binding exposes.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class PopupMenuFriendsBinding implements ViewBinding {

    /**
     * Public and typed CardView, so callers can use CardView methods on it without casting
     * getRoot's View result.
     */
    @NonNull public final CardView rootView;

    public PopupMenuFriendsBinding(@NonNull CardView rootView,
                                   @NonNull AppCompatTextView txtDarkMode,
                                   @NonNull AppCompatTextView txtTakePicture) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
