/*
 * Builds a bottom-sheet country list. The init block inflates the sheet layout and feeds the list
 * to a CountryAdapter whose item clicks report the pick and close the sheet. A down arrow also
 * dismisses it. The sheet is never shown here; callers show it through dialog.
 */
package locket.live.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R
import app.core.getScreenHeight

class CountryPickerDialog(
    context: Context,
    countryList: List<CountryCode>,
    onCountryPicked: (CountryCode) -> Unit
) {
    val dialog: BottomSheetDialog = BottomSheetDialog(context)

    init {
        val contextView =
            LayoutInflater.from(context).inflate(R.layout.dialog_country_bottom_sheet, null, false)
        val adapter = CountryAdapter(countryList)
        val cancelView: View = contextView.findViewById(R.id.downIv)
        val rv = contextView.findViewById<RecyclerView>(R.id.countryRv)
        cancelView.setOnClickListener {
            dialog.dismiss()
        }
        adapter.itemClickListener = CountryPickListener(onCountryPicked, this)

        rv.layoutManager = LinearLayoutManager(context)
        val layoutParams = rv.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // The list height is set only when its parent is a ConstraintLayout: 84.2% of screen
            // height, so a 2000 px screen gives 1684 px.
            layoutParams.height = (getScreenHeight() * 0.842f).toInt()
        }
        rv.adapter = adapter
        dialog.setContentView(contextView)
        dialog.setOnShowListener(BottomSheetShowListener(this, 0))
        // With collapse skipped, dragging the sheet down hides it rather than parking it at a
        // collapsed height.
        dialog.behavior.skipCollapsed = true
    }
}
