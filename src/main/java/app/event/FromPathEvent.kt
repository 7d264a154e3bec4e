/*
 * Wraps a FromPath, so consume hands it over until one handler returns true.
 */
package app.event

class FromPathEvent(fromPath: FromPath) : ConsumableEvent<FromPath>(fromPath)
