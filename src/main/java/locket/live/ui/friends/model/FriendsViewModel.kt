/*
 * Backs the friends screen. A keyword written to searchKeyword drives a background query of the
 * device's phone contacts, drops numbers already in FriendsRepository, and publishes the list and
 * three status flags through LiveData on the main thread. searchContacts builds a LIKE query and
 * hands the cursor to readContacts, which turns each row into a ContactInfo. Invite codes come
 * from AccountStore when one is cached; otherwise a provider login call supplies one, which is
 * stored before being handed on. loadFriends and saveFriend delegate to RelationListLoader and
 * FriendsRepository.
 */
package locket.live.ui.friends.model

import account.AccountStore
import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import api.LocketApi
import contacts.ContactInfo
import contacts.RelationListLoader
import dialog.SimpleDialog
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import app.util.AppUtils.Companion.hasPermissions
import app.core.isValidCode
import app.core.showToast
import app.core.ToastUtils

class FriendsViewModel(application: Application) : AndroidViewModel(application) {
    private val friendsRepository = FriendsRepository.getInstance()
    // The LiveData that will hold the search results.
    val searchResults: MutableLiveData<List<ContactInfo>> = MutableLiveData()
    // LiveData that holds the current search keyword.
    val searchKeyword: MutableLiveData<String> = MutableLiveData()

    /**
     * inviteCodeFound and emptyResult are alternative outcomes of one search; the search block
     * resets both to false before starting, and at most one is set to true afterwards.
     */
    val inviteCodeFound = MutableLiveData(false)
    val emptyResult = MutableLiveData(false)
    val loading = MutableLiveData(false)
    /**
     * Holds the search in flight so the next keyword can cancel it before launching another.
     */
    private var searchJob: Job? = null

    init {
        searchKeyword.switchMap { keyword ->
            inviteCodeFound.value = false
            emptyResult.value = false
            loading.value = false
            // Cancelling first keeps an older, slower query from overwriting searchResults after a
            // newer one; cancellation only takes effect at suspension points such as withContext.
            searchJob?.cancel()
            when {
                // An empty keyword clears the results without touching the contacts provider and
                // leaves all three flags false.
                keyword.isEmpty() -> searchResults.value = emptyList()
                else -> {
                    searchJob = viewModelScope.launch(Dispatchers.IO) {
                        val contacts = ArrayList<ContactInfo>().let {
                            // Without READ_CONTACTS the list stays empty, so the outcome falls to
                            // the invite-code or empty-result branch below.
                            if (hasPermissions(getApplication<Application>(), Manifest.permission.READ_CONTACTS)) {
                                for (i in searchContacts(keyword)) {
                                    // Each contact is compared with existing friends by its search
                                    // phone, so a contact whose number is already a friend is left
                                    // out.
                                    i.getSearchPhone().let { number ->
                                        if (number != AccountStore.getAccessToken() && !friendsRepository.isInFriendsWithPhone(number)) {
                                            it.add(i)
                                        }
                                    }
                                }
                            }
                            it
                        }
                        // LiveData.value may only be set on the main thread, hence the switch back
                        // from the IO dispatcher.
                        withContext(Dispatchers.Main) {
                            AndroidUtils.logWithLevel("CHEN", "search keyword: $keyword}", 4)
                            // Set the list of found contacts on the LiveData.
                            searchResults.value = contacts
                            when {
                                // The invite-code branch is checked first, so an empty search
                                // whose keyword passes isValidCode sets inviteCodeFound and never
                                // emptyResult; a non-empty list sets neither flag.
                                contacts.isEmpty() && keyword.isValidCode() -> {
                                    AndroidUtils.logWithLevel("CHEN", "search invite code: $keyword", 4)
                                    inviteCodeFound.value = true
                                }
                                contacts.isEmpty() -> {
                                    emptyResult.value = true
                                }
                            }
                        }
                    }
                }
            }
            searchResults
        }
    }

    /**
     * Records an outgoing request locally; a null photoUri is stored as an empty string.
     */
    suspend fun saveFriend(contact: ContactInfo) {
        friendsRepository.addSendRequestRecord(
            phone = contact.getSearchPhone(),
            firebaseUid = contact.firebaseUid,
            firstName = contact.firstName,
            lastName = contact.lastName,
            avatarLocalUri = contact.photoUri.orEmpty(),
        )
    }

    /**
     * The friend limit is enforced by the server (inviteFriend answers type 2); nothing is
     * counted here.
     */
    fun canAddFriend(): Boolean = true

    fun showFriendLimitDialog(context: Context) {
        SimpleDialog(context).apply {
            titleResId = R.string.friend_limit
            confirmResId = R.string.confirm
        }.show()
    }

