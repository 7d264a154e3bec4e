/*
 * Builds a Firebase Dynamic Link to the app's deep-link URL carrying a share code, and returns a
 * link string to the caller through the callback. When the network check passes, it shows a
 * loading dialog kept in LoadingDialogManager and asks Firebase for a short link. On success or
 * failure it cancels the pending timeout and dismisses that dialog. Offline, it returns the long
 * link at once. In every branch the callback is called exactly once.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.component2
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.domainUriPrefix
import com.google.firebase.dynamiclinks.ktx.link
import com.google.firebase.dynamiclinks.ktx.longLink
import com.google.firebase.dynamiclinks.ktx.googleAnalyticsParameters
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.itunesConnectAnalyticsParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.Firebase
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.dialog.LoadingDialog
import locket.live.ui.dialog.LoadingDialogManager
import locket.live.ui.dialog.LoadingTimeout
import locket.live.R

object ShareLinks {

    fun createShareLink(context: Context, entryPoint: String?, code: String, result: (String) -> Unit) {
        val deepLinkUrl = getString2(R.string.deep_link_url)
        // For code "ABC" the deep link becomes "<deep_link_url>?sharecode=ABC". The code is put
        // into the string as it stands.
        val deepLink = (Uri.parse("$deepLinkUrl?sharecode=$code"))
        val appName = getString2(R.string.app_name)
        // The share message is formatted with the code as its first argument and an empty string
        // as its second.
        val description = getString2(R.string.share_content_message, code, "")

        val dynamicLink = FirebaseDynamicLinks.getInstance().dynamicLink {
            link = deepLink
            domainUriPrefix = deepLinkUrl

            androidParameters(AndroidParametersInit)
            iosParameters(IosParametersInit)
            socialMetaTagParameters(SocialMetaTagInit(appName, description))
            // A null entryPoint becomes an empty string for both the Google and iTunes analytics
            // parameters.
            googleAnalyticsParameters(GoogleAnalyticsInit(entryPoint ?: ""))
            itunesConnectAnalyticsParameters(ItunesConnectInit(entryPoint ?: ""))
        }

        if (NetworkUtils.checkNetwork(context, false)) {
            val loadingDialogManager = LoadingDialogManager.getInstance()
            // A dialog left from an earlier call is dealt with before a new one is created, so the
            // manager holds only one dialog at a time.
            if (loadingDialogManager.dialog != null) {
                try {
                    // The dialog is dismissed only while the activity is alive and the dialog is
                    // showing. The finally block clears the reference whether the dismiss ran, was
                    // skipped or threw.
                    if (context is Activity && !context.isFinishing && !context.isDestroyed &&
                        loadingDialogManager.dialog?.isShowing == true
                    ) {
                        loadingDialogManager.dialog?.dismiss()
                    }
                } catch (e: Exception) {
                    // A failed dismiss is ignored; the reference is cleared below anyway
                } finally {
                    loadingDialogManager.dialog = null
                }
            }

            // A context that is not a live Activity gets no loading dialog, but the short-link
            // request below still runs.
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                val loadingDialog = LoadingDialog(context)
                loadingDialogManager.dialog = loadingDialog
                loadingDialog.show()
                val handler = loadingDialogManager.handler
                // Clearing the handler drops any timeout posted by an earlier call, so only the
                // timeout for this dialog stays pending.
                handler.removeCallbacksAndMessages(null)
                // Schedules the loading timeout one minute after showing the dialog
                handler.postDelayed(LoadingTimeout(loadingDialogManager), 60000L)
            }

            Firebase.dynamicLinks.shortLinkAsync {
                longLink = dynamicLink.uri
            }.addOnSuccessListener { (shortLink, flowChartLink) ->
                result(shortLink?.toString() ?: dynamicLink.uri.toString())

                // The caller gets the short link, or the long URI if the short link is null.
                // Clearing the handler stops the timeout from firing after the dialog is gone.
                val dialogManager = LoadingDialogManager.getInstance()
                dialogManager.handler.removeCallbacksAndMessages(null)
                val shownDialog = dialogManager.dialog
                if (shownDialog != null) {
                    shownDialog.dismiss()
                    dialogManager.dialog = null
                }
            }.addOnFailureListener {
                // A failed shortening still gives the caller a usable long link, then does the
                // same timeout and dialog cleanup as the success path.
                result(dynamicLink.uri.toString())
                val dialogManager = LoadingDialogManager.getInstance()
                dialogManager.handler.removeCallbacksAndMessages(null)
                val shownDialog = dialogManager.dialog
                if (shownDialog != null) {
                    shownDialog.dismiss()
                    dialogManager.dialog = null
                }
                AndroidUtils.logVerbose(this, "generateContentLink: ")
            }
        } else {
            // With no network, there is no dialog and no Firebase request.
            result(dynamicLink.uri.toString())
        }
    }
}
