package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.R;

public final class DialogStoreItemApplyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    public DialogStoreItemApplyBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull TextView priceText) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * Looks the views up in a fixed order, guidelines first. It throws on the first absent view
     * instead of returning a partial binding.
     */
    @NonNull
    public static DialogStoreItemApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned tree is detached until
        // the caller adds it somewhere. Root layout params from the layout file are not applied.
        View view = inflater.inflate(R.layout.dialog_store_item_apply, null, false);
        // The two guidelines must be present although they are not bound.
        int i = R.id.bottomGuide;
        // i always holds the id just looked up, so the exception below names the first missing
        // view. Any later missing views are not reported.
        if (ViewBindings.findChildViewById(view, i) != null) {
            i = R.id.centerGuide;
            if (ViewBindings.findChildViewById(view, i) != null) {
                i = R.id.closeButton;
                AppCompatImageView closeButton = ViewBindings.findChildViewById(view, i);
                if (closeButton != null) {
                    i = R.id.iconImage;
                    AppCompatImageView iconImage = ViewBindings.findChildViewById(view, i);
                    if (iconImage != null) {
                        i = R.id.titleText;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
                        if (titleText != null) {
                            i = R.id.subtitleText;
                            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, i);
                            if (subtitleText != null) {
                                i = R.id.priceText;
                                TextView priceText = ViewBindings.findChildViewById(view, i);
                                if (priceText != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout. Any other root type throws
                                    // ClassCastException here.
                                    return new DialogStoreItemApplyBinding((ConstraintLayout) view,
                                            closeButton, iconImage, titleText, subtitleText, priceText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
