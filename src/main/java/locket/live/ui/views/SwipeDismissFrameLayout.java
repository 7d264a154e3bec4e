/*
 * The constructor plugs three handlers into the SwipeLayout listener slots, and all of them share
 * the swiping flag and callback list on the outer instance. Progress updates fade the view as
 * progress grows and run the callbacks when progress climbs back over 0.2. A cancelled swipe
 * animates off-screen at double width before snapping back, and a dismissal posts a reset that
 * runs the callbacks, then restores translation and alpha.
 */
package locket.live.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.UiThread;

import java.util.ArrayList;

/**
 * A {@link SwipeLayout} that resets its translation and alpha after a swipe and notifies the
 * registered {@link SwipeCallback}s once a dismissal has been handled.
 */
@UiThread
public class SwipeDismissFrameLayout extends SwipeLayout {

    public SwipeDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final PreSwipeHandler preSwipeHandler = new PreSwipeHandler();
        final DismissedHandler dismissedHandler = new DismissedHandler();
        final ProgressHandler progressHandler = new ProgressHandler();
        dismissedHandlers = new ArrayList<>();

        setOnPreSwipeListener(preSwipeHandler);
        setOnDismissedListener(dismissedHandler);
        setOnSwipeProgressChangedListener(progressHandler);

        // Animation length comes from the platform's short animation time resource.
        animationDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
        accelerateInterpolator = new AccelerateInterpolator(1.5f);
        settleInterpolator = new DecelerateInterpolator(1.5f);
    }

    /**
     * Callback notified when the layout is reset after a dismissal.
     */
    @UiThread
    public abstract static class SwipeCallback {

        /**
         * Called after a dismissal, before the layout's translation and alpha are reset.
         */
        public void onReset() {

        }
    }

    public final class PreSwipeHandler implements PreSwipeListener {

        @Override
        public boolean onPreSwipeListener(SwipeLayout view, float translationPercent) {
            // A negative percent means a leftward swipe; the view moves a full width off on that
            // side and is hidden either way.
            if (translationPercent < 0.0) {
                view.setTranslationX(-view.getWidth());
                view.setAlpha(0.0f);
            } else {
                view.setTranslationX(view.getWidth());
                view.setAlpha(0.0f);
            }
            return true;
        }
    }

    public final class DismissedHandler implements DismissedListener {

        /**
         * A Runnable used to both trigger registered callbacks and perform a reset after a swipe dismiss
         * gesture.
         */
        private final Runnable dismissResetRunnable = () -> {
            SwipeDismissFrameLayout layout = SwipeDismissFrameLayout.this;
            int count = layout.dismissedHandlers.size();
            // Walking backwards from the last index keeps the loop valid if a callback removes
            // itself from the list.
            for (int i = count - 1; i >= 0; i--) {
                layout.dismissedHandlers.get(i).onReset();
            }
            // Cancelling first stops a running animation from overwriting the restored values.
            layout.animate().cancel();
            layout.setTranslationX(0.0f);
            layout.setAlpha(1.0f);
            layout.swiping = false;
        };

        @Override
        public void onDismissedListener(SwipeLayout view, float translationPercent) {
            // Posting defers the reset to a later turn of the message loop instead of running it
            // inside the listener call.
            post(dismissResetRunnable);
        }

        @Override
        public void onSwipeOverListener(SwipeLayout view, float translationPercent) {
            swiping = false;
        }
    }

    public final class ProgressHandler implements SwipeProgressListener {

        /**
         * Whether the swipe progress is currently at or below the 0.2 threshold.
         */
        private boolean hasBeenDismissed;

        /**
         * A Runnable used to reset the layout's translation and alpha after a swipe is cancelled.
         */
        private final Runnable progressResetRunnable = () -> {
            SwipeDismissFrameLayout layout = SwipeDismissFrameLayout.this;
            layout.animate().cancel();
            layout.setTranslationX(0f);
            layout.setAlpha(1.0f);
            layout.swiping = false;
        };

        @Override
        public void onSwipeProgressChangedListener(SwipeLayout view, float progress, float translate) {
            swiping = true;

            // Translation is set only when progress crosses 0.2; e.g. 0.1 sets the flag, then 0.3
            // clears it, moves the view and runs the callbacks.
            if (progress > 0.2f && hasBeenDismissed) {
                hasBeenDismissed = false;
                view.setTranslationX(translate);

                int count = dismissedHandlers.size();
                for (int i = count - 1; i >= 0; i--) {
                    dismissedHandlers.get(i).onReset();
                }
            } else if (progress <= 0.2f && !hasBeenDismissed) {
                hasBeenDismissed = true;
                view.setTranslationX(translate);
            }

            // Fades linearly, so progress 0.3 gives alpha 0.7.
            view.setAlpha(1.0f - progress);
        }

        @Override
        public void onSwipeCancelledListener(SwipeLayout view, float progress) {
            swiping = false;

            float fraction;
            // The sign of the swipe fraction picks the side; with width 500 the view animates to
            // -1000 or 1000.
            if (view.getSwipeFraction() < 0) {
                fraction = -2.0f;
            } else {
                fraction = 2.0f;
            }
            // Clearing the listener drops any listener left on the view's shared animator, and the
            // end action restores the layout afterwards.
            view.animate().translationX(fraction * view.getWidth()).alpha(0f)
                    .setDuration(animationDuration)
                    .setInterpolator(accelerateInterpolator)
                    .setListener(null)
                    .withEndAction(progressResetRunnable);
        }
    }

    public final int animationDuration;
    public final DecelerateInterpolator decelerateInterpolator;
    public final AccelerateInterpolator accelerateInterpolator;
    public final DecelerateInterpolator settleInterpolator;

    public final ArrayList<SwipeDismissFrameLayout.SwipeCallback> dismissedHandlers;

    /**
     * Set on every progress update and cleared on cancel, on swipe-over and by both reset
     * runnables.
     */
    public boolean swiping;

}
