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

/**
 * Binding for the add-widgets screen. Every view reference is final and set only here.
 */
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

    /**
     * sizeList and widgetList are both RecyclerView, so swapping them at a call site compiles but
     * binds the wrong lists. An AppCompatTextView also fits the TextView slot.
     */
    public FragmentAddWidgetsBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull LinearLayoutCompat widgetContainer,
        @NonNull AppCompatImageView closeButton,
        @NonNull RecyclerView sizeList,
        @NonNull RecyclerView widgetList,
        @NonNull AppCompatTextView doneButton
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.widgetContainer = widgetContainer;
        this.closeButton = closeButton;
        this.sizeList = sizeList;
        this.widgetList = widgetList;
        this.doneButton = doneButton;
    }

    /**
     * getRoot always returns rootLayout, the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
