package marker

import symbol.MarkerSymbol

object Markers {
    /** Put in an Unlock's claim slot while a Waiter is being reused. */
    @JvmField
    val CLAIMED = MarkerSymbol("REUSABLE_CLAIMED")
}
