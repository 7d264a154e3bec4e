/*
 * Wraps an updated PageData as a consumable event for consume handlers.
 */
package app.event

import locket.live.ui.history.model.PageData

class PageDataUpdateEvent(pageData: PageData) : ConsumableEvent<PageData>(pageData)
