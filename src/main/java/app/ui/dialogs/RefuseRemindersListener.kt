package app.ui.dialogs

import android.widget.CompoundButton
import contacts.InvitePhotoStore

/**
 * Saves the inverted checkbox state as refuse_reminders in the InvitePhotoStore prefs, so checking
 * stores false and unchecking stores true.
 */
class RefuseRemindersListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val prefs = InvitePhotoStore.prefs
        val editor = prefs.edit()
        editor.putBoolean("refuse_reminders", !isChecked)
        editor.apply()
    }
}
