package locket.live.ui.photo.status

class ShowInputReference(private val receiver: StatusEditActivity) : () -> Unit {
    override fun invoke() {
        receiver.binding.apply {
            // Both inputs stay frozen until these posts run 200 ms later. Only then are they
            // unfrozen and the keyboard requested.
            captionInput.postDelayed({
                captionInput.isFrozen = false
                showInputMethod(captionInput)
            }, 200)

            linkInput.postDelayed({
                linkInput.isFrozen = false
                showInputMethod(linkInput)
            }, 200)
        }
    }
}
