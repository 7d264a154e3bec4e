/*
 * Holds six view references that are filled only through the public constructor. The class has no
 * inflate or bind method, so whatever creates it must find every view itself and pass the
 * ConstraintLayout root first.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAddWidgetsNewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView doneButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView widgetList;

    @NonNull
    public final LinearLayoutCompat widgetContainer;

    /**
     * Arguments arrive as root, title, container, close button, list and done button, which is not
     * the field order. titleText is a plain TextView while doneButton is an AppCompatTextView, so
     * those two cannot be swapped by accident.
     */
    public FragmentAddWidgetsNewBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull LinearLayoutCompat widgetContainer,
        @NonNull AppCompatImageView closeButton,
        @NonNull RecyclerView widgetList,
        @NonNull AppCompatTextView doneButton
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.widgetContainer = widgetContainer;
        this.closeButton = closeButton;
        this.widgetList = widgetList;
        this.doneButton = doneButton;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
