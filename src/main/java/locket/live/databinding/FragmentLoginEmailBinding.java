package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Login email binding. It has twelve required final views, set once by the constructor.
 */
public final class FragmentLoginEmailBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatEditText emailInput;

    /**
     * A ConstraintLayout Group, which sets visibility for the views it references rather than
     * drawing anything.
     */
    @NonNull
    public final Group formGroup;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatTextView continueText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView helperText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView suggestionList;

    @NonNull
    public final AppCompatImageView visibilityButton;

    /**
     * Back, check, clear and visibility share AppCompatImageView, and title, helper and continue
     * share AppCompatTextView. visibilityButton follows clearButton here, unlike field order.
     * dividerView accepts any View, so a shifted argument can still compile.
     */
    public FragmentLoginEmailBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatEditText emailInput,
        @NonNull Group formGroup,
        @NonNull AppCompatImageView checkIcon,
        @NonNull AppCompatImageView clearButton,
        @NonNull AppCompatImageView visibilityButton,
        @NonNull View dividerView,
        @NonNull RecyclerView suggestionList,
        @NonNull AppCompatTextView helperText,
        @NonNull AppCompatTextView continueText
    ) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.formGroup = formGroup;
        this.checkIcon = checkIcon;
        this.clearButton = clearButton;
        this.visibilityButton = visibilityButton;
        this.dividerView = dividerView;
        this.suggestionList = suggestionList;
        this.helperText = helperText;
        this.continueText = continueText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
