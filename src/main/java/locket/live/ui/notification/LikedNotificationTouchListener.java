/*
 * Touch listener that swallows every touch it receives.
 */
package locket.live.ui.notification;

import android.view.MotionEvent;
import android.view.View;

public final class LikedNotificationTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }
}
