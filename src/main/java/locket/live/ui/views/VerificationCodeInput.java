/*
 * Builds six single-character numeric fields in the constructor, each watched for text changes. A
 * field reaching one character calls onDigitEntered, which moves the focus right and checks
 * whether every field is filled. filled latches: nothing in this class clears it, so once the code
 * has been reported, later completions are not reported unless other code resets the public field.
 */
package locket.live.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import ui.verification.listeners.BackspaceKeyListener;
import ui.verification.listeners.SelectOnFocusListener;

/**
 * A row of one-digit fields for a verification code. A typed digit moves the focus on; when every
 * field holds a digit the listener gets the code. Backspace clears a field and goes back.
 */
public class VerificationCodeInput extends LinearLayout {
    public static final int CLASS_INIT = 0;
    private static final int DIGITS = 6;

    public interface CodeCompleteListener {
        void onCodeComplete(String code);

        void onCodeIncomplete();
    }

    public boolean filled;
    public CodeCompleteListener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            // Copied into a final local so each watcher captures its own field's position.
            final int index = i;
            EditText field = new EditText(context);
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With a limit of one character, a length of 1 in afterTextChanged means a digit
            // arrived. Clearing a field to empty does not trigger anything.
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            field.setGravity(Gravity.CENTER);
            field.setOnKeyListener(new BackspaceKeyListener(this));
            field.setOnFocusChangeListener(new SelectOnFocusListener());
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text set by code fires the watcher too, so a digit set that way also moves
                    // the focus on.
                    if (s.length() == 1) onDigitEntered(index);
                }
            });
            // Zero width with weight 1 splits the row equally between the fields.
            addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onDigitEntered(int index) {
        // The last field keeps the focus.
        if (index + 1 < getChildCount()) {
            getChildAt(index + 1).requestFocus();
        }
        // Completion does not depend on order: whichever entry fills the last empty field triggers
        // the report.
        if (!filled && isComplete()) {
            filled = true;
            if (listener != null) listener.onCodeComplete(getInputNumber());
        }
    }

    public void setOnCompleteListener(CodeCompleteListener listener) {
        this.listener = listener;
    }

    public boolean isComplete() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((EditText) getChildAt(i)).getText().length() != 1) return false;
        }
        return true;
    }

    public String getInputNumber() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            // Follows child order, and empty fields add nothing, so an incomplete input gives a
            // shorter string.
            code.append(((EditText) getChildAt(i)).getText());
        }
        return code.toString();
    }

    /**
     * The cast relies on the constructor-built fields being the only children.
     */
    public EditText getFirstEdittext() {
        return (EditText) getChildAt(0);
    }
}
