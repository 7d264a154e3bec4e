/*
 * Exercises the history tab and what hangs off it under Robolectric: the photo grid and its
 * paging, the photo pager with comments, likes and its menu, the cache and alarm work that fills
 * the history, the picpat page and the slideshow video built from picked photos. Each test signs
 * Ann in, writes image bytes into TestBackend.storage and registers them on the LocketServer,
 * opens the home screen with an OPEN_ACTION extra, and checks views, server requests and rows from
 * HistoryRepository and CacheRepository. The helpers chain: signIn sets server, and historyTab or
 * TestApp.home sets main, which gallery, shown and moreMenu read. The three shadow classes at the
 * end route MediaCodec, MediaMuxer and MediaExtractor to MediaStandIn objects for the one test
 * that renders a video.
 */
package locket.live.ui.history

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import android.appwidget.AppWidgetManager
import androidx.work.workDataOf
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.TestBackend
import locket.live.data.db.friends.FriendsUpdateWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import locket.live.data.db.cache.CacheRepository
import locket.live.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity
import locket.live.ui.history.sharevideo.ShareActivity
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.PhotoSendActivity
import android.app.AlarmManager
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import locket.live.data.db.widget.WidgetRepository
import locket.live.data.db.widget.entity.WidgetEntity
import android.app.Dialog
import org.robolectric.shadows.ShadowToast
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import com.caltevex.android.widget.commentview.CommentView
import locket.live.ui.history.dialog.CommentInfoFragment
import locket.live.ui.history.dialog.LikeInfoAdapter
import locket.live.ui.history.dialog.LikesInfoFragment
import locket.live.data.api.bean.LikeInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import locket.live.ui.history.preview.BigPhotoFragment
import locket.live.ui.photo.CustomVideoPlayerForHistory
import org.junit.Assert.assertEquals
import repository.HistoryRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LocketServer
import java.io.File
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface
import device.MediaStandIn
import java.nio.ByteBuffer
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(AppTestRunner::class)
class HistoryTest {
    /**
     * Set by signIn; the helpers and tests read it only after signIn has run.
     */
    private lateinit var server: LocketServer
    /**
     * Set by historyTab or by a test that opens home itself; gallery, shown and moreMenu need it
     * set first.
     */
    private lateinit var main: MainActivity

    /** Ann is signed in and friends with Bob; both have photos in storage. */
    private fun signIn(friends: Boolean = true) {
        // With friends, sign-in makes Bob Ann's friend; without, Bob exists on the server but is
        // no relation of Ann.
        server = if (friends) TestApp.signIn("Bob") else TestApp.signIn().apply { addUser("fb-bob", "+15550002", "Bob", "Ray") }
    }

    private fun photo(owner: String, name: String): String {
        val path = "$owner/$name.jpg"
        // The bytes go under the "default" bucket of the storage folder; the download later yields
        // these same three bytes, which the tests compare.
        File(TestBackend.storage, "default/$path").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // The storage path doubles as the image name the server and the local rows are keyed by.
        server.addImage(owner, path, 1, null)
        return path
    }

    /** Opens the history tab from the launcher (OPEN_ACTION 6). */
    private fun historyTab(): HistoryPhotoFragment {
        main = TestApp.home(Intent().putExtra("OPEN_ACTION", 6), 5_000)
        // single throws if there is not exactly one history fragment, so this also checks the tab
        // was opened once.
        return main.supportFragmentManager.fragments.filterIsInstance<HistoryPhotoFragment>().single()
    }

