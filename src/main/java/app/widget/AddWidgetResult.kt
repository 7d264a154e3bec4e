/*
 * Wraps a single widget id as a value with data-class equality.
 */
package app.widget

data class AddWidgetResult(
        val widgetId: Int
)
