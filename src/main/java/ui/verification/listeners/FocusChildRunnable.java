/*
 * Requests focus on the child at index and, when that field holds exactly one character, puts the
 * cursor behind it.
 */
package ui.verification.listeners;

import android.widget.EditText;

import locket.live.ui.views.VerificationCodeInput;

/**
 * Focuses one digit field of a {@link VerificationCodeInput} and puts the cursor after its character.
 */
public final class FocusChildRunnable implements Runnable {
    public final VerificationCodeInput codeInput;
    public final int index;

    public FocusChildRunnable(final VerificationCodeInput codeInput, final int index) {
        this.codeInput = codeInput;
        this.index = index;
    }

    @Override
    public final void run() {
        final int classInit = VerificationCodeInput.CLASS_INIT;
        // The child is cast to EditText, so any other view type at that index throws.
        final EditText editText = (EditText) this.codeInput.getChildAt(this.index);
        editText.requestFocus();
        // setSelection(1) would be out of range on an empty field, so it runs only when the length
        // is exactly 1.
        if (editText.getText().length() == 1) {
            editText.setSelection(1);
        }
    }
}
