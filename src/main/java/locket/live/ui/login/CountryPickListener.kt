/*
 * Wraps a country callback so a pick is reported first, then the picker sheet closes.
 */
package locket.live.ui.login

class CountryPickListener(
    private val onSelect: (CountryCode) -> Unit,
    private val dialog: CountryPickerDialog
) : (CountryCode) -> Unit {

    override fun invoke(code: CountryCode) {
        onSelect(code)
        dialog.dialog.dismiss()
    }
}
