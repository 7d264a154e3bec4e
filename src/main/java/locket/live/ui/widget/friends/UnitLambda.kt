/*
 * A singleton no-argument function that does nothing and returns Unit.
 */
package locket.live.ui.widget.friends

object UnitLambda: Function0<Unit> {
    override fun invoke() {

    }
}
