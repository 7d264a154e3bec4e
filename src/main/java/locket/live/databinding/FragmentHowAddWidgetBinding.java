package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The only bound views are the root and one instruction text. getRoot returns the LinearLayout
 * root.
 */
public final class FragmentHowAddWidgetBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView instructionText;

    public FragmentHowAddWidgetBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull AppCompatTextView instructionText
    ) {
        this.rootLayout = rootLayout;
        this.instructionText = instructionText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
