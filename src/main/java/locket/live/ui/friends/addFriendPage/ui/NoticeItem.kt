package locket.live.ui.friends.addFriendPage.ui

/**
 * Bus event that badges an add-friends tab; see TabIndicatorUpdater.
 */
class NoticeItem(val type: IndicatorType)
