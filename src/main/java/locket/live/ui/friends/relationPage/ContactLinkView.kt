/*
 * Hosts the contact-link icon and toggle from its inflated layout and gives both views, with the
 * context and fragment, to a ContactPermissionHelper. Callers reach the helper through
 * contactPermissionUtils.
 */
package locket.live.ui.friends.relationPage

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.contacts.ContactPermissionHelper
import locket.live.R
import locket.live.ui.friends.model.FriendsViewModel

class ContactLinkView(
    context: Context,
    val viewModel: FriendsViewModel,
    val fragment: FriendsFragmentNew
) : FrameLayout(
    context
) {

    private val contactLinkIcon: View by lazy {
        findViewById(R.id.contact_link_icon)
    }

    private val contactIndicator: View by lazy {
        findViewById(R.id.contact_link_toggle)
    }

    var contactPermissionUtils: ContactPermissionHelper

    /**
     * Inflation has to come before the helper is built, because the lazy views are first looked up
     * there and would not yet exist as children.
     */
    init {
        inflate(context, R.layout.friend_contact_link_layout, this)

        contactPermissionUtils = ContactPermissionHelper(
            contactLinkIcon,
            contactIndicator,
            context,
            fragment
        )
    }
}
