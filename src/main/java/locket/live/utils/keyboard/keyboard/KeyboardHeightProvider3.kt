/*
 * A lifecycle observer that overrides nothing, so every callback keeps its empty default.
 */
package locket.live.utils.keyboard.keyboard

import androidx.lifecycle.DefaultLifecycleObserver

class KeyboardHeightProvider3 : DefaultLifecycleObserver {
}
