package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogFilterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView applyButton;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView filterList;

    /**
     * backButton comes before applyButton here, the reverse of the field order. Both are
     * AppCompatImageViews, so exchanging them compiles and swaps which view each field names.
     */
    public DialogFilterBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView applyButton,
            @NonNull RecyclerView filterList) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.applyButton = applyButton;
        this.filterList = filterList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
