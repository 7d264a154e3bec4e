package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogSurveyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final AppCompatTextView submitText;

    /**
     * Arguments follow the field order. iconImage, questionText and submitText have distinct
     * types, so a misordered call fails to compile.
     */
    public DialogSurveyBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconImage, @NonNull TextView questionText,
            @NonNull AppCompatTextView submitText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.questionText = questionText;
        this.submitText = submitText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
