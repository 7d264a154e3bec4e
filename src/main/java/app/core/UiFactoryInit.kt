/*
 * Installs two panels on a RationaleDialogHandler: one for permanently denied permissions and one
 * for rationale prompts. Each panel looks at the chain's permissions. Storage permissions, and any
 * set without READ_CONTACTS, show the presenter's dialog. A READ_CONTACTS set only looks up four
 * strings. Both panels then pass the chain to the responder's onOpenSettings.
 */
package app.core

import android.Manifest
import app.permission.RationaleDialogHandler
import brush.CollectionsUtil

class UiFactoryInit(private val presenter: CollectionsUtil) :
    (RationaleDialogHandler) -> Unit {
    override fun invoke(scheduler: RationaleDialogHandler) {
        // Storage is checked first, so a chain holding both storage and READ_CONTACTS shows the
        // permanently denied dialog.
        scheduler.permanentlyDeniedPanel = { activity, uiResponder, chain ->
            val deniedPermissions = chain.permissions
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                deniedPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            ) {
                presenter.showPermanentlyDeniedDialog()
            } else if (deniedPermissions.contains(Manifest.permission.READ_CONTACTS)) {
                getString2(2131952198)
                getString2(2131951870)
                getString2(2131952183)
                getString2(2131952197)
            } else {
                presenter.showPermanentlyDeniedDialog()
            }
            uiResponder.onOpenSettings(chain)
        }

        // This panel branches the same way as the one above but shows the rationale dialog. It
        // still calls onOpenSettings afterwards.
        scheduler.rationalPanel = { activity, uiResponder, chain ->
            val deniedPermissions = chain.permissions
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                deniedPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            ) {
                presenter.showRationaleDialog()
            } else if (deniedPermissions.contains(Manifest.permission.READ_CONTACTS)) {
                getString2(2131952198)
                getString2(2131951870)
                getString2(2131952183)
                getString2(2131952197)
            } else {
                presenter.showRationaleDialog()
            }
            uiResponder.onOpenSettings(chain)
        }
    }
}
