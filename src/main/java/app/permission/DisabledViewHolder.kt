package app.permission

import adapter.NoticeItem

/**
 * Construction always throws NullPointerException, so no instance is ever created.
 */
class DisabledViewHolder : NoticeItem() {
    init {
        throw NullPointerException()
    }
}
