/*
 * Tests the app's push handling under Robolectric against an in-process LocketServer. Each test
 * makes the server act for Bob or Dan, takes the data message the server queued for Ann, and hands
 * it to MyFirebaseMessagingService the way Firebase would. Assertions then read what that left
 * behind: history and cache rows, downloaded files, friend rows, posted notifications, widget
 * prefs and the requests the server recorded. The push helpers must run after the server call that
 * produced their message, and each step is followed by an idle before its effects are checked.
 */
package locket.live.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.widget.util.WidgetPrefs
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.TestApp
import locket.live.TestApp.app
import locket.live.TestApp.idle
import locket.live.R
import locket.live.TestBackend
import locket.live.core.MyFirebaseMessagingService
import locket.live.core.NotificationClickBroadcastReceiver
import locket.live.data.db.cache.CacheRepository
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.data.db.friends.entity.LastFriendPhotoInfo
import locket.live.ui.SplashActivity
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.history.SingleBigPhotoFragment
import locket.live.ui.me.noticeSetting.SettingActivity
import locket.live.ui.notification.LikedNotificationFragment
import locket.live.ui.notification.ThumbPrefs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.HistoryRepository
import server.LocketServer
import java.io.File

@RunWith(AppTestRunner::class)
class PushTest {
    /**
     * Set in signIn before each test. The helpers read Ann's queued pushes and the recorded
     * requests from it.
     */
    private lateinit var server: LocketServer

    /** Ann signed in with Bob as a friend, synced the way sign-in queues it. */
    @Before
    fun signIn() {
        server = TestApp.signIn("Bob")
        // The work that sign-in queued runs before the explicit friends sync below.
        TestApp.runWorkers()
        syncFriends()
    }

    private fun syncFriends() {
        // Unique work with KEEP: if a FriendsUpdate request is still pending, this new one is
        // dropped and the pending one is kept.
        WorkManager.getInstance(app).beginUniqueWork("FriendsUpdate", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build()).enqueue()
        idle(1_500)
    }

    /** Hands a data message to the service the way Firebase delivers it. */
    private fun push(data: Map<String, String>) {
        // Each message goes to a newly built and created service instance. The idle that follows
        // gives the message's background work its time before callers assert.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        idle(2_500)
    }

    /** Delivers the newest message the server sent to Ann. */
    private fun deliverLast() = push(server.pushesTo("fb-ann").last())

