package widget3

import kotlin.reflect.KClass

/**
 * Names the [WidgetFactory] that draws a widget provider's widgets; read at run time by
 * app.widget.notify.WidgetUpdater.findRemoteViewsUpdater.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WidgetUpdaterBinding(val value: KClass<out WidgetFactory>)
