package locket.live.ui.history.sharevideo

/**
 * Placeholder result callback, so the mixer can always invoke resultCallback without a null check.
 */
object NoOpResultCallback : (Boolean, String?, Int) -> Unit {
    override fun invoke(
        success: Boolean,
        path: String?,
        duration: Int,
    ) {
        // Default callback: ignores the result.
    }
}
