package app.edit;

import android.view.View;

import locket.live.ui.photo.edit.EditActivity;

/**
 * Click listener that only touches {@link EditActivity}'s static state.
 */
public final class EditClickListener2 implements View.OnClickListener {
    /**
     * The clicked view is ignored; the static read below is the only effect.
     */
    @Override
    public final void onClick(View view) {
        int unused = EditActivity.DEFAULT_VALUE;
    }
}
