/*
 * Wraps a PageData, so consume hands it over until one handler returns true.
 */
package app.event

import locket.live.ui.history.model.PageData

class PageDataEvent(pageData: PageData) : ConsumableEvent<PageData>(pageData)
