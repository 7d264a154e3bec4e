/*
 * Groups a ConstraintLayout root, a language RecyclerView and a title text as final fields that
 * only the constructor fills. getRoot returns the root, and no lookup checks that the other views
 * belong to it.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogLanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final AppCompatTextView titleText;

    public DialogLanguageBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView languageList, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.languageList = languageList;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
