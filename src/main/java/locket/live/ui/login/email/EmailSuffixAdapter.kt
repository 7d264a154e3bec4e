/*
 * Adapter listing email suggestions, with previously logged emails from EmailPrefs first and then
 * fixed domain suffixes. Each entry is shown as plain text in tvEmail.
 */
package locket.live.ui.login.email

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.email.EmailModel
import app.email.EmailPrefs
import kotlin.jvm.internal.AndroidUtils
import locket.live.R

class EmailSuffixAdapter :
    BaseQuickAdapter<EmailModel, BaseViewHolder>(R.layout.adapter_email_address) {

    private val suffixEmails = arrayListOf(
        EmailModel(email = "@gmail.com", isSuffix = true),
        EmailModel(email = "@hotmail.com", isSuffix = true),
        EmailModel(email = "@outlook.com", isSuffix = true),
        EmailModel(email = "@yahoo.com", isSuffix = true),
        EmailModel(email = "@icloud.com", isSuffix = true),
    )

    /**
     * Read once at construction, so emails logged afterwards appear only in a newly created
     * adapter.
     */
    private val recentEmails = arrayListOf<EmailModel>().apply {
        addAll(EmailPrefs.getLoggedEmails().map { EmailModel(email = it, isSuffix = false) })
    }

    /**
     * Runs after both lists above are initialised, because property initialisers execute in
     * declaration order.
     */
    init {
        refreshList()
    }

    override fun convert(holder: BaseViewHolder, item: EmailModel) {
        holder.setText(R.id.tvEmail, item.email)
    }

    fun refreshList() {
        // Clearing first keeps repeated calls from duplicating entries.
        data.clear()
        data.addAll(recentEmails)
        data.addAll(suffixEmails)
        AndroidUtils.logWarning(this, "update: ${recentEmails.size}")
    }
}