    /** The posted notifications besides the ongoing "last friend photo" one. */
    private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.flags and Notification.FLAG_ONGOING_EVENT == 0 }

    /**
     * Puts a file at TestBackend.storage/<bucket>/<path> and creates its parent folders. By
     * default it holds the three bytes 1, 2, 3 that the download tests compare against.
     */
    private fun stored(bucket: String, path: String, bytes: ByteArray = byteArrayOf(1, 2, 3)) =
        File(TestBackend.storage, "$bucket/$path").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /**
     * Stores Bob's photo as fb-bob/<name>.jpg and registers it on the server. That queues the push
     * to Ann that received() later picks out by path. Returns the remote path.
     */
    private fun photoFromBob(name: String): String {
        val path = "fb-bob/$name.jpg"
        stored("default", path)
        server.addImage("fb-bob", path, 1, null)
        return path
    }

    /**
     * Picks the newest push to Ann whose "path" entry equals this path, skipping later unrelated
     * pushes. last throws NoSuchElementException if none matches.
     */
    private fun received(path: String) = push(server.pushesTo("fb-ann").last { it["path"] == path })

    /**
     * Returns a list, so tests can count duplicate rows for one key.
     */
    private fun history(path: String) = runBlocking { HistoryRepository.getInstance().findByKey(path) }

    /**
     * Null when no row exists for that Firebase id, which the refuse and delete tests assert.
     */
    private fun friend(fid: String) = runBlocking { FriendsRepository.getInstance().getFriendByFirebaseId(fid) }

    @Test
    fun aReceivedPhotoIsDownloadedStoredCachedAndNotified() {
        val path = photoFromBob("p1")
        received(path)
        // single() fails on zero or two rows, so this also checks for exactly one history row per
        // received photo.
        val row = history(path).single()
        assertEquals("fb-ann", row.rcvFirebaseUid)
        // The downloaded copy sits in a folder named received and holds the server's bytes.
        assertEquals("received", File(row.path).parentFile!!.name)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(row.path).readBytes())
        // The photo must also be listed in Ann's cache table, not only in her history.
        assertTrue(runBlocking { CacheRepository.getInstance().dao.findAllByUid("fb-ann") }.any { it.remotePath == path })
        assertEquals(1, notifications().size)
    }

    @Test
    fun aDuplicatePhotoMessageIsNotDownloadedTwice() {
        val path = photoFromBob("p1")
        received(path)
        // The same message arrives twice. The second must add no row, no file and no notification.
        received(path)
        assertEquals(1, history(path).size)
        // Counts the files in filesDir/received. A second download would make this 2.
        assertEquals(1, File(app.filesDir, "received").listFiles()!!.size)
        assertEquals(1, notifications().size)
    }

    @Test
    fun aLikeOfAnOwnPhotoDownloadsItsThumbnailAndNotifies() {
        val mine = "fb-ann/a1.jpg"
        // Ann's own photo holds the single byte 7, unlike the default bytes, so the thumbnail
        // check proves this file was the one fetched.
        stored("default", mine, byteArrayOf(7))
        server.addImage("fb-ann", mine, 1, null)
        // Bob likes Ann's photo on the server, and deliverLast hands over the push this queues.
        server.call("image/like", "firebase_id", "fb-bob", "image_name", mine, "like", "1")
        deliverLast()
        // ThumbPrefs maps the remote path to a local thumbnail file. With no entry, the read fails
        // and takes the test with it.
        assertArrayEquals(byteArrayOf(7), File(ThumbPrefs.thumbPrefs.getString(mine, "")!!).readBytes())
        assertEquals(1, notifications().size)
    }

    private fun requestFromDan() {
        // Dan is not in the friend list set up before each test. He is added, invites Ann, and Ann
        // receives the resulting push.
        server.addUser("fb-dan", "+15550009", "Dan", "Poe")
        server.call("friend/invite", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        deliverLast()
    }

    /** Dan's button's PendingIntent, found the way the system matches it (request code per friend, and intent). */
    private fun button(code: Int) = PendingIntent.getBroadcast(app, "fb-dan".hashCode() * 31 + code, Intent(app, NotificationClickBroadcastReceiver::class.java),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)

    @Test
    fun aFriendRequestIsStoredAndNotifiedAndItsRefuseButtonRefuses() {
        requestFromDan()
        // The request alone writes Dan's row, with relation type 3, before any button is tapped.
        assertEquals(3, friend("fb-dan")!!.relationType)
        assertEquals(1, notifications().size)
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists.
        // send() therefore fails unless the notification registered request code
        // "fb-dan".hashCode()*31+5. This test uses 5 for refuse; the next test uses 4 for accept.
        button(5).send()
        idle(2_000)
        // Refusing sends friend/confirm with type "0" and removes Dan's local row.
        assertEquals("0", server.lastRequest("friend/confirm")?.get("type"))
        assertNull(friend("fb-dan"))
    }

    @Test
    fun aFriendRequestsAcceptButtonAccepts() {
        requestFromDan()
        // Code 4 is the accept button. The confirm goes out with type "1", and Dan's row changes
        // to relation type 1.
        button(4).send()
        idle(2_000)
        assertEquals("1", server.lastRequest("friend/confirm")?.get("type"))
        assertEquals(1, friend("fb-dan")!!.relationType)
    }

    @Test
    fun aFriendRequestWhileTheAppIsOpenFloatsAndItsAcceptButtonAccepts() {
        // With the home screen open first, the request shows as a dialog instead of a
        // notification.
        TestApp.home()
        requestFromDan()
        val floating = ShadowDialog.getLatestDialog()
        assertTrue(floating.isShowing)
        assertEquals(0, notifications().size)
        // The dialog's accept button sends the same confirm as the notification's button.
        floating.findViewById<View>(R.id.btn_accept).performClick()
        idle(2_000)
        assertEquals("1", server.lastRequest("friend/confirm")?.get("type"))
    }

    @Test
    fun becomingFriendsIsNotifiedAndUpdateAndDeleteMessagesChangeRoom() {
        server.addUser("fb-dan", "+15550009", "Dan", "Poe")
        // Here Ann is the one who invites. The friends sync runs between her invite and Dan's
        // confirmation push.
        server.call("friend/invite", "firebase_id", "fb-ann", "f_firebase_id", "fb-dan")
        syncFriends()
        server.call("friend/confirm", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann", "type", "1")
        deliverLast()
        assertEquals(1, friend("fb-dan")!!.relationType)
        assertEquals(1, notifications().size)
        // A user/token call with type 2 and a new first name reaches Ann as a push that renames
        // Dan's row.
        server.call("user/token", "firebase_id", "fb-dan", "type", "2", "fname", "Daniel")
        deliverLast()
        assertEquals("Daniel", friend("fb-dan")!!.firstName)
        // Dan deleting Ann reaches her as a push that removes his row.
        server.call("friend/del", "firebase_id", "fb-dan", "f_firebase_id", "fb-ann")
        deliverLast()
        assertNull(friend("fb-dan"))
    }

    @Test
    fun tappingTheReceivedPhotoNotificationOpensThatPhoto() {
        val path = photoFromBob("p1")
        received(path)
        // savedIntent is the Intent wrapped by the notification's PendingIntent. single() also
        // checks that exactly one non-ongoing notification was posted.
        val tap = shadowOf(notifications().single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        // Opening home with that intent must show the photo, either in the pager or as a single
        // view, and fetch its like info by path.
        val shown = TestApp.home(tap).supportFragmentManager.fragments
        assertTrue(shown.any { it is ImagePagerFragment || it is SingleBigPhotoFragment })
        assertEquals(path, server.lastRequest("image/likeinfo")?.get("image_name"))
    }

    /**
     * Reads the last-friend-photo entry from the widget prefs. The setting-off test expects null
     * here.
     */
    private fun lastFriendPhoto() = WidgetPrefs.loadObject(LastFriendPhotoInfo::class.java, "last_friend_photo_info")

    @Test
    fun thePersistentNotificationShowsTheLastFriendPhoto() {
        val path = photoFromBob("p1")
        received(path)
        assertEquals(path, lastFriendPhoto()?.remotePath)
        // Notification id 4 must be ongoing and carry an expanded view.
        val persistent = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(4)
        assertTrue(persistent.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertNotNull(persistent.bigContentView)
    }

    @Test
    fun aFriendPhotoNotYetOnTheDeviceIsDownloadedForThePersistentNotification() {
        val path = photoFromBob("p1")
        // No push is delivered here. The cache worker alone must find Bob's photo, download it and
        // record it.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java).build())
        idle(3_000)
        assertEquals(path, lastFriendPhoto()?.remotePath)
        // The recorded local path must hold the stored bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(lastFriendPhoto()!!.path).readBytes())
    }

    @Test
    fun withTheNotificationSettingOffThePersistentNotificationIsLeftAlone() {
        val main = TestApp.meTab()
        main.findViewById<View>(R.id.settings).performClick()
        // The settings screen is built from the intent the Me tab started.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(1_000)
        // One tap on the switch. The test expects this to turn the setting off, so a photo
        // received afterwards leaves no last-friend-photo entry.
        settings.findViewById<SwitchMaterial>(R.id.switch_btn).performClick()
        received(photoFromBob("p1"))
        assertNull(lastFriendPhoto())
    }

    @Test
    fun deniedNotificationPermissionOnApi33IsAskedForAndPushesStillArrive() {
        // With notifications reported as disabled, opening home must ask for POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 2))
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The denial is fed back by hand, since no real permission dialog exists here.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(500)
        val path = photoFromBob("p1")
        received(path)
        // The photo is still stored after the denial, and the history tab's hint marker must show.
        assertEquals(1, history(path).size)
        val historyTab = main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.customView!!
        assertEquals(View.VISIBLE, historyTab.findViewById<View>(R.id.iv_hint).visibility)
    }

    @Test
    fun theHistoryBadgeOpensTheListOfLikesAndComments() {
        val mine = "fb-ann/a1.jpg"
        // No push is delivered for this like. The badge must still read 1 once home opens on the
        // history tab.
        server.addImage("fb-ann", mine, 1, null)
        server.call("image/like", "firebase_id", "fb-bob", "image_name", mine, "like", "1")
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 6))
        val badge = main.findViewById<TextView>(R.id.title_text)
        assertEquals("1", badge.text.toString())
        badge.performClick()
        idle(2_000)
        // Exactly one likes-list fragment must be attached after the tap, listing the one like.
        // The server must have received a message_all_list request for Ann's images.
        val list = main.supportFragmentManager.fragments.filterIsInstance<LikedNotificationFragment>().single()
        assertEquals(1, list.requireView().findViewById<RecyclerView>(R.id.likes_list).adapter!!.itemCount)
        assertEquals("fb-ann", server.lastRequest("image/message_all_list")?.get("image_firebase_id"))
    }
}
