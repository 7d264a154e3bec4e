/*
 * Binds the dialog_store_item_apply layout, a ConstraintLayout with a close icon, two image views,
 * a title, a subtitle and a price text, to final fields. inflate builds the tree detached and
 * passes the root to bind. bind looks up six children in a fixed order and calls the constructor.
 * The first lookup that returns null ends bind with a NullPointerException naming that id.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

    /**
     * Taken from one id, while ivIcon comes from iv_icon. A view has only one id, so these are two
     * different images.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull

    public final AppCompatImageView ivIcon;


    /**
     * closeButton, iconImage and ivIcon are all AppCompatImageView, and titleText and subtitleText
     * are both AppCompatTextView, so a swap within either group compiles and exchanges views.
     */
    public DialogStoreItemApplyBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull TextView priceText,
            @NonNull AppCompatImageView ivIcon) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.ivIcon = ivIcon;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogStoreItemApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStoreItemApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so bind receives the layout root. addView then attaches it,
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_store_item_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStoreItemApplyBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last looked-up id across a break. For example, it holds R.id.priceText if
        // the first four views exist and the price text does not.
        missingId: {
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            // priceText is declared as TextView, not AppCompatTextView, so the constructor keeps
            // it apart from the two AppCompatTextView parameters.
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) break missingId;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogStoreItemApplyBinding((ConstraintLayout) rootView, closeButton, iconImage, titleText,
                    subtitleText, priceText, ivIcon);
        }
        // Resolves the failing id to its resource name so the exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
