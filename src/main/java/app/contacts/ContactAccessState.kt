/*
 * Process-wide observable contact-access flag, starting false, written by ContactPermissionHelper.
 */
package app.contacts

import androidx.lifecycle.MutableLiveData

object ContactAccessState {
    val accessState: MutableLiveData<Boolean> = MutableLiveData(false)
}