    /** Lets the next MediaStore insert be written; returns the name the gallery got. */
    private fun gallery(): () -> String? {
        // Robolectric's content resolver hands out a writable stream only for URIs registered
        // beforehand; twenty item ids leave room for the inserts a test makes. Call this before
        // the save and the returned function after it.
        for (id in 1..20) shadowOf(main.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), ByteArrayOutputStream())
        // Reads the display name of the last MediaStore insert, or null if nothing was inserted.
        return { shadowOf(main.contentResolver).insertStatements.lastOrNull()?.contentValues?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }
    }

    /**
     * Ann's cached photo list, as remote paths.
     */
    private fun cachedPaths() = runBlocking { CacheRepository.getInstance().dao.findAllByUid("fb-ann").map { it.remotePath } }

    /** What the end of a pull-down gesture calls. */
    private fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun historyGridShowsPhotosByDayRefreshesLoadsMoreAndShowsTheNoticeBadge() {
        signIn()
        val mine = photo("fb-ann", "a1")
        // With Ann's photo that makes 51 photos, one more than a page holds.
        for (i in 1..50) server.addImage("fb-bob", "fb-bob/b$i.jpg", 1, null)
        // Bob's comment on Ann's photo is what the notice badge counts.
        server.call("image/comment", "firebase_id", "fb-bob", "image_name", mine, "content", "nice")
        val tab = historyTab()
        val grid = tab.requireView().findViewById<RecyclerView>(R.id.history_list)
        // A page holds 50 photos under one day header.
        assertEquals(51, tab.historyAdapter.data.size)
        // Only the first page's 50 photos are cached at this point.
        assertEquals(50, cachedPaths().size)
        // The badge shows the one comment notice.
        assertEquals("1", tab.requireView().findViewById<TextView>(R.id.title_text).text.toString())
        tab.historyAdapter.loadMoreModule.loadMoreToLoading()
        // The next page adds the 51st photo: 51 entries plus 1 gives 52.
        idle(15_000) { tab.historyAdapter.data.size == 52 }
        assertEquals(52, tab.historyAdapter.data.size)
        server.addImage("fb-bob", "fb-bob/new.jpg", 1, null)
        tab.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).pull()
        // The new photo must appear at index 1, right below the day header, and be cached, proving
        // the refresh reloads from the top.
        idle(15_000) { tab.historyAdapter.data[1].history.cacheEntity.remotePath == "fb-bob/new.jpg" && cachedPaths().contains("fb-bob/new.jpg") }
        assertEquals("fb-bob/new.jpg", tab.historyAdapter.data[1].history.cacheEntity.remotePath)
        assertEquals(true, cachedPaths().contains("fb-bob/new.jpg"))
    }

    /**
     * Local history rows for a key; the tests use the remote path, or a file path for experience
     * pictures.
     */
    private fun history(path: String) = runBlocking { HistoryRepository.getInstance().findByKey(path) }

    /**
     * The last attached fragment of type T, which is the one most recently shown when several
     * exist.
     */
    private inline fun <reified T> shown(): T = main.supportFragmentManager.fragments.filterIsInstance<T>().last()

    @Test
    fun tappingAPhotoOpensThePagerAndItsDetailDownloadsTheImage() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        val tab = historyTab()
        // Position 0 is the day header, so position 1 is the first photo.
        tab.requireView().findViewById<RecyclerView>(R.id.history_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(15_000) { main.supportFragmentManager.fragments.any { it is ImagePagerFragment } && history(b1).isNotEmpty() }
        val page = shown<ImagePagerFragment>().findFragment(0)!!
        assertEquals("Bob Ray", page.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        val local = File(history(b1).single().path)
        // Opening a photo downloads it into a folder named received.
        assertEquals("received", local.parentFile!!.name)
        assertArrayEquals(byteArrayOf(1, 2, 3), local.readBytes())
    }

    @Test
    fun aVideoPhotoFetchesItsVideoBesideTheImageAndPlaysIt() {
        signIn()
        val v1 = photo("fb-bob", "v1")
        // The video sits in its own bucket, under the same owner and name as the image but with
        // .mp4.
        File(TestBackend.storage, "app-example-cloud-videos/fb-bob/v1.mp4").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(9)) }
        server.addImage("fb-bob", v1, 2, "fb-bob/v1.mp4")
        val page = openFirstPhoto()
        idle(15_000) { !history(v1).singleOrNull()?.videoLocalPath.isNullOrEmpty() }
        val video = File(history(v1).single().videoLocalPath!!)
        // The video is stored in the same folder as the image it belongs to.
        assertEquals(File(history(v1).single().path).parent, video.parent)
        assertArrayEquals(byteArrayOf(9), video.readBytes())
        // The player's current source is the downloaded local file, not a remote URL.
        assertEquals(video.path, page.requireView().findViewById<CustomVideoPlayerForHistory>(R.id.video_player).jzDataSource.currentUrl)
    }

    @Test
    fun aPushForAPhotoNotLoadedOpensItByRemotePath() {
        signIn()
        val v = "fb-bob/p1.jpg"
        File(TestBackend.storage, "default/$v").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(4)) }
        server.addImage("fb-bob", v, 1, null)
        // A push open carries only the remote path and file type; the photo was never loaded in
        // the grid.
        main = TestApp.home(Intent().putExtra("OPEN_ACTION", 7).putExtra("ext_photo_path", v).putExtra("extra_file_type", 1), 5_000)
        shown<SingleBigPhotoFragment>()
        idle(15_000) { history(v).isNotEmpty() }
        // The app asks the server for the push's photo by its image name.
        assertEquals(v, server.lastRequest("image/push_info")?.get("image_name"))
        assertArrayEquals(byteArrayOf(4), File(history(v).single().path).readBytes())
    }

    /** Taps the first photo of the history grid; returns its detail page in the pager. */
    private fun openFirstPhoto(): BigPhotoFragment {
        val tab = historyTab().requireView()
        // The friend list lands in Room after the first page, by the sync that sign-in queues.
        TestApp.runWorkers()
        // KEEP drops this request while a FriendsUpdate job of the same name is still pending.
        WorkManager.getInstance(main).beginUniqueWork("FriendsUpdate", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build()).enqueue()
        idle()
        tab.findViewById<RecyclerView>(R.id.history_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        return shown<ImagePagerFragment>().findFragment(0)!!
    }

    private fun BigPhotoFragment.tap(id: Int) {
        // Moves the shadow clock a second ahead of each tap, so consecutive taps are a second
        // apart by the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun BigPhotoFragment.commentSheet(): View {
        tap(R.id.comment_bg)
        // The sheet is a child fragment of the photo page; single fails if it is missing or open
        // twice.
        return childFragmentManager.fragments.filterIsInstance<CommentInfoFragment>().single().requireView()
    }

    private fun View.send(text: String) {
        findViewById<EditText>(R.id.et_cmt).setText(text)
        findViewById<View>(R.id.iv_send).performClick()
        idle()
    }

    /** Long-presses a comment of the sheet; returns the menu that pops up. */
    private fun View.longPress(group: Int): View {
        val list = findViewById<CommentView>(R.id.commentView).listView
        // getGroupView with no view to reuse builds a fresh row bound to the listener, and its
        // long-press opens the menu.
        list.expandableListAdapter.getGroupView(group, true, null, list).performLongClick()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        signIn()
        photo("fb-bob", "b1")
        openFirstPhoto().commentSheet().send("   ")
        // A blank comment makes no request at all.
        assertNull(server.lastRequest("image/comment"))
    }

    @Test
    fun commentAndReplyFromTheSheet() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        // Takes the new comment's id from the server's JSON reply, since the reply sent later must
        // point at it.
        val hi = Regex("\"id\":(\\d+)").find(server.call("image/comment", "firebase_id", "fb-bob", "image_name", b1, "content", "hi"))!!.groupValues[1]
        val sheet = openFirstPhoto().commentSheet()
        val tabs = sheet.rootView.findViewById<TabLayout>(R.id.tabLayout)
        for ((i, name) in listOf(R.string.comment, R.string.like).withIndex()) {
            // endsWith allows any text before the word, such as a count.
            assertTrue(tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_title).text.endsWith(main.getString(name)))
        }
        sheet.send("nice")
        assertEquals("nice", server.lastRequest("image/comment")?.get("content"))
        // The comment goes out as Ann, not as the photo's owner.
        assertEquals("fb-ann", server.lastRequest("image/comment")?.get("firebase_id"))
        val list = sheet.findViewById<CommentView>(R.id.commentView).listView
        // Tapping Bob's "hi" makes the next message a reply to it.
        list.expandableListAdapter.getGroupView(0, true, null, list).performClick()
        idle()
        sheet.send("thanks")
        assertEquals("thanks", server.lastRequest("image/comment")?.get("content"))
        assertEquals(hi, server.lastRequest("image/comment")?.get("reply_id"))
        // The reply is shown under "hi" as its one child.
        assertEquals(1, list.expandableListAdapter.getChildrenCount(0))
    }

    @Test
    fun aCommentThatCannotReachTheServerSaysSomethingWentWrong() {
        signIn()
        photo("fb-bob", "b1")
        val sheet = openFirstPhoto().commentSheet()
        // Stopping the server makes the comment request fail instead of being answered.
        server.stop()
        sheet.send("nice")
        idle(5_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSheetsLikesTabListsWhoLikedTheOwnPhoto() {
        signIn()
        val a1 = photo("fb-ann", "a1")
        server.call("image/like", "firebase_id", "fb-bob", "image_name", a1, "like", "1")
        val page = openFirstPhoto()
        // Likes are listed only for Ann's own photo; this tap opens the likes list on the sheet.
        page.tap(R.id.like_more_click)
        val likes = page.childFragmentManager.fragments.filterIsInstance<LikesInfoFragment>().single().requireView().findViewById<RecyclerView>(R.id.like_list)
        idle(15_000) { likes.adapter!!.itemCount == 1 }
        // The like is shown by Bob's full name as the server returned it.
        assertEquals("Bob Ray", ((likes.adapter as LikeInfoAdapter).data.single() as LikeInfo).displayName)
    }

    @Test
    fun longPressCopiesAndReportsAFriendsCommentAndDeletesOnesOwn() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        server.call("image/comment", "firebase_id", "fb-bob", "image_name", b1, "content", "hi")
        val mine = Regex("\"id\":(\\d+)").find(server.call("image/comment", "firebase_id", "fb-ann", "image_name", b1, "content", "mine"))!!.groupValues[1]
        val sheet = openFirstPhoto().commentSheet()
        // Bob's comment on Bob's photo: no delete for Ann.
        sheet.longPress(0).apply { assertEquals(View.GONE, findViewById<View>(R.id.tvDelete).visibility) }
            .findViewById<View>(R.id.tvCopy).performClick()
        // Copy puts the comment text on the clipboard.
        assertEquals("hi", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        sheet.longPress(0).findViewById<View>(R.id.tvReport).performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.report_container).getChildAt(0)).performClick()
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // Group 1 is Ann's own comment, which does offer delete.
        sheet.longPress(1).findViewById<View>(R.id.tvDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        idle()
        assertEquals(mine, server.lastRequest("image/comment_del")?.get("comment_id"))
        // Only Bob's comment is left.
        assertEquals(1, sheet.findViewById<CommentView>(R.id.commentView).listView.expandableListAdapter.groupCount)
    }

    @Test
    fun likeAndUnlikeAFriendsPhoto() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        val page = openFirstPhoto()
        page.tap(R.id.like_group)
        // The like count changes only after the like and the following likeinfo reload, so the
        // test waits for "1".
        idle(20_000) { page.requireView().findViewById<TextView>(R.id.tv_like_count).text.toString() == "1" }
        assertEquals("1", server.lastRequest("image/like")?.get("like"))
        assertEquals(b1, server.lastRequest("image/likeinfo")?.get("image_name"))
        assertEquals("1", page.requireView().findViewById<TextView>(R.id.tv_like_count).text.toString())
        assertEquals(true, history(b1).single().isLiked)
        page.tap(R.id.like_group)
        // The second tap sends the unlike and clears the local flag.
        assertEquals("0", server.lastRequest("image/like")?.get("like"))
        assertEquals(false, history(b1).single().isLiked)
    }

    private fun moreMenu(): Dialog {
        shown<ImagePagerFragment>().requireView().findViewById<View>(R.id.more_button).performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun photoMenuSharesSavesAndRecallsTheOwnPhoto() {
        signIn()
        val a1 = photo("fb-ann", "a1")
        openFirstPhoto()
        moreMenu().findViewById<View>(R.id.share_button).performClick()
        // Share starts a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        val saved = gallery()
        moreMenu().findViewById<View>(R.id.save_button).performClick()
        idle()
        assertEquals(main.getString(R.string.save_success_text), ShadowToast.getTextOfLatestToast())
        val local = File(history(a1).single().path)
        // The gallery copy takes the local file's name.
        assertEquals(local.name, saved())
        moreMenu().findViewById<View>(R.id.delete_button).performClick()
        // extra_button is the dialog choice this test takes to delete the photo; the server call,
        // cache row, history row and local file must all go.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.extra_button).performClick()
        idle()
        assertEquals("1", server.lastRequest("image/del")?.get("del_type"))
        assertEquals(emptyList<String>(), cachedPaths())
        assertEquals(0, history(a1).size)
        assertEquals(false, local.exists())
    }

    @Test
    fun theCacheUpdateSignInQueuesStoresTheListAndFetchesTheWidgetsPhotoIntoReceived() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        TestApp.runWorkers()
        // A widget must exist for the cache update to fetch its photo.
        shadowOf(AppWidgetManager.getInstance(TestApp.app)).createWidget(WidgetUtils.WIDGET_PROVIDERS[0], R.layout.widget_photo)
        // Queued with the same input data and unique name as at sign-in.
        WorkManager.getInstance(TestApp.app).beginUniqueWork("CacheUpdate", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java).setInputData(workDataOf("from" to "LoginActivity")).build()).enqueue()
        idle(15_000) { history(b1).isNotEmpty() }
        // The cache list is stored along with the download.
        assertEquals(listOf(b1), cachedPaths())
        val local = File(history(b1).first().path)
        // The widget's photo lands in filesDir/received, the same folder the pager downloads into.
        assertEquals(File(TestApp.app.filesDir, "received"), local.parentFile)
        assertArrayEquals(byteArrayOf(1, 2, 3), local.readBytes())
    }

    @Test
    fun aFailedDownloadMarksTheGridRowWithAnEmptyLocalPath() {
        signIn()
        server.addImage("fb-bob", "fb-bob/missing.jpg", 1, null)
        val tab = historyTab()
        // A photo missing from storage stays in the grid, its local path set to the empty string,
        // and gets no history row.
        assertEquals("", tab.historyAdapter.data[1].history.localPath)
        assertEquals(0, history("fb-bob/missing.jpg").size)
    }

    @Test
    fun withAWidgetAndNoFriendsTheDailyAlarmShowsAnExperiencePicture() {
        signIn(friends = false)
        // A stored widget row is what makes the alarm look for a picture to show.
        runBlocking { WidgetRepository.getInstance().dao.insertWidgets(arrayOf(WidgetEntity(7, 0, null))) }
        val zip = File(TestBackend.storage, "app-example-experience/widget_experience/experience.zip").apply { parentFile!!.mkdirs() }
        // Three one-byte entries, experience_1.jpg to experience_3.jpg.
        ZipOutputStream(zip.outputStream()).use { z -> for (i in 1..3) { z.putNextEntry(ZipEntry("experience_$i.jpg")); z.write(i); z.closeEntry() } }
        historyTab()
        // Fires the alarm the app scheduled on startup by sending its PendingIntent directly.
        shadowOf(main.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        // The first entry is unpacked to filesDir/experience and recorded in the history under
        // that file path.
        idle(15_000) { history(File(main.filesDir, "experience/experience_1.jpg").path).isNotEmpty() }
        // Experience pictures are stored with their own photoFrom value.
        assertEquals(5, history(File(main.filesDir, "experience/experience_1.jpg").path).single().photoFrom)
        assertEquals(1, AlarmConfig.getAlarmCount())
    }

    @Test
    fun picpatPageSavesThePictureAndWithNoFriendsSendsToMyselfOrClosesToAddFriends() {
        signIn(friends = false)
        val pic = File(RuntimeEnvironment.getApplication().filesDir, "experience/experience_2.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(2)) }
        // This open action shows the picpat page for the picture at the given path.
        main = TestApp.home(Intent().putExtra("OPEN_ACTION", 10).putExtra("ext_photo_path", pic.path), 5_000)
        val page = shown<PicpatPhotoFragment>().requireView()
        val saved = gallery()
        page.findViewById<View>(R.id.down_load).performClick()
        idle()
        // Saving keeps the picture's file name.
        assertEquals("experience_2.jpg", saved())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.send).performClick()
        // With no friends, send asks first; message_text goes on to the send screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_text).performClick()
        val send = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component!!.className)
        // The send screen is told it was opened from the picpat page.
        assertEquals("picpat", send.getStringExtra("extra_from"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.send).performClick()
        // negative_text closes the page and starts no activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negative_text).performClick()
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is PicpatPhotoFragment })
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun slideshowPickerFromTheHistoryTabPreselectsTheFirstFivePhotos() {
        signIn()
        // A real 4x4 PNG, so the pictures decode when the picker loads them.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        for (i in 1..7) {
            File(TestBackend.storage, "default/fb-bob/s$i.jpg").apply { parentFile!!.mkdirs(); writeBytes(png) }
            server.addImage("fb-bob", "fb-bob/s$i.jpg", 1, null)
        }
        historyTab().requireView().findViewById<View>(R.id.share_video_button).performClick()
        val picker = Robolectric.buildActivity(ShareVideoSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Of the seven photos, the picker selects five on opening.
        idle(15_000) { picker.adapter.selectedItems.size == 5 }
        assertEquals(5, picker.adapter.selectedItems.size)
        // The count label reads "5 " followed by the photos string.
        assertEquals("5 " + picker.getString(R.string.photos), picker.findViewById<TextView>(R.id.tv_select_num).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [EncoderShadow::class, MuxerShadow::class, ExtractorShadow::class])
    fun fourPickedPhotosOfSevenRenderWithATwoChannelTrackIntoTheVideoTheShareScreenSends() {
        // Bob and Cat are both friends, so their photos all show in the history.
        server = TestApp.signIn("Bob", "Cat")
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK)
        // Maps each remote path to its solid color, so a frame's color tells which photo it shows:
        // s0 to s3 are Bob's, s4 to s6 are Cat's.
        val colorOf = colors.withIndex().associate { (i, color) ->
            val path = (if (i < 4) "fb-bob" else "fb-cat") + "/s$i.jpg"
            File(TestBackend.storage, "default/$path").apply { parentFile!!.mkdirs() }.outputStream().use {
                // 240x240 pixels of one color, saved as JPEG.
                Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            server.addImage(path.substringBefore('/'), path, 1, null)
            path to color
        }
        // The template zip on the files bucket: the templates and four two-channel music tracks.
        val zip = File(TestBackend.storage, "app-example-files/share_video_template/sharevideo.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(zip.outputStream()).use { z ->
            for (name in listOf("video5.pag", "video10.pag")) { z.putNextEntry(ZipEntry(name)); z.write(1); z.closeEntry() }
            for (n in 1..4) {
                val music = File.createTempFile("music", ".m4a")
                // The shadows listed in @Config are active for this whole test, so this muxer is
                // already MuxerShadow and the tracks are written by MediaStandIn.Muxer.
                MediaMuxer(music.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).run {
                    val track = addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44_100, 2))
                    start()
                    // Four 8-byte samples at 0, 0.25, 0.5 and 0.75 seconds of a 44.1 kHz
                    // two-channel AAC track.
                    for (t in 0..3) writeSampleData(track, ByteBuffer.wrap(ByteArray(8) { t.toByte() }), MediaCodec.BufferInfo().apply { set(0, 8, t * 250_000L, 0) })
                    stop()
                }
                z.putNextEntry(ZipEntry("music$n.m4a")); z.write(music.readBytes()); z.closeEntry()
            }
        }
        historyTab().requireView().findViewById<View>(R.id.share_video_button).performClick()
        val picker = Robolectric.buildActivity(ShareVideoSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waits until five photos are selected and each has been downloaded.
        idle(15_000) { picker.adapter.getSortedSelectedItems().let { it.size == 5 && it.all { i -> i.localPath != null } } }
        // The user taps a preselected photo: it is taken off, and tapped again it comes back; then off for good.
        val dropped = picker.adapter.getSortedSelectedItems().first()
        // Adapter positions count the header layouts first, so the data index is shifted by
        // headerLayoutCount.
        val cell = picker.adapter.data.indexOfFirst { !it.isHeader && it.history == dropped } + picker.adapter.headerLayoutCount
        val grid = picker.findViewById<RecyclerView>(R.id.rv_photo)
        // Three taps: off, on, off again, leaving four selected.
        repeat(3) { grid.findViewHolderForAdapterPosition(cell)!!.itemView.performClick(); idle(300) }
        assertEquals("4 " + picker.getString(R.string.photos), picker.findViewById<TextView>(R.id.tv_select_num).text.toString())
        // Four distinct colors show that four different photos are still picked.
        val picked = picker.adapter.getSortedSelectedItems().map { colorOf.getValue(it.cacheEntity.remotePath) }.toSet()
        assertEquals(4, picked.size)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        picker.findViewById<View>(R.id.btn_next).performClick()
        // Rendering ends by starting the share screen; the wait can run up to 90 seconds.
        idle(90_000) { shadowOf(picker).peekNextStartedActivity() != null }
        val share = Robolectric.buildActivity(ShareActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        share.findViewById<View>(R.id.sixthShareIcon).performClick()
        // The share icon may start a chooser around the send intent; the inner intent is used
        // either way.
        val sent = shadowOf(share).nextStartedActivity.let { if (it.action == Intent.ACTION_CHOOSER) it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else it }
        assertEquals("video/mp4", sent.type)
        // The stream URI's last segment names the rendered file inside the picker's cache folder.
        val video = MediaExtractor().apply { setDataSource(File(picker.cacheDir, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!).path) }
        assertEquals(listOf("video/avc", "audio/mp4a-latm"), (0 until video.trackCount).map { video.getTrackFormat(it).getString(MediaFormat.KEY_MIME) })
        // The audio track keeps the music's two channels.
        assertEquals(2, video.getTrackFormat(1).getInteger(MediaFormat.KEY_CHANNEL_COUNT))
        video.selectTrack(0)
        // Ten seconds of template at 25 frames a second, each photo a second; the middle frame of each second shows its photo.
        val shown = mutableSetOf<Int>()
        var frames = 0
        // Each frame is decoded from this 1 MiB buffer, so one sample must fit into it.
        val sample = ByteBuffer.allocate(1 shl 20)
        while (video.sampleTime >= 0) {
            // Frame 12 of each block of 25 is the middle of that second, clear of the change to
            // the next photo.
            if (frames % 25 == 12) {
                val size = video.readSampleData(sample, 0)
                val frame = BitmapFactory.decodeByteArray(sample.array(), 0, size)
                val pixel = frame.getPixel(frame.width / 2, frame.height / 2)
                // Picks the color nearest to the center pixel by summed RGB distance: a pixel
                // (250, 5, 3) is 13 from red and far from the rest, so it counts as red.
                shown += colors.minByOrNull { abs(Color.red(it) - Color.red(pixel)) + abs(Color.green(it) - Color.green(pixel)) + abs(Color.blue(it) - Color.blue(pixel)) }!!
            }
            frames++
            video.advance()
        }
        // 250 frames are 10 seconds at 25 frames a second.
        assertEquals(250, frames)
        // Each picked photo appears, and no other.
        assertEquals(picked, shown)
    }

    @Test
    fun aPhotoDeletedOnTheServerShowsItsPlaceholder() {
        signIn()
        val b1 = photo("fb-bob", "b1")
        val tab = historyTab()
        // The photo is deleted on the server after the grid has loaded it.
        server.call("image/del", "firebase_id", "fb-bob", "image_name", b1, "del_type", "1")
        tab.requireView().findViewById<RecyclerView>(R.id.history_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.toast_cloudimg_been_deleted), ShadowToast.getTextOfLatestToast())
        // The local history holds no row for the deleted photo.
        assertEquals(0, history(b1).size)
    }
}

