/*
 * Handles the delete key for one digit field of a VerificationCodeInput. On key down it marks the
 * input as not filled, finds the pressed field's position, empties and unfocuses it, tells the
 * listener the code is incomplete, and posts a FocusChildRunnable to focus an earlier field.
 */
package ui.verification.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import locket.live.ui.views.VerificationCodeInput;

/**
 * Clears a digit field on backspace and moves the focus to the previous field.
 */
public final class BackspaceKeyListener implements View.OnKeyListener {
    public final VerificationCodeInput codeInput;

    public BackspaceKeyListener(final VerificationCodeInput codeInput) {
        this.codeInput = codeInput;
    }

    @Override
    public final synchronized boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // 67 is KeyEvent.KEYCODE_DEL
        if (keyCode != 67) {
            return false;
        }
        // Other actions of the delete key, such as key up, are consumed without work, so each
        // press clears a field once.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        final VerificationCodeInput input = this.codeInput;
        input.filled = false;
        final int childCount = input.getChildCount();
        final int childCount2 = input.getChildCount();
        int child = 0;
        int position = 0;
        int i;
        // find the position of the pressed field, -1 if it is not a child
        while (true) {
            // Reset every round so i stays -1 when the view is not among the children.
            i = -1;
            if (child >= childCount2) {
                break;
            }
            if (input.getChildAt(child) == view) {
                i = position;
                break;
            }
            ++child;
            ++position;
        }
        final EditText editText = (EditText) view;
        editText.setText("");
        editText.clearFocus();
        final VerificationCodeInput.CodeCompleteListener listener = input.listener;
        if (listener != null) {
            listener.onCodeIncomplete();
        }
        final int previous = i - 1;
        int target;
        // With four fields, pressing the fourth gives i 3 and target 2; pressing the first gives
        // previous -1 and target 0.
        if (previous >= 0 && previous < childCount - 1) {
            target = previous;
        } else {
            target = 0;
        }
        // The focus change is posted for 50 ms later rather than done at once, so it runs after
        // this key event has been handled.
        input.postDelayed(new FocusChildRunnable(input, target), 50L);
        return true;
    }
}
