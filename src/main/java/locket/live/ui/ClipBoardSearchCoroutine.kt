/*
 * Decides whether to run a clipboard code search while a search dialog session is pending. The
 * outer run counts the user's friends, taking them from the local database first and from the API
 * (relation type 1) when none are found locally. It then passes the count to ClipBoardCodeReader
 * on the main thread. The reader extracts and normalises a code and dismisses the session when it
 * finds nothing new to do.
 */
package locket.live.ui

import account.AccountStore
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import androidx.core.content.edit
import dialog2.DialogManager
import dialog2.PriorityDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.api.bean.FriendInfo
import locket.live.data.db.friends.FriendsRepository
import api.LocketApi
import app.upload.ClipboardSearchLambda
import app.widget.util.WidgetPrefs
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import app.core.removeSpaces

class ClipBoardSearchCoroutine(
    val context: Context,
    val searchSession: PriorityDialog
) {
    suspend fun run() {
        // IntRef lets the count be shared by reference with the reader.
        val cachedCount = Ref.IntRef()
        val localFriends =
            FriendsRepository.getInstance().dao.getFriendsByUid(1, AccountStore.getCurrentUid())

        cachedCount.element = localFriends.size
        if (cachedCount.element == 0) {
            val list = LocketApi.getFriends(AccountStore.getAccessToken(), AccountStore.getCurrentUid())

            // A null API list counts as zero friends.
            cachedCount.element = list?.filter {
                it.toRelationType() == 1
            }?.size ?: 0
        }
        withContext(Dispatchers.Main) {
            run {
                ClipBoardCodeReader(cachedCount, context, searchSession).run()
            }
        }
    }

    class ClipBoardCodeReader(
        val cachedCount: Ref.IntRef,
        val context: Context,
        val searchSession: PriorityDialog,
    ) {
        suspend fun run() {
            // Any known friend ends the flow without reading the clipboard.
            if (cachedCount.element != 0) {
                DialogManager.removeDialog(searchSession, true)
                return
            }
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var code = ""
            // Only a non-empty plain-text primary clip is read; otherwise code stays empty.
            if (clipboard.hasPrimaryClip() && !(clipboard.primaryClip?.itemCount == 0) && clipboard.primaryClipDescription?.hasMimeType("text/plain") == true) {
                // Newlines are turned into spaces before removeSpaces runs.
                var text = clipboard.primaryClip?.getItemAt(0)?.text.toString().replace("\n", " ")
                    .removeSpaces()
                try {
                    if (text.length != 8) {
                        if (!TextUtils.isEmpty(text)) {
                            val matcher = Pattern.compile(":([0-9A-Za-z]{8}).*https://links\\.example")
                                .matcher(text)
                            if (matcher.find()) {
                                text = matcher.group(1)
                                if (text.length == 0) {
                                    text = ""
                                }
                            } else {
                                text = ""
                            }
                        } else {
                            text = ""
                        }
                    }
                    code = text
                } catch (e: Exception) {
                    code = ""
                }
            }
            // Upper-casing makes "ab12cd34" and "AB12CD34" compare equal to last_search.
            code = code.removeSpaces().uppercase()
            val lastSearch = WidgetPrefs.prefs.getString("last_search", "")
            // With nothing stored yet, an empty code matches the default "" and the session is
            // dismissed.
            if (lastSearch == code) {
                DialogManager.removeDialog(searchSession, true)
                return
            }
            val dismiss = SearchDismissAction(searchSession)
            val lambda =
                ClipboardSearchLambda(
                    code,
                    dismiss,
                    searchSession
                )
            // The lambda gets SearchDismissAction for the session; this method does not dismiss on
            // this path itself.
            withContext(Dispatchers.IO, lambda)
            // The code is saved only after the IO work returns, so a search that throws is not
            // recorded.
            WidgetPrefs.prefs.edit {
                putString("last_search", code)
            }
        }

        /**
         * Function value that removes the search session when invoked.
         */
        class SearchDismissAction(val searchSession: PriorityDialog) : () -> Unit {
            override fun invoke() {
                DialogManager.removeDialog(searchSession, true)
            }
        }
    }
}
