package app.friends.addfriend

/**
 * Posted after a friend request or removal so a visible search result re-queries.
 */
class RefreshSearchEvent
