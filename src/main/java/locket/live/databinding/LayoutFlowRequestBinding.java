/*
 * Holds a LinearLayoutCompat root and five views (three TextViews, two AppCompatImageViews)
 * supplied by whoever constructs it; getRoot returns that root. No inflation or ID lookup happens
 * here, so each reference must already point at the right view.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LayoutFlowRequestBinding implements ViewBinding {

    @NonNull public final LinearLayoutCompat rootView;

    @NonNull public final TextView icon;

    @NonNull public final AppCompatImageView avatarImage;

    @NonNull public final TextView messageText;

    @NonNull public final TextView titleText;

    @NonNull public final AppCompatImageView closeIcon;

    /**
     * Arguments are positional and three share the TextView type, so passing icon, messageText and
     * titleText in the wrong order still compiles.
     */
    public LayoutFlowRequestBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull TextView icon, @NonNull AppCompatImageView avatarImage,
                                    @NonNull TextView messageText, @NonNull TextView titleText,
                                    @NonNull AppCompatImageView closeIcon) {
        this.rootView = rootView;
        this.icon = icon;
        this.avatarImage = avatarImage;
        this.messageText = messageText;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
