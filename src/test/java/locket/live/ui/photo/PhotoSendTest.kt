/*
 * Covers the photo and video send screens under Robolectric against the test server and
 * TestBackend's storage folder. signIn creates two friends on the server and writes matching
 * friend rows locally. photo and video make the input files. sendScreen and sendVideo start the
 * screen through its own start helper and then build it from the recorded intent. Results are read
 * from the files under TestBackend.storage, the server's image/list answer for each user, and
 * history rows in the local database. Failed sends are checked through StatisticalManager's
 * photo_send events, and gallery saves through the shadow content resolver's recorded inserts and
 * a registered output stream.
 */
package locket.live.ui.photo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.content.ContentUris
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.MediaFiles
import app.send.SendPrefs
import com.renrafen.lib.statistical.StatisticalManager
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestBackend
import locket.live.TestApp.idle
import locket.live.data.db.LocketDatabase
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import server.LocketServer
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(AppTestRunner::class)
class PhotoSendTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()
    /**
     * Set by signIn or directly by a test; received reads it, so it must be set before any check.
     */
    private lateinit var server: LocketServer

    /** Ann is signed in, friends with Bob and Cat, and her friend list holds them. */
    private fun signIn(): MainActivity {
        server = TestApp.signIn("Bob", "Cat")
        for (name in listOf("Bob", "Cat")) {
            // The ids are "fb-bob" and "fb-cat", which server.user must find after the sign-in
            // that named both friends.
            val fid = "fb-" + name.lowercase()
            // Each friend row carries the server's own id for that user, so recipients chosen on
            // screen map to server users.
            val friend = FriendsEntity(0, "fb-ann", "", name, "Ray", 1, 0, fid, "", server.user(fid).id)
            runBlocking { LocketDatabase.getInstance(app).friendsDao().insert(friend) }
        }
        return TestApp.home()
    }

    /** A generated camera frame saved where the camera saves its photos. */
    private fun photo(): String {
        val path = MediaFiles.newImagePath()
        File(path).parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // use closes the stream, so the JPEG is fully written before the send screen reads the
        // file.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return path
    }

    private fun sendScreen(main: MainActivity, path: String): PhotoSendActivity {
        // start only records an intent with the path and "camera" as its source; the activity is
        // then built by hand from it.
        PhotoSendActivity.start(main, path, null, "camera", null)
        val send = Robolectric.buildActivity(PhotoSendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(1_000)
        return send
    }

    private fun PhotoSendActivity.click(id: Int) = findViewById<View>(id).performClick()

    private fun rowsOf(uid: String) = runBlocking { LocketDatabase.getInstance(app).historyDao().findAllByUid(uid) }

    /** Taps a friend's avatar in the send row (all friends start chosen on a first send). */
    private fun PhotoSendActivity.tapFriend(name: String) {
        val list = findViewById<RecyclerView>(R.id.rv_send_to)
        // Scans every adapter position in order. first throws if no row shows the name, and the !!
        // fails for a row that is not laid out.
        val position = (0 until list.adapter!!.itemCount).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName).text == name
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Returns the server's image/list answer for one user as text; the tests look in it for
     * "fb-ann/", the folder prefix that fb-ann's sent files carry.
     */
    private fun received(fid: String) = server.call("image/list", "firebase_id", fid)

    @Test
    fun aPhotoWithAStatusSentToAChosenFriendIsUploadedWithItsRecipientAndRemembered() {
        val main = signIn()
        val send = sendScreen(main, photo())
        // Every friend starts chosen, so tapping Cat leaves Bob as the only target; the checks
        // below expect Bob to get the photo and Cat not to.
        send.tapFriend("Cat Ray")
        // A status emoji on the photo: the sent file is the rendered 1080x1080 preview.
        send.click(R.id.add_status)
        idle(500)
        // Picks the emoji at position 3 of the status list.
        send.findViewById<RecyclerView>(R.id.rv_emoji).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        send.click(R.id.iv_send)
        // The send counts as done only when the screen is finishing and a history row exists.
        idle(15_000) { send.isFinishing && rowsOf("fb-ann").isNotEmpty() }
        // single requires exactly one JPEG in the sender's folder, so a second upload would fail
        // here.
        val sent = File(TestBackend.storage, "default/fb-ann").listFiles { f -> f.name.endsWith(".jpg") }!!.single()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(sent.path, bounds)
        assertEquals(1080 to 1080, bounds.outWidth to bounds.outHeight)
        assertTrue(received("fb-bob"), received("fb-bob").contains("fb-ann/"))
        assertFalse(received("fb-cat").contains("fb-ann/"))
        assertEquals("fb-ann", rowsOf("fb-ann").single().sendFirebaseUid)
        assertTrue(send.isFinishing)
        // The next send screen starts with the last target chosen.
        val next = sendScreen(main, photo())
        val bob = server.user("fb-bob").id
        // The last target is stored as Bob's id in string form.
        assertEquals("$bob", SendPrefs.getLastSent())
        // The next screen's adapter must have exactly Bob chosen, not everyone.
        assertEquals(setOf(bob), next.findViewById<RecyclerView>(R.id.rv_send_to).let { (it.adapter as locket.live.ui.photo.send.SendToAdapter).selectedIds })
    }

    @Test
    fun theFriendsSheetShowsEveryoneChosenItsToggleClearsAndChoosesAllAndItSends() {
        val send = sendScreen(signIn(), photo())
        send.click(R.id.iv_expand)
        idle(500)
        val sheet = ShadowDialog.getLatestDialog()
        val all = sheet.findViewById<View>(R.id.icon_one)
        // The all toggle starts selected because every friend starts chosen. One click clears it,
        // and the second click before sending chooses everyone again.
        assertTrue(all.isSelected)
        all.performClick()
        assertFalse(all.isSelected)
        all.performClick()
        sheet.findViewById<View>(R.id.view_send).performClick()
        idle(15_000) { send.isFinishing && rowsOf("fb-ann").isNotEmpty() }
        // Both friends must have received the photo.
        assertTrue(received("fb-bob").contains("fb-ann/") && received("fb-cat").contains("fb-ann/"))
    }

    @Test
    fun withNoFriendsThePhotoIsSentToMyself() {
        server = TestApp.signIn()
        val send = sendScreen(TestApp.home(), photo())
        // Ann herself is the one recipient in the row.
        idle(15_000) { send.findViewById<RecyclerView>(R.id.rv_send_to).adapter!!.itemCount == 1 }
        send.click(R.id.iv_send)
        idle(15_000) { rowsOf("fb-ann").isNotEmpty() && send.isFinishing }
        assertTrue(File(TestBackend.storage, "default/fb-ann").listFiles { f -> f.name.endsWith(".jpg") }!!.isNotEmpty())
        // single requires exactly one history row, with fb-ann as its sender.
        assertEquals("fb-ann", rowsOf("fb-ann").single().sendFirebaseUid)
        assertTrue(send.isFinishing)
    }

    @Test
    fun aPhotoSavedFromTheSendScreenGoesToTheGallery() {
        val path = photo()
        val send = sendScreen(signIn(), path)
        // The device's media store files the first new row as image 1 and takes its bytes.
        val gallery = shadowOf(send.contentResolver)
        val stored = ByteArrayOutputStream()
        // Registered before the save, so whatever the app writes to image row 1 lands in stored.
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored)
        send.click(R.id.save_button)
        val results = listOf(send.getString(R.string.save_success_text), send.getString(R.string.saved_failed))
        // Waits for either toast, so a failed save shows up as the wrong text in the check below
        // rather than as a timeout.
        idle(15_000) { ShadowToast.getTextOfLatestToast() in results }
        val saved = gallery.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        // The gallery row takes the photo file's own name.
        assertEquals(File(path).name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(results[0], ShadowToast.getTextOfLatestToast())
        // The saved bytes must equal the file exactly, so the photo is copied without re-encoding.
        assertTrue("${stored.size()} bytes", File(path).readBytes().contentEquals(stored.toByteArray()))
    }

    @Test
    fun sendingWithNoFriendChosenAsksToChooseAndUploadsNothing() {
        val send = sendScreen(signIn(), photo())
        send.tapFriend("Bob Ray")
        // Tapping both friends removes every recipient.
        send.tapFriend("Cat Ray")
        send.click(R.id.iv_send)
        idle(1_000)
        assertEquals(send.getString(R.string.select_friends_first), ShadowToast.getTextOfLatestToast())
        // Nothing new may be listed for the sender.
        assertFalse(received("fb-ann").contains("fb-ann/"))
    }

    @Test
    fun anOfflineSendFailsWithCodeEightAndTheRetrySends() {
        val send = sendScreen(signIn(), photo())
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be restored for the retry.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network makes the app see no connection.
        connectivity.setActiveNetworkInfo(null)
        send.click(R.id.iv_send)
        idle(1_000)
        assertEquals(send.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // The last photo_send event must carry code "8".
        assertEquals("8", StatisticalManager.getInstance().sentEvents.last { it.name == "photo_send" }.params["code"])
        assertFalse(received("fb-cat").contains("fb-ann/"))
        connectivity.setActiveNetworkInfo(online)
        send.click(R.id.iv_send)
        // Both friends start chosen, so the retry after going back online must reach Cat.
        idle(15_000) { received("fb-cat").contains("fb-ann/") }
        assertTrue(received("fb-cat").contains("fb-ann/"))
    }

    /** A recorded clip in the cache folder, as the camera leaves it; with [cover], the decoder has a frame of it. */
    private fun video(cover: Boolean): File {
        // 4096 bytes counting 0 to 255 over and over (toByte wraps), not a playable video; the
        // current time names the file.
        val file = File(app.cacheDir, "${System.currentTimeMillis()}.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        if (cover) {
            val frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            // Gives the metadata retriever a 720x1280 frame at time 1 for this file's URI.
            ShadowMediaMetadataRetriever.addFrame(app, Uri.fromFile(file), 1, frame)
        }
        return file
    }

    /**
     * Opens the video send screen, taps send, confirms from the latest dialog, then idles until
     * done returns true.
     */
    private fun sendVideo(main: MainActivity, video: File, done: (VideoSendActivity) -> Boolean): VideoSendActivity {
        VideoSendActivity.start(main, video.path, null, "camera", null)
        val send = Robolectric.buildActivity(VideoSendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(1_000)
        send.findViewById<View>(R.id.send_button).performClick()
        idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_send).performClick()
        idle(15_000) { done(send) }
        return send
    }

    @Test
    fun aVideoIsUploadedWithItsCoverFrameAndAddsAHistoryRow() {
        val clip = video(cover = true)
        val send = sendVideo(signIn(), clip) { it.isFinishing && rowsOf("fb-ann").isNotEmpty() }
        assertTrue(TestBackend.storage.walk().any { it.name == clip.name })
        // The cover is stored next to the clip under the clip's name with a .jpg extension, and
        // there must be exactly one.
        val cover = File(TestBackend.storage, "default/fb-ann").listFiles { f -> f.name == clip.nameWithoutExtension + ".jpg" }!!.single()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(cover.path, bounds)
        // The 720x1280 frame must come out as a 720x720 cover.
        assertEquals(720 to 720, bounds.outWidth to bounds.outHeight)
        // The history row for a video must have fileType 2.
        assertEquals(2, rowsOf("fb-ann").single().fileType)
        assertTrue(send.isFinishing)
    }

    @Test
    fun aVideoWithoutACoverFrameFailsWithCodeTwelve() {
        // Waits only for any photo_send event, since the failed send never finishes the screen.
        val send = sendVideo(signIn(), video(cover = false)) { StatisticalManager.getInstance().sentEvents.any { it.name == "photo_send" } }
        assertEquals("12", StatisticalManager.getInstance().sentEvents.last { it.name == "photo_send" }.params["code"])
        assertTrue(rowsOf("fb-ann").isEmpty())
        // After the failure no history row is written and the screen stays open.
        assertFalse(send.isFinishing)
    }

    @Test
    fun aVideoSavedFromTheSendScreenGoesToTheGallery() {
        val main = signIn()
        val clip = video(cover = true)
        VideoSendActivity.start(main, clip.path, null, "camera", null)
        val send = Robolectric.buildActivity(VideoSendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(1_000)
        // The device's media store files the first new row as video 1 and takes its bytes.
        val gallery = shadowOf(send.contentResolver)
        val stored = ByteArrayOutputStream()
        // Same as the photo save but on video row 1 of the video collection.
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), stored)
        send.findViewById<View>(R.id.save_button).performClick()
        idle(1_000)
        val saved = gallery.insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals(clip.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(send.getString(R.string.save_success_text), ShadowToast.getTextOfLatestToast())
        // The saved bytes must equal the clip exactly.
        assertTrue("${stored.size()} bytes", clip.readBytes().contentEquals(stored.toByteArray()))
    }
}
