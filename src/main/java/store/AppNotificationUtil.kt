/*
 * Single-method interface, so a Kotlin lambda can supply start's result.
 */
package store

fun interface AppNotificationUtil {
    fun start(): Any?
}
