/*
 * Builds a bottom-sheet report menu for one comment. The constructor inflates the layout, adds one
 * row per reason, and wires the sheet's listeners. Tapping the report icon calls showDialog, which
 * opens the sheet only if the unwrapped context is still alive. Tapping a reason builds an email
 * body from the ids, the comment text and the reason's index, passes it to a mail app, and
 * dismisses the sheet. The binding and sheet are created once per instance and reused on every
 * show.
 */
package locket.live.ui.history.comment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import app.comment.TextFrameView
import locket.live.R
import locket.live.databinding.ReportRealViewBinding
import app.core.getString2
import app.core.setClickListener
import util.DimenUtils
import app.core.ActivityUtils

class ReportDialog(
    val context: Context,
    private val myId: String?,
    private val otherId: String,
    private val photoId: String,
    private val commentId: String,
    private val commentContent: String
) {

    private val binding: ReportRealViewBinding =
        ReportRealViewBinding.inflate(LayoutInflater.from(context))

    val bottomSheetDialog = ReportBottomSheetDialog(context)

    /**
     * Order matters here: each position becomes the Report Index in the email, and the last entry
     * has its divider hidden.
     */
    private val reasons = listOf(
        getString2(R.string.spam_ad_scam),
        getString2(R.string.offensive_toward_locket),
        getString2(R.string.offensive_content_report),
        getString2(R.string.bullying_report),
        getString2(R.string.privacy_violation),
        getString2(R.string.inappropriate_content),
        getString2(R.string.copyright_infringement),
        getString2(R.string.other_reason)
    )

    init {
        reasons.forEachIndexed { index, reason ->
            val reasonItem = TextFrameView(context).apply {
                setText(reason)
                setClickListener({
                    val message = buildString {
                        append("Report Reason: $reason")
                        // The index is shown 1-based, so the third reason in the list reports 3.
                        append(" \nReport Index: ${index + 1}")
                        append(" \n My ID: $myId")
                        append(" \nHis/Her ID: $otherId")
                        append(" \nPhoto ID: $photoId")
                        append(" \nComment ID: $commentId")
                        append(" \nComment content: $commentContent")
                        append(" \n---")
                        append("\nThe information above is only to use for" + "analyzing whether the comment violates our" + "community guidelines, we will not use it for any other purpose . ")
                        append("\nPlease do not modify any content in the email." + "Please feel free to contact us if you have any" + "questions . ")
                        append("\nThank you for using!")
                    }.toString()

                    run {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setType("text/plain")
                        // Android's setData clears the type set just above, so only the mailto:
                        // data limits ACTION_SENDTO to email apps.
                        intent.setData(Uri.parse("mailto:"))

                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Report bad content")
                        intent.putExtra(Intent.EXTRA_TEXT, message)

                        // If no mail app is installed, the error is only logged, and the sheet is
                        // still dismissed below.
                        try {
                            this@ReportDialog.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        bottomSheetDialog.dismiss()
                    }
                })
                // Only the final row hides its divider, so the list has no trailing line.
                if (index == reasons.size - 1) {
                    findViewById<View>(R.id.report_divider_view).setVisibility(View.GONE)
                }
            }
            // Rows are added in list order, which keeps the displayed order equal to the reported
            // index.
            binding.reportContainer.addView(reasonItem)
        }

        binding.reportIcon.setOnClickListener {
            showDialog()
        }

        bottomSheetDialog.setContentView(binding.root)

        bottomSheetDialog.setOnShowListener {
            Log.d("FlowGlow", "onShow: ")

        }

        // 500 dp is converted to pixels here, and the collapsed sheet shows that much before it is
        // dragged.
        bottomSheetDialog.behavior.peekHeight = DimenUtils.dpToPx(500)

        bottomSheetDialog.setOnCancelListener {

            Log.d("FlowGlow", "onCancel: ")

        }
    }

    fun showDialog() {

        // Unwrap to the activity, or the innermost base context, before checking it
        var ctx = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }

        // If the wrapper chain never reaches an activity, the innermost base context is the one
        // checked.
        if (ActivityUtils.isContextAlive(ctx)) {

            try {

                // A failure to show, such as a window that is no longer valid, is only logged.
                bottomSheetDialog.show()

            } catch (ed: RuntimeException) {

                ed.printStackTrace()

            }

        }


    }
}
