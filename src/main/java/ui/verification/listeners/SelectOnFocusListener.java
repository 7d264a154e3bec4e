package ui.verification.listeners;

import android.view.View;
import android.widget.EditText;

/**
 * Moves the cursor behind the single character of a focused digit field.
 */
public final class SelectOnFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final EditText editText = (EditText) view;
        // Uses the view's own focus state rather than hasFocus; length 1 keeps setSelection(1) in
        // range.
        if (editText.isFocused() && editText.getText().length() == 1) {
            editText.setSelection(1);
        }
    }
}
