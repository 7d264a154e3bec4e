/*
 * Inflates activity_record_test and binds six child views, four AppCompatButtons and two
 * AppCompatTextViews, under a ConstraintLayout root. inflate creates the tree and passes it to
 * bind, which resolves each id in order. bind builds the binding when all six exist and otherwise
 * throws NullPointerException naming the first missing id.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
     * btnCancel is a fourth button alongside start, stop and reset, with its own required id
     * btn_cancel.
     */
    @NonNull
    public final AppCompatButton btnCancel;

    /**
     * customProgressView is an AppCompatTextView. The view under custom_progress_view must be of
     * that class, or bind's assignment throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView customProgressView;

    public ActivityRecordTestBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton startButton, @NonNull AppCompatButton stopButton, @NonNull AppCompatButton resetButton, @NonNull AppCompatTextView statusText,
            @NonNull AppCompatButton btnCancel,
            @NonNull AppCompatTextView customProgressView) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.resetButton = resetButton;
        this.statusText = statusText;
        this.btnCancel = btnCancel;
        this.customProgressView = customProgressView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root for bind. The addView below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_record_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordTestBinding bind(@NonNull View rootView) {
        // Set before each lookup. For example, if status_text is absent, start, stop and reset are
        // found, id stays R.id.status_text, and the message names it.
        int id;
        missingId: {
            id = R.id.start_button;
            AppCompatButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) break missingId;
            id = R.id.stop_button;
            AppCompatButton stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) break missingId;
            id = R.id.reset_button;
            AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) break missingId;
            id = R.id.status_text;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) break missingId;
            id = R.id.custom_progress_view;
            AppCompatTextView customProgressView = ViewBindings.findChildViewById(rootView, id);
            if (customProgressView == null) break missingId;
            // Reached only when all six views exist. Casts the root to ConstraintLayout, throwing
            // ClassCastException otherwise.
            return new ActivityRecordTestBinding((ConstraintLayout) rootView, startButton, stopButton, resetButton,
                    statusText, btnCancel, customProgressView);
        }
        // getResourceName converts the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
