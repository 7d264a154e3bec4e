/*
 * Opens the add-widgets screen for one friend when invoked. It looks for a BackPressListener on
 * the parent fragment, then the grandparent fragment, then the activity, and hands the first one
 * found a new AddWidgetsFragment that holds only this entity.
 */
package locket.live.ui.friends.relationPage

import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.BackPressListener
import locket.live.ui.widget.friends.AddWidgetsFragment

class AddWidgetAction(
    private val utils: RelationUtils,
    private val entity: FriendsEntity
) : () -> Unit {

    override fun invoke() {
        // If none of the three is a BackPressListener, the ?. chain yields null and the call does
        // nothing.
        with(utils) {
            (fragment.parentFragment as? BackPressListener
                ?: fragment.parentFragment?.parentFragment as? BackPressListener
                ?: fragment.activity as? BackPressListener)?.addBackPressListener(
                AddWidgetsFragment.newInstance(
                    arrayListOf(entity),
                    "contact"
                )
            )
        }
    }
}