    /**
     * Repeats the provider login with the stored token, uid and method. A code is accepted only
     * when both firebase_id and invite_code are non-empty, and it is then cached in AccountStore
     * so operateInviteCode can skip the network next time; any other response, including a null
     * result, yields null.
     */
    suspend fun generateInviteCode(): String? {
        val accessToken = AccountStore.getAccessToken()
        val currentUid = AccountStore.getCurrentUid()
        val loginMethod = AccountStore.getLoginMethod()
        val result = LocketApi.loginWithProvider(
            loginMethod,
            accessToken,
            currentUid,
        )
        return if (result?.firebase_id.isNullOrEmpty().not() && result?.invite_code.isNullOrEmpty().not()) {
            // The non-null assertion holds because the condition above only passes for a non-null
            // result.
            AccountStore.setInviteCode(result!!.invite_code)
            result.invite_code
        } else {
            null
        }
    }

    companion object {
        fun showDialog(context: Context) {
            SimpleDialog(context).apply {
                titleResId = R.string.invite_friends_by_sms
                confirmResId = R.string.send_message
            }.show()
        }

        /**
         * The use block closes the cursor even if reading throws, and a null cursor leaves
         * contacts unchanged. getColumnIndexOrThrow throws if a column is missing from the
         * projection; when called from searchContacts, that exception is caught there.
         */
        fun readContacts(cursor: Cursor?, contacts: ArrayList<ContactInfo>) {
            cursor?.use {
                val columnContactId =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val columnPhoneNumber =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val columnNormalizedNumber =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                val columnPhoto =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)
                val columnDisplayName =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

                while (it.moveToNext()) {
                    val id: Long = it.getLong(columnContactId)
                    // Strips dashes and whitespace; a missing number becomes "".
                    val numberFromPhone: String = it.getString(columnPhoneNumber)
                        .let { s ->
                            when {
                                // Example: "555-12 34" becomes "5551234", while a literal "-1" is
                                // kept exactly as read.
                                s.isNullOrEmpty() || "-1" == s -> {
                                    s.orEmpty()
                                }
                                else -> {
                                    Regex("[-\\s]").replace(s, "")
                                }
                            }
                        }
                    val numberNormalized: String? =
                        it.getString(columnNormalizedNumber)
                    val photo: String? = it.getString(columnPhoto)
                    val displayName: String? = it.getString(columnDisplayName)
                    // The contacts row carries a single name, so firstName receives the whole
                    // display name, lastName stays null and firebaseUid starts empty.
                    val contact = ContactInfo(
                        contractId = id,
                        phone = numberFromPhone,
                        normalizedPhone = numberNormalized,
                        photoUri = photo,
                        displayName = displayName,
                        firebaseUid = "",
                        firstName = displayName,
                        lastName = null
                    )
                    contacts.add(contact)
                }
            }
        }
    }

    /**
     * Columns are looked up by name in readContacts, so their order here does not matter, but each
     * one read there must appear in this array.
     */
    @SuppressLint("InlinedApi")
    val contactProjection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
    )

    fun searchContacts(searchKeyword: String): ArrayList<ContactInfo> {
        val contacts = ArrayList<ContactInfo>()
        try {
            // The keyword is a bound argument wrapped in wildcards, so it matches anywhere in a
            // number or name: "ann" matches "Joanna". A % or _ typed in the keyword still acts as
            // a LIKE wildcard.
            val searchFilter = "%$searchKeyword%"
            // Results are sorted by display name using the device's localized collation.
            val cursor = getApplication<Application>().contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                contactProjection,
                "${ContactsContract.CommonDataKinds.Phone.NUMBER} LIKE ? OR ${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} LIKE ?",
                arrayOf(searchFilter, searchFilter),
                "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
            )
            readContacts(cursor, contacts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After a failure this returns whatever rows readContacts added before it, possibly none.
        return contacts
    }

    /**
     * The LiveData is returned at once and stays empty until RelationListLoader fills it from the
     * IO dispatcher.
     */
    fun loadFriends(filterType: Int): MutableLiveData<List<FriendsEntity>> {
        val result = MutableLiveData<List<FriendsEntity>>()
        viewModelScope.launch(context = Dispatchers.IO) { RelationListLoader(this@FriendsViewModel, filterType, result).load() }
        return result
    }

    /**
     * With a cached code, block runs immediately on the caller's thread. Otherwise it runs later
     * from viewModelScope on the main dispatcher once a code is generated, and if generation
     * returns null a toast is shown and block is never called.
     */
    fun operateInviteCode(block: (String) -> Unit) {
        val inviteCode = AccountStore.getInviteCode()
        if (inviteCode.isEmpty()) {
            viewModelScope.launch {
                val code = generateInviteCode()
                code?.let {
                    block(it)
                } ?: ToastUtils.showToast(R.string.something_went_wrong)
            }
        } else {
            block(inviteCode)
        }
    }
}
