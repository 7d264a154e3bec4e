/*
 * Event value naming which tab indicator type it concerns.
 */
package locket.live.ui

data class NotificationEvent(val friendOrHistory: TabIndicatorType)