/** The device's video encoder, as MediaStandIn.Encoder (Robolectric's codec takes no input surface). */
@Implements(MediaCodec::class)
class EncoderShadow {
    /**
     * Created in configure; a call to the other methods before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var encoder: MediaStandIn.Encoder
    /**
     * Replaces the real constructor, so no codec is created.
     */
    @Implementation fun __constructor__(name: String, nameIsType: Boolean, isEncoder: Boolean) {}
    /**
     * The surface and crypto passed in are ignored; only the format reaches the encoder.
     */
    @Implementation fun configure(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) { encoder = MediaStandIn.Encoder(format) }
    /**
     * The renderer draws into this surface, and the encoder takes its frames from it.
     */
    @Implementation fun createInputSurface(): Surface = encoder.inputSurface()
    @Implementation fun start() = encoder.start()
    @Implementation fun getOutputBuffers(): Array<ByteBuffer> = encoder.outputBuffers()
    /**
     * The timeout is ignored; the result and the filled BufferInfo come from the encoder.
     */
    @Implementation fun dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long) = encoder.dequeue(info)
    @Implementation fun getOutputFormat(): MediaFormat = encoder.outputFormat()
    /**
     * Nothing is handed back for buffers, and stop and release do nothing either.
     */
    @Implementation fun releaseOutputBuffer(index: Int, render: Boolean) {}
    @Implementation fun signalEndOfInputStream() = encoder.endOfStream()
    @Implementation fun stop() {}
    @Implementation fun release() {}
}

