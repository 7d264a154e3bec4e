/*
 * Binds the dialog_text layout to final fields: an outer and an inner ConstraintLayout, an edit
 * field, bold, italic, underline and color buttons, font and color lists, and a divider. inflate
 * builds the tree detached and passes the root to bind. bind looks up nine children by id in a
 * fixed order and hands them to the constructor. The first missing id throws NullPointerException
 * with that id's resource name, so the text controls are either all bound or not bound at all.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView boldButton;

    @NonNull
    public final RecyclerView colorList;

    @NonNull
    public final AppCompatImageView colorButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView fontList;

    @NonNull
    public final AppCompatImageView italicButton;

    @NonNull
    public final AppCompatImageView underlineButton;

    /**
     * A second ConstraintLayout found under inner_layout. rootLayout is the view passed to bind,
     * and getRoot returns that one, never this.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final AppCompatEditText inputField;

    /**
     * Parameters follow the bind order. The four button parameters share AppCompatImageView, and
     * fontList and colorList share RecyclerView, so a swap in either group compiles and points
     * fields at the wrong views.
     */
    public DialogTextBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout innerLayout, @NonNull AppCompatEditText inputField,
            @NonNull AppCompatImageView boldButton, @NonNull AppCompatImageView italicButton,
            @NonNull AppCompatImageView underlineButton,
            @NonNull AppCompatImageView colorButton, @NonNull RecyclerView fontList,
            @NonNull RecyclerView colorList, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.inputField = inputField;
        this.boldButton = boldButton;
        this.italicButton = italicButton;
        this.underlineButton = underlineButton;
        this.colorButton = colorButton;
        this.fontList = fontList;
        this.colorList = colorList;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so bind gets the layout root rather than the parent. A true
        // attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // inner_layout is looked up first, so a layout missing it reports inner_layout even if
            // later views are also absent. Later lookups still start from rootView and search
            // nested children, so views inside the inner layout are found too.
            id = R.id.inner_layout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) break missingId;
            id = R.id.input_field;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;
            id = R.id.bold_button;
            AppCompatImageView boldButton = ViewBindings.findChildViewById(rootView, id);
            if (boldButton == null) break missingId;
            id = R.id.italic_button;
            AppCompatImageView italicButton = ViewBindings.findChildViewById(rootView, id);
            if (italicButton == null) break missingId;
            id = R.id.underline_button;
            AppCompatImageView underlineButton = ViewBindings.findChildViewById(rootView, id);
            if (underlineButton == null) break missingId;
            id = R.id.color_button;
            AppCompatImageView colorButton = ViewBindings.findChildViewById(rootView, id);
            if (colorButton == null) break missingId;
            // fontList and colorList are separate lookups under different ids. Adapters set on one
            // do not reach the other.
            id = R.id.font_list;
            RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
            if (fontList == null) break missingId;
            id = R.id.color_list;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) break missingId;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            // Casting the root to ConstraintLayout throws ClassCastException when the layout root
            // is some other type.
            return new DialogTextBinding((ConstraintLayout) rootView, innerLayout, inputField, boldButton,
                    italicButton, underlineButton, colorButton, fontList, colorList,
                    dividerView);
        }
        // Maps the id held when the block was left to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
