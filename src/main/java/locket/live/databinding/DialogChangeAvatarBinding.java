package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogChangeAvatarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout cameraOption;

    @NonNull
    public final LinearLayout galleryOption;

    /**
     * All three arguments are LinearLayouts, so swapping cameraOption and galleryOption compiles
     * but binds each option to the other's view.
     */
    public DialogChangeAvatarBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout cameraOption, @NonNull LinearLayout galleryOption) {
        this.rootLayout = rootLayout;
        this.cameraOption = cameraOption;
        this.galleryOption = galleryOption;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
