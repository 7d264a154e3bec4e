/*
 * Binds a LinearLayout root and its camera and gallery option rows to final fields. bind finds
 * both options by id and throws NullPointerException naming the first one that is missing.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogChangeAvatarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout cameraOption;

    @NonNull
    public final LinearLayout galleryOption;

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

    /**
     * Takes a view that is already inflated. Its root must be a LinearLayout, or the cast at the
     * return throws ClassCastException after both lookups succeed.
     */
    @NonNull
    public static DialogChangeAvatarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.camera_option;
            LinearLayout cameraOption = ViewBindings.findChildViewById(rootView, id);
            if (cameraOption == null) break missingId;
            id = R.id.gallery_option;
            LinearLayout galleryOption = ViewBindings.findChildViewById(rootView, id);
            if (galleryOption == null) break missingId;
            return new DialogChangeAvatarBinding((LinearLayout) rootView, cameraOption, galleryOption);
        }
        // The message uses the resource name of whichever id was being looked up when the block
        // was left. For example, it names gallery_option when camera_option was found but
        // gallery_option was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
