package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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
     * innerLayout has the same type as rootLayout, but only rootLayout is returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final AppCompatEditText inputField;

    /**
     * The first two arguments are both ConstraintLayouts, and rootLayout must come first. The four
     * image buttons and the two lists also share types, so mixing positions compiles but binds the
     * wrong views.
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
}
