package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayoutCompat, and getRoot returns that layout.
 */
public final class DialogWidgetChooseSizeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatImageView largeIcon;

    @NonNull
    public final TextView mediumText;

    @NonNull
    public final AppCompatImageView sizeIcon;

    @NonNull
    public final TextView smallText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Order is sizeIcon, smallText, largeIcon, mediumText, titleText, actionText, alternating
     * image and text types. Swapping smallText with mediumText, or titleText with actionText,
     * compiles but binds the wrong view.
     */
    public DialogWidgetChooseSizeBinding(@NonNull LinearLayoutCompat rootLayout,
            @NonNull AppCompatImageView sizeIcon, @NonNull TextView smallText,
            @NonNull AppCompatImageView largeIcon, @NonNull TextView mediumText,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.sizeIcon = sizeIcon;
        this.smallText = smallText;
        this.largeIcon = largeIcon;
        this.mediumText = mediumText;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
