/*
 * Binds the dialog_widget_choose_size layout, a LinearLayoutCompat with size and large icons,
 * small and medium size texts, a title and an action text, to final fields. inflate builds the
 * tree detached and passes the root to bind. bind looks up six children by id in a fixed order and
 * passes them to the constructor. The first lookup that returns null ends bind with a
 * NullPointerException naming that id, so a partial binding is never returned.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
     * Parameters interleave icons and texts in bind order. sizeIcon and largeIcon share
     * AppCompatImageView, smallText and mediumText share TextView, and titleText and actionText
     * share AppCompatTextView, so a swap within any pair compiles and misroutes those views.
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

    @NonNull
    public static DialogWidgetChooseSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached with no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWidgetChooseSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so the layout root, not the parent, reaches bind. addView
        // then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_widget_choose_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWidgetChooseSizeBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup. For example, a layout that lacks only medium_text
        // breaks out with id equal to R.id.medium_text.
        missingId: {
            id = R.id.size_icon;
            AppCompatImageView sizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (sizeIcon == null) break missingId;
            id = R.id.small_text;
            TextView smallText = ViewBindings.findChildViewById(rootView, id);
            if (smallText == null) break missingId;
            id = R.id.large_icon;
            AppCompatImageView largeIcon = ViewBindings.findChildViewById(rootView, id);
            if (largeIcon == null) break missingId;
            id = R.id.medium_text;
            TextView mediumText = ViewBindings.findChildViewById(rootView, id);
            if (mediumText == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) break missingId;
            // The root is cast to LinearLayoutCompat, so a layout with any other root type throws
            // ClassCastException here.
            return new DialogWidgetChooseSizeBinding((LinearLayoutCompat) rootView, sizeIcon, smallText, largeIcon,
                    mediumText, titleText, actionText);
        }
        // Resolves the leftover id to its resource name, so the exception names the missing view
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
