package locket.live.ui.history

/**
 * Global state for experience data loading/downloading
 */
object ExperienceState {
    // Callback when experience data is ready
    var onComplete: (() -> Unit) = {}

    // Callback that does nothing
    val defaultCallback: () -> Unit = {}
    
    // Download state
    var unzipping: Boolean = false
}
