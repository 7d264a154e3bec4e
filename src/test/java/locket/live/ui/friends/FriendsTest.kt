/*
 * Exercises the friends screens end to end under Robolectric: each test seeds users and invites on
 * the LocketServer that signIn returns, runs the friends sync, then drives the home tab or
 * AddFriendActivity by clicks and checks both the server's recorded requests and Ann's (fb-ann)
 * rows in the Room friends table. Every test starts signed in, with the queued workers already
 * run. The helpers share the server field and need an order: change the server, then call
 * syncFriends, and only then read through home() or rows(). Across the tests a relation type of 1
 * follows a mutual invite, 2 an invite Ann sent and 3 one she received.
 */
package locket.live.ui.friends

import account.AccountStore
import android.Manifest
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import locket.live.ui.friends.addFriendPage.ui.AddFriendActivity
import locket.live.ui.friends.addFriendPage.ui.SearchResultView
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.data.db.LocketDatabase
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LocketServer

@RunWith(AppTestRunner::class)
class FriendsTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()
    private lateinit var server: LocketServer

    @Before
    fun signIn() {
        // The returned server records every request and push the app makes; tests read it back
        // through lastRequest and pushLog.
        server = TestApp.signIn()
        // Runs the work that sign-in queued, so the friends sync and other jobs have finished
        // before a test changes the server.
        TestApp.runWorkers()
    }

    private fun home(): MainActivity {
        val main = TestApp.home()
        // With friends the home opens on another tab; the friends tab is the first.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        // Lets the tab switch settle before callers look up views inside the friends page.
        idle(1_000)
        return main
    }

    /** Runs the friends sync the way sign-in queues it. */
    private fun syncFriends() {
        // With ExistingWorkPolicy.KEEP a pending or running job of the same unique name wins and
        // this request is dropped; runWorkers in signIn has already drained the one sign-in
        // queued, so this one runs.
        WorkManager.getInstance(app).beginUniqueWork("FriendsUpdate", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build()).enqueue()
        idle()
    }

    /**
     * One invite in each direction makes a friendship; after a sync both sides show relation type
     * 1.
     */
    private fun befriend(a: String, b: String) {
        server.call("friend/invite", "firebase_id", a, "f_firebase_id", b)
        server.call("friend/invite", "firebase_id", b, "f_firebase_id", a)
    }

    /**
     * Reads Ann's rows straight from Room and maps key to relationType, so tests compare the whole
     * table in one assert. The key defaults to the firebase uid; a caller may pass another, for
     * example the phone for contacts with no account. If two rows share a key, associate keeps the
     * last.
     */
    private fun rows(key: (FriendsEntity) -> String = { it.firebaseUid }) =
        runBlocking { LocketDatabase.getInstance(app).friendsDao().getAllFriends("fb-ann") }.associate { key(it) to it.relationType }

    @Test
    fun friendsPageShowsFriendsAndTheSyncStoresRequests() {
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        server.addUser("fb-cat", "+15550003", "Cat", "Sun")
        server.addUser("fb-dan", "+15550004", "Dan", "Fox")
        befriend("fb-ann", "fb-bob")
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-cat")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        syncFriends()
        val main = home()
        // Bob is mutual (1), Cat only got Ann's invite (2), Dan invited Ann (3): all three
        // relations are stored.
        assertEquals(mapOf("fb-bob" to 1, "fb-cat" to 2, "fb-dan" to 3), rows())
        val list = main.findViewById<RecyclerView>(R.id.rc_relation)
        // The friends list holds only Bob; the sent and received requests are in Room but not on
        // this list.
        assertEquals(1, list.adapter?.itemCount)
        // The worker queues the widget sync under this unique name.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("javaClass").get().isNotEmpty())
    }

    @Test
    fun theSyncUpdatesDeletesAndAddsRows() {
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        server.addUser("fb-cat", "+15550003", "Cat", "Sun")
        server.addUser("fb-dan", "+15550004", "Dan", "Fox")
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-bob")
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-cat")
        syncFriends()
        // Before Bob answers, both invites Ann sent are stored as type 2.
        assertEquals(mapOf("fb-bob" to 2, "fb-cat" to 2), rows())
        // Bob's reverse invite turns his row into a friendship, the re-added user renames him, Cat
        // deletes the relation and Dan invites Ann: one sync must update, delete and add rows.
        server.call("friend/invite", "firebase_id", "fb-bob", "f_firebase_id", "fb-ann")
        server.addUser("fb-bob", "+15550002", "Robert", "Ray")
        server.call("friend/del", "firebase_id", "fb-cat", "f_firebase_id", "fb-ann")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        syncFriends()
        // Cat's row is gone rather than left at 2, so the sync deletes rows the server no longer
        // lists.
        assertEquals(mapOf("fb-bob" to 1, "fb-dan" to 3), rows())
        assertEquals("Robert", runBlocking { LocketDatabase.getInstance(app).friendsDao().getFriendByFirebaseId("fb-ann", "fb-bob") }!!.firstName)
    }

    private fun addFriendPage(main: MainActivity): AddFriendActivity {
        main.findViewById<View>(R.id.contact_invite).performClick()
        // Robolectric records started activities instead of launching them, so the intent the
        // click produced is built into a real AddFriendActivity here.
        val page = Robolectric.buildActivity(AddFriendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(500)
        return page
    }

    /** Types a code, taps the search row and returns the result view shown over the page. */
    private fun AddFriendActivity.search(code: String): SearchResultView {
        findViewById<EditText>(R.id.search_input).setText(code)
        findViewById<View>(R.id.search_group).performClick()
        idle(2_500)
        val container = findViewById<ViewGroup>(R.id.content_container)
        // Each search adds its result view on top of the page, so the newest one is the last
        // child; earlier results stay below it.
        return container.getChildAt(container.childCount - 1) as SearchResultView
    }

    private fun SearchResultView.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SearchResultView.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun ownInviteCodeIsGeneratedShownCopiedAndShared() {
        val main = home()
        val code = server.user("fb-ann").inviteCode
        main.findViewById<View>(R.id.invite_code_generate).performClick()
        idle()
        // The code is shown split after its fourth character: a code ABCDEFGH reads "ABCD EFGH".
        assertEquals(code.substring(0, 4) + " " + code.substring(4), main.findViewById<TextView>(R.id.invite_code).text.toString())
        // Once a code is shown the generate button is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.invite_code_generate).visibility)
        main.findViewById<View>(R.id.invite_code_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clipboard holds the bare code, without the display space.
        assertEquals(code, clip.getItemAt(0).text.toString())
        main.findViewById<View>(R.id.invite_code_share).performClick()
        idle(3_000)
        val chooser = shadowOf(app).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // %3D is the URL-encoded "=", so the shared text carries the code as an encoded sharecode
        // parameter inside a link.
        assertTrue(text, text.contains("sharecode%3D$code"))
    }

    @Test
    fun searchByInviteCodeShowsTheRelation() {
        for ((fid, name) in listOf("fb-bob" to "Bob", "fb-cat" to "Cat", "fb-dan" to "Dan", "fb-eve" to "Eve")) {
            // The number is built from the lengths: "fb-bob" (6) and "Bob" (3) give +155500063.
            server.addUser(fid, "+1555000" + fid.length + name.length, name, "X")
        }
        befriend("fb-ann", "fb-bob")
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-cat")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        syncFriends()
        val page = addFriendPage(home())
        val friend = page.search(server.user("fb-bob").inviteCode)
        assertEquals("Bob X", friend.text(R.id.nameTv))
        // A friend gets neither the accept nor the refuse button.
        assertTrue(!friend.shown(R.id.acceptIv) && !friend.shown(R.id.refuseIv))
        val sent = page.search(server.user("fb-cat").inviteCode)
        // A request Ann sent shows only refuse; one she received shows both; a stranger shows only
        // accept.
        assertTrue(!sent.shown(R.id.acceptIv) && sent.shown(R.id.refuseIv))
        val received = page.search(server.user("fb-dan").inviteCode)
        assertTrue(received.shown(R.id.acceptIv) && received.shown(R.id.refuseIv))
        // The code is typed in lower case, and Eve is still found, so the search does not depend
        // on letter case.
        val stranger = page.search(server.user("fb-eve").inviteCode.lowercase())
        assertEquals("Eve X", stranger.text(R.id.nameTv))
        assertTrue(stranger.shown(R.id.acceptIv) && !stranger.shown(R.id.refuseIv))
    }

    @Test
    fun searchingTheOwnCodeShowsAnError() {
        // The page knows Ann's own code only from AccountStore, so it is set before the search.
        AccountStore.setInviteCode(server.user("fb-ann").inviteCode)
        val result = addFriendPage(home()).search(server.user("fb-ann").inviteCode)
        assertEquals(app.getString(R.string.error_yourself), result.text(R.id.emptyInviteCodeTv))
        // No user/search request was made: the own code is rejected before any call to the server.
        assertEquals(null, server.lastRequest("user/search"))
    }

    @Test
    fun searchingASevenCharacterCodeFindsNobody() {
        val result = addFriendPage(home()).search("ABCD123")
        // A seven-character code still goes to the server unchanged, and the empty result shows
        // the no-result text.
        assertEquals("ABCD123", server.lastRequest("user/search")?.get("invite_code"))
        assertEquals(app.getString(R.string.add_friends_no_result), result.text(R.id.emptyInviteCodeTv))
    }

    @Test
    fun anEmptyCodeOffersNoSearch() {
        val page = addFriendPage(home())
        // Blank input counts as empty, so the search row stays hidden.
        page.findViewById<EditText>(R.id.search_input).setText("  ")
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_group).visibility)
    }

    @Test
    fun addingAFoundUserSendsARequest() {
        server.addUser("fb-eve", "+15550005", "Eve", "Kim")
        val page = addFriendPage(home())
        page.search(server.user("fb-eve").inviteCode).findViewById<View>(R.id.acceptIv).performClick()
        idle()
        assertEquals("fb-eve", server.lastRequest("friend/invite")?.get("f_firebase_id"))
        // Adding a found user stores a sent request (2) locally right away.
        assertEquals(mapOf("fb-eve" to 2), rows())
    }

    /** The rows of the add-friend page's tab: 0 received, 1 sent. */
    private fun AddFriendActivity.requests(tab: Int): List<View> {
        // Switching pages without animation lets the fragment for that tab be created before it is
        // looked up.
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).setCurrentItem(tab, false)
        idle(500)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id,
        // which here is the tab index.
        val list = supportFragmentManager.findFragmentByTag("f$tab")!!.requireView() as RecyclerView
        // A RecyclerView creates view holders only during layout, so without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.name() = findViewById<TextView>(R.id.nameTv).text.toString()

    @Test
    fun receivedRequestsAreAcceptedOrRefusedAndSentOnesListed() {
        server.addUser("fb-cat", "+15550003", "Cat", "Sun")
        server.addUser("fb-dan", "+15550004", "Dan", "Fox")
        server.addUser("fb-eve", "+15550005", "Eve", "Kim")
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-cat")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        server.call("friend/invite", "firebase_id", "fb-eve", "f_firebase_id", "fb-ann")
        syncFriends()
        val page = addFriendPage(home())
        // Tab 1 lists the sent request to Cat; tab 0 lists Dan and Eve, in that order.
        assertEquals(listOf("Cat Sun"), page.requests(1).map { it.name() })
        val received = page.requests(0)
        assertEquals(listOf("Dan Fox", "Eve Kim"), received.map { it.name() })
        received[0].findViewById<View>(R.id.acceptIv).performClick()
        idle()
        received[1].findViewById<View>(R.id.refuseIv).performClick()
        // Refusing asks for confirmation first; only confirmText sends it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmText).performClick()
        idle()
        // The refusal is the last confirm request, so its type is the refuse value.
        assertEquals("0", server.lastRequest("friend/confirm")?.get("type"))
        // Dan is a friend (1), Eve's refused request is gone and Cat's sent request is unchanged.
        assertEquals(mapOf("fb-cat" to 2, "fb-dan" to 1), rows())
    }

    @Test
    fun acceptingARequestAlreadyAcceptedElsewhereStillMakesAFriend() {
        server.addUser("fb-dan", "+15550004", "Dan", "Fox")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        syncFriends()
        val page = addFriendPage(home())
        // The server confirms Dan's request for Ann before the tap, so the app's accept meets a
        // request that is no longer pending.
        server.call("friend/confirm", "firebase_id", "fb-ann", "f_firebase_id", "fb-dan", "type", "1")
        page.requests(0)[0].findViewById<View>(R.id.acceptIv).performClick()
        idle()
        // The row still ends as a friendship rather than being dropped or left as a request.
        assertEquals(mapOf("fb-dan" to 1), rows())
    }

    /** Bob's row on the friends page, once he is Ann's friend. */
    private fun bobRow(): View {
        // Bob needs a phone and name on the server before the sync can store his row.
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        befriend("fb-ann", "fb-bob")
        syncFriends()
        val list = home().findViewById<RecyclerView>(R.id.rc_relation)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Bob is Ann's only friend here, so he is at position 0.
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun removingAFriendDeletesItOnTheServerAndLocally() {
        bobRow().findViewById<View>(R.id.moreIv).performClick()
        // The more button opens a popup menu; its delete entry then opens a confirm dialog.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.deleteText).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        idle()
        assertEquals("fb-bob", server.lastRequest("friend/del")?.get("f_firebase_id"))
        // Bob's row is removed from Room too, leaving Ann's table empty.
        assertEquals(emptyMap<String, Int>(), rows())
    }

    @Test
    fun askingAFriendForAPhotoPushesToThem() {
        bobRow().findViewById<View>(R.id.inviteIv).performClick()
        idle()
        // Exactly one push went out, from Ann to Bob.
        assertEquals(listOf("invite_push fb-bob from fb-ann"), server.pushLog())
    }

    /** The device's address book: id, name, number, starred. */
    class DeviceContacts : ContentProvider() {
        /**
         * Columns by index: 0 contact id, 1 name, 2 number, 3 starred flag. Only Amy is starred;
         * Bob's number matches the server user fb-bob.
         */
        private val rows = listOf(arrayOf<Any?>(1L, "Zoe Park", "+15550009", 0), arrayOf<Any?>(2L, "Bob Ray", "+15550002", 0),
            arrayOf<Any?>(3L, "911 Help", "+15550911", 0), arrayOf<Any?>(4L, "Amy Star", "+15550007", 1))

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // The first selection argument is taken as a LIKE pattern: the % signs are stripped
            // and it is matched as a lower-case substring of "name number", so "%zoe%" keeps only
            // Zoe Park. With no arguments every row passes.
            val like = args?.firstOrNull()?.trim('%')?.lowercase()
            for (r in rows) {
                // Only these two exact selections filter on the starred flag; any other selection
                // keeps all rows.
                if (selection == "starred = 1" && r[3] != 1 || selection == "starred = 0" && r[3] != 0) continue
                if (like != null && !"${r[1]} ${r[2]}".lowercase().contains(like)) continue
                // Fills only the projected columns that map to a row field; every other column is
                // null. A null projection fails at the !!.
                cursor.addRow(projection!!.map { when (it) {
                    Phone.CONTACT_ID -> r[0]; Phone.DISPLAY_NAME -> r[1]; Phone.NUMBER, Phone.NORMALIZED_NUMBER -> r[2]; else -> null } })
            }
            return cursor
        }
        /**
         * The remaining provider methods accept nothing: inserts return null and deletes and
         * updates change no row.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun contactsAreListedByLetterAndAnUnknownNumberGetsAnSmsInvite() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the provider under the contacts authority, so the app's queries for contacts
        // reach the rows above.
        Robolectric.setupContentProvider(DeviceContacts::class.java, android.provider.ContactsContract.AUTHORITY)
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        // The SMS invite text includes Ann's code, which the app reads from AccountStore.
        AccountStore.setInviteCode(server.user("fb-ann").inviteCode)
        val main = home()
        main.findViewById<View>(R.id.contact_link_icon).performClick()
        idle(500)
        val list = main.findViewById<RecyclerView>(R.id.cvFriends)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val shown = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Letter names sort A to Z, and the name starting with a digit comes last.
        assertEquals(listOf("Amy Star", "Bob Ray", "Zoe Park", "911 Help"), shown.map { it.findViewById<TextView>(R.id.nameTv).text.toString() })
        // Each row shows its index letter; names that start with no letter fall under "#".
        assertEquals(listOf("A", "B", "Z", "#"), shown.map { it.findViewById<TextView>(R.id.index).text.toString() })
        // Zoe's number belongs to no user, so tapping her sends an invite by phone and opens an
        // SMS.
        shown[2].performClick()
        idle(3_000)
        assertEquals("+15550009", server.lastRequest("friend/invite")?.get("f_phone"))
        val sms = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The + of the number is URL-encoded as %2B in the smsto address.
        assertEquals("smsto:%2B15550009", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains(server.user("fb-ann").inviteCode))
        shown[1].performClick()
        idle()
        // Keyed by phone, since the invited number has no firebase uid: both Zoe's phone invite
        // and Bob's request are stored as sent (2).
        assertEquals(mapOf("+15550009" to 2, "+15550002" to 2), rows { it.phone })
    }
}
