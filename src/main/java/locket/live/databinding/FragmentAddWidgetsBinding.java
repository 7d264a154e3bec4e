/*
 * Binds the fragment_add_widgets layout, a ConstraintLayout root plus eight required children,
 * into final fields. The one-argument inflate passes a null parent and false to the three-argument
 * one. That overload inflates the layout detached, adds the root to the parent only when asked,
 * and then hands the root to bind. bind looks the children up in constructor order and throws at
 * the first ID it cannot find, so every binding that bind returns has all of its fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentAddWidgetsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView doneButton;

    @NonNull
    public final RecyclerView sizeList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView widgetList;

    @NonNull
    public final LinearLayoutCompat widgetContainer;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The parameter order (title, container, close, the two lists, then the three texts) is not
     * the field order, and the call in bind must follow it. sizeList and widgetList are both
     * RecyclerView, and doneButton, tvNext and subtitleText are all AppCompatTextView, so an
     * argument swapped within either set compiles silently.
     */
    public FragmentAddWidgetsBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull LinearLayoutCompat widgetContainer,
        @NonNull AppCompatImageView closeButton,
        @NonNull RecyclerView sizeList,
        @NonNull RecyclerView widgetList,
        @NonNull AppCompatTextView doneButton,
            @NonNull AppCompatTextView tvNext,
            @NonNull AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.widgetContainer = widgetContainer;
        this.closeButton = closeButton;
        this.sizeList = sizeList;
        this.widgetList = widgetList;
        this.doneButton = doneButton;
        this.tvNext = tvNext;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentAddWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddWidgetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false, so parent only provides layout
        // parameters. The explicit addView does the attaching, which means attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_add_widgets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddWidgetsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // ID of the child that was not found. The error code after the block relies on this.
        missingId: {
            id = R.id.title_text;
            // findChildViewById searches the views below rootView, not rootView itself. Its
            // generic result is cast to the declared local type, so a child that has this ID but a
            // different class throws ClassCastException here instead of reaching the null check.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.widget_container;
            LinearLayoutCompat widgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (widgetContainer == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.size_list;
            RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
            if (sizeList == null) break missingId;
            id = R.id.widget_list;
            RecyclerView widgetList = ViewBindings.findChildViewById(rootView, id);
            if (widgetList == null) break missingId;
            id = R.id.done_button;
            AppCompatTextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) break missingId;
            id = R.id.tv_next;
            AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) break missingId;
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            return new FragmentAddWidgetsBinding((ConstraintLayout) rootView, titleText, widgetContainer, closeButton,
                    sizeList, widgetList, doneButton, tvNext, subtitleText);
        }
        // This code runs only after a lookup has failed. getResourceName turns the integer ID into
        // its package:type/entry name so the message shows the layout's ID name instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
