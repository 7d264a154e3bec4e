package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityRecordTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton startButton;

    @NonNull
    public final AppCompatButton stopButton;

    @NonNull
    public final AppCompatButton resetButton;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * The three buttons share AppCompatButton, so start, stop and reset differ only by argument
     * position. Reordering them compiles silently.
     */
    public ActivityRecordTestBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton startButton, @NonNull AppCompatButton stopButton, @NonNull AppCompatButton resetButton, @NonNull AppCompatTextView statusText) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.resetButton = resetButton;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
