/*
 * Binds an AppCompatImageView and an AppCompatTextView found under a given root View. rootView is
 * stored as a plain View and never cast, so bind accepts any container type that holds both IDs,
 * and getRoot returns that same container.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.R;

public final class MergeTitleBarBinding implements ViewBinding {

    @NonNull public final View rootView;

    @NonNull public final AppCompatImageView titleIcon;

    @NonNull public final AppCompatTextView titleText;

    public MergeTitleBarBinding(@NonNull View rootView, @NonNull AppCompatImageView titleIcon,
                                @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // title_icon is checked before title_text, so when both are missing the exception reports
        // title_icon; the message string is built inline only on that failure path.
        missingId: {
            id = R.id.title_icon;
            AppCompatImageView titleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new MergeTitleBarBinding(rootView, titleIcon, titleText);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
