/*
 * Shows a horizontal list of filters in a bottom dialog and keeps the highlighted item, the
 * dialog's filterType and the panel in step. Item clicks go to a PhotoActionDispatcher built with
 * this dialog. A FilterOperation passed to apply becomes a new selection through applyFilter. The
 * back button resets the selection to ORIGINAL, and the apply button commits it through
 * notifyFilterChanged, which adds an operation to the panel only when the choice differs from the
 * panel's current element.
 */
package app.photo.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import locket.live.R
import locket.live.databinding.DialogFilterBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.PhotoActionDispatcher
import locket.live.ui.photo.edit.base.BaseBottomDialog
import locket.live.ui.photo.edit.base.Operation
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.filter.FilterAdapter
import locket.live.ui.photo.edit.painter.filter.FilterElement
import locket.live.ui.photo.edit.painter.filter.FilterOperation

import app.edit.EditView

class FilterDialog(context: Context?, editView: EditView) :
    BaseBottomDialog<ViewBinding>(context!!, editView, false), View.OnClickListener {

    /**
     * The selection not yet committed. It starts at ORIGINAL and is replaced on every applyFilter
     * call.
     */
    var filterType = MagiFilterType.ORIGINAL
    val filterAdapter = FilterAdapter()

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return DialogFilterBinding.inflate(inflater)
    }

    override fun bindView(binding: ViewBinding) {
        binding as DialogFilterBinding

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        filterAdapter.setOnItemClickListener(PhotoActionDispatcher(this, 2))
        binding.filterList.run {
            layoutManager = linearLayoutManager
            addItemDecoration(
                SpaceItemDecoration(
                    context,
                    R.dimen.dimen_8
                )
            )
            adapter = filterAdapter
        }
        binding.backButton.setOnClickListener(this)
        binding.applyButton.setOnClickListener(this)
    }

    /**
     * Commits any pending selection; the fullscreen flag is not read here.
     */
    override fun setFullscreen(fullscreen: Boolean) {
        notifyFilterChanged()
    }

    override fun setupViews() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> {
                // Passing null selects ORIGINAL and tells the panel, but no operation is added
                // before the dialog closes.
                applyFilter(null)
                dismissDialog()
            }

            R.id.applyButton -> {
                // Records the pending selection before closing, and only if it differs from the
                // panel's element.
                notifyFilterChanged()
                dismissDialog()
            }
        }
    }

    override fun revert(operation: Operation) {

    }

    override fun apply(operation: Operation) {
        when (operation) {
            is FilterOperation -> {
                // Only FilterOperation values change the selection; any other operation is
                // ignored.
                val filterElement = operation.filterElement
                applyFilter(filterElement)
            }
            else -> {

            }
        }
    }

    fun applyFilter(filterElement: FilterElement?) {
        // A null element, as the back button passes, falls back to ORIGINAL.
        val key = filterElement?.filterType ?: MagiFilterType.ORIGINAL
        filterType = key
        // Move the selection highlight from the previous item to the chosen filter
        val position = filterAdapter.indexByType[key] ?: 0
        val lastPosition = filterAdapter.selectedPosition
        filterAdapter.selectedPosition = position
        // A value of -1 means nothing was highlighted before, so there is no old row to redraw.
        if (lastPosition != -1) {
            filterAdapter.notifyItemChanged(lastPosition)
        }
        filterAdapter.notifyItemChanged(position)
        // The panel hears of the new type only after the highlight has moved.
        panel.onFilterTypeSelected(filterType)
    }

    fun notifyFilterChanged() {
        // A panel with no element counts as ORIGINAL, so choosing ORIGINAL then records nothing.
        val current = panel.getFilterElement()?.filterType ?: MagiFilterType.ORIGINAL
        // Only record an operation when the selection differs from what the panel holds
        if (filterType != current) {
            panel.addOperation(
                FilterOperation(
                    0,
                    0,
                    false,
                    FilterElement(filterType),
                ),
                null
            )
        }
    }
}
