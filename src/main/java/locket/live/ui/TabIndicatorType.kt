/*
 * Four kinds of tab indicator; ordinal and name follow declaration order.
 */
package locket.live.ui

enum class TabIndicatorType { FRIENDS, HISTORY, MSG_HANDLE_BY_FLOW, MSG_HANDLE_BY_BIG_IMG }
