/*
 * Empty marker interface that only extends LifecycleObserver, adding no methods.
 */
package locket.live.utils.keyboard.keyboard;

import androidx.lifecycle.LifecycleObserver;

public interface DefaultLifecycleObserver extends LifecycleObserver {

}
