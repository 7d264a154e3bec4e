/*
 * Handles a Play services task failure according to an integer tag fixed at construction.
 */
package locket.live.ui.history;

import com.google.android.gms.tasks.OnFailureListener;

import locket.live.ui.history.sharevideo.ShareVideoAction;

public final class TaggedFailureListener implements OnFailureListener {
    public final int type;

    public TaggedFailureListener(int i) {
        this.type = i;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Tag 0 drops the failure silently, while every other value, negative ones included, runs
        // the shared video action.
        switch (this.type) {
            case 0:
                // The failure is ignored.
                return;
            default:
                ShareVideoAction.action.invoke();
                return;
        }
    }
}
