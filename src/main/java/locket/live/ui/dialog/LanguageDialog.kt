/*
 * Dialog that lists the app's languages from a string array and marks the selected one.
 * createBinding inflates the layout and checks the required views by hand, throwing when one is
 * missing. onCreate then fills a vertical RecyclerView with the Adapter, which highlights the row
 * whose position equals selectedIndex. A row tap goes to LanguageItemClickListener, which maps the
 * position to a language code, and a tap on the title goes to RoutedDialogClickListener with route
 * 2.
 */
package locket.live.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.clicks.RoutedDialogClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogLanguageBinding
import java.util.ArrayList

class LanguageDialog(context: Context, val selectedIndex: Int) : BindingDialog<ViewBinding>(context) {
    /**
     * The Adapter compares each holder's adapterPosition with selectedPosition to set the select
     * view's selected state, so an index outside the list leaves no row selected.
     */
    class Adapter(list: ArrayList<String>, val selectedPosition: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_language, list
    ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<View>(R.id.select).setSelected(
                this.selectedPosition == holder.adapterPosition
            )
            holder.setText(R.id.language_name, item)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_language, null, false)
        // Id of the view that is looked up last, reported if it is missing
        var missingId = R.id.language_list
        val languageList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.language_list)
        if (languageList != null) {
            missingId = R.id.title_text
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
            if (titleText != null) {
                missingId = R.id.language_name
                // language_name is only checked for presence; the binding does not keep it.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.language_name) != null) {
                    return DialogLanguageBinding(view as ConstraintLayout, languageList, titleText)
                }
            }
        }
        // missingId holds the first view that was not found, checked in the order language_list,
        // title_text, language_name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setCanceledOnTouchOutside(true)
        // The order must match LanguageConfig.LANGUAGE_CODES, because a row's position indexes that
        // list on click.
        val languages = context.resources.getStringArray(R.array.languages).toMutableList() as ArrayList<String>
        val adapter = Adapter(languages, this.selectedIndex)
        adapter.setOnItemClickListener(LanguageItemClickListener(this))
        val dialogBinding = binding as DialogLanguageBinding
        val recyclerView = dialogBinding.languageList
        // 1 is RecyclerView.VERTICAL, and false keeps the items in normal rather than reversed
        // order.
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, 1, false))
        recyclerView.setAdapter(adapter)
        val listener = RoutedDialogClickListener(this, 2)
        dialogBinding.titleText.setOnClickListener(listener)
    }
}
