/*
 * Binds the dialog_pick_widget layout, a ConstraintLayout with two images, four AppCompatTextViews
 * and one TextView, to final fields. inflate builds the tree detached and passes the root to bind.
 * bind looks up the seven children by id in a fixed order and hands them to the constructor. The
 * first lookup that returns null ends the search and throws NullPointerException naming that id,
 * so a binding always holds every view.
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

public final class DialogPickWidgetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView tvTag;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * Parameters follow the bind order, not the field order. iconImage and ivIcon are both
     * AppCompatImageView, and titleText, subtitleText, actionText and tvTag are all
     * AppCompatTextView, so a swap within either group compiles and misroutes views.
     */
    public DialogPickWidgetBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText,
            @NonNull TextView hintText,
            @NonNull AppCompatTextView tvTag,
            @NonNull AppCompatImageView ivIcon) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.tvTag = tvTag;
        this.ivIcon = ivIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPickWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is detached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPickWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so that bind receives the layout root, not the parent. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_pick_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPickWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id first, so a break leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) break missingId;
            // hintText is typed as TextView, unlike the neighbouring AppCompatTextView lookups.
            // findChildViewById is generic, so declaring the wrong type fails with
            // ClassCastException at this assignment, not at compile time.
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.tv_tag;
            AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) break missingId;
            // iv_icon is looked up separately from icon_image, so ivIcon and iconImage refer to
            // two different views.
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) break missingId;
            // The root is cast to ConstraintLayout, which throws ClassCastException for any other
            // root type.
            return new DialogPickWidgetBinding((ConstraintLayout) rootView, iconImage, titleText, subtitleText,
                    actionText, hintText, tvTag, ivIcon);
        }
        // For example, a layout lacking only tv_tag reaches here with id equal to R.id.tv_tag, and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
