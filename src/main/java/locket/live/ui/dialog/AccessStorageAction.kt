/*
 * No-argument callback that forwards to the fragment's accessStorage when invoked.
 */
package locket.live.ui.dialog


class AccessStorageAction(
    private val fragment: CaptureDialogFragment
) : Function0<Unit> {
    override fun invoke() {
        this.fragment.accessStorage()
    }
}
