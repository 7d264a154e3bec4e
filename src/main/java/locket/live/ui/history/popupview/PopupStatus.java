/*
 * Lifecycle states of a popup, open and close.
 */
package locket.live.ui.history.popupview;

public enum PopupStatus {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
