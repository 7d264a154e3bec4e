/*
 * Wraps a ConstraintLayout root and an emoji RecyclerView in final fields that only the
 * constructor sets. getRoot returns that root, and nothing checks that the list lies inside it.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogEmojiBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView emojiList;

    public DialogEmojiBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView emojiList) {
        this.rootLayout = rootLayout;
        this.emojiList = emojiList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
