package locket.live.ui.history.sharevideo

/** The host of ShareFragment: leave after sharing, or go back to edit the selection. */
interface ShareActionListener {
    fun onExit()
    fun onEdit()
}