/** The device's MP4 writer, as MediaStandIn.Muxer. */
@Implements(MediaMuxer::class)
class MuxerShadow {
    /**
     * Created by the constructor with the output path.
     */
    private lateinit var muxer: MediaStandIn.Muxer
    @Implementation fun __constructor__(path: String, format: Int) { muxer = MediaStandIn.Muxer(path) }
    @Implementation fun addTrack(format: MediaFormat) = muxer.addTrack(format)
    @Implementation fun start() = muxer.start()
    /**
     * Samples go straight to the muxer for the given track with their BufferInfo timing.
     */
    @Implementation fun writeSampleData(track: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) = muxer.write(track, buffer, info)
    @Implementation fun stop() = muxer.stop()
    @Implementation fun release() = muxer.release()
}

/** The device's MP4 reader, as MediaStandIn.Extractor. */
@Implements(MediaExtractor::class)
class ExtractorShadow {
    /**
     * Created by setDataSource, which has to be called before any other method.
     */
    private lateinit var source: MediaStandIn.Extractor
    @Implementation fun __constructor__() {}
    @Implementation fun setDataSource(path: String) { source = MediaStandIn.Extractor(path) }
    @Implementation fun getTrackCount() = source.trackCount()
    @Implementation fun getTrackFormat(track: Int): MediaFormat = source.format(track)
    @Implementation fun selectTrack(track: Int) = source.select(track)
    /**
     * The seek mode is ignored; only the time reaches the source.
     */
    @Implementation fun seekTo(timeUs: Long, mode: Int) = source.seekTo(timeUs)
    @Implementation fun readSampleData(buffer: ByteBuffer, offset: Int) = source.read(buffer, offset)
    /**
     * The test's frame loop stops once this is negative.
     */
    @Implementation fun getSampleTime() = source.time()
    @Implementation fun getSampleFlags() = source.flags()
    @Implementation fun advance() = source.advance()
    @Implementation fun release() {}
}
