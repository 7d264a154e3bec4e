package controller

/** Something that holds a current state and can apply a state again (ClickListener's default kind). */
interface StateController {
    val currentState: Int
    fun applyState(state: Int, force: Boolean)
}
