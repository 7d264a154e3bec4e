/*
 * Binds the dialog_survey layout, a ConstraintLayout with an icon, a question text and a submit
 * text, to final fields. inflate builds the tree detached and hands the root to bind. bind finds
 * the three children by id and passes them to the constructor, or throws NullPointerException
 * naming the first id it could not find.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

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
     * Each parameter has a different type, so the compiler rejects arguments given in the wrong
     * order.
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

    @NonNull
    public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so that bind receives the layout root. addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSurveyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The checks run in the order icon, question, submit. For example, if question_text is
            // missing, submit_text is never searched for and the message names question_text.
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.question_text;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) break missingId;
            id = R.id.submit_text;
            AppCompatTextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) break missingId;
            // Casts the root to ConstraintLayout, so binding a view of another type throws
            // ClassCastException.
            return new DialogSurveyBinding((ConstraintLayout) rootView, iconImage, questionText, submitText);
        }
        // Converts the id left from the failed lookup into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
