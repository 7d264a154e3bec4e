/*
 * Handles the two choices from the widget-pick dialog for one store item by opening a new screen
 * through the nearest BackPressListener. Both methods check the fragment's parent, then its
 * grandparent, then the activity, and use the first one that implements the listener. onDetail
 * opens AddWidgetsFragment with the item's unique id as the selected theme, and apply opens
 * WidgetManageStoreFragment with the item as an argument. If none of them implements the listener,
 * neither choice does anything.
 */
package locket.live.ui.store

import android.os.Bundle
import locket.live.ui.dialog.PickWidgetDialog
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.BackPressListener
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.ui.widget.manage.WidgetManageStoreFragment

class WidgetChoiceCallback(
    private val fragment: StoreFragment,
    private val item: IStoreItem
) : PickWidgetDialog.PickWidgetActions {
    override fun onDetail() {
        // The first match wins, so a listening parent takes precedence over a listening activity;
        // isInstance on a null parent is false, so the search falls through to the next check.
        val callback =
            if (BackPressListener::class.java.isInstance(fragment.parentFragment)) {
                fragment.parentFragment as BackPressListener
            } else if (BackPressListener::class.java.isInstance(fragment.parentFragment?.parentFragment)) {
                fragment.parentFragment?.parentFragment as BackPressListener
            } else if (BackPressListener::class.java.isInstance(fragment.activity)) {
                fragment.activity as BackPressListener
            } else {
                null
            }
        callback?.addBackPressListener(
            AddWidgetsFragment.newInstance(
                null,
                "theme",
                selectedTheme = item.uniqueId
            )
        )
    }

    override fun apply() {
        val callback =
            if (BackPressListener::class.java.isInstance(fragment.parentFragment)) {
                fragment.parentFragment as BackPressListener
            } else if (BackPressListener::class.java.isInstance(fragment.parentFragment?.parentFragment)) {
                fragment.parentFragment?.parentFragment as BackPressListener
            } else if (BackPressListener::class.java.isInstance(fragment.activity)) {
                fragment.activity as BackPressListener
            } else {
                null
            }
        if (callback != null) {
            val bundle = Bundle()
            // putParcelable requires a Parcelable, so the item is stored under the key that the
            // manage fragment defines.
            bundle.putParcelable(WidgetManageStoreFragment.ARG_STORE_ITEM, item)
            val manageFragment = WidgetManageStoreFragment()
            manageFragment.arguments = bundle
            callback.addBackPressListener(manageFragment)
        }
    }
}
