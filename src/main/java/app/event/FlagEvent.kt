/*
 * A consumable event whose value is a single Boolean, false by default.
 */
package app.event

class FlagEvent(handled: Boolean = false) : ConsumableEvent<Boolean>(handled)
