/*
 * Drives the app's home-screen widgets end to end under Robolectric with native graphics. Each
 * test signs in against the test server that TestApp.signIn returns, places or pins widgets
 * through the shadowed AppWidgetManager, and lets workers and loopers run. It then reads back the
 * launcher's inflated widget views, centre pixels, Room rows and widget prefs. Helpers share the
 * fields server and main, so signIn must run before redPhoto, and home or guide must run before
 * any lookup in main. Timing tests move the system clock by hand, and nested shadows replace
 * partial widget updates, the video decoder and the JPEG encoder in the tests that request them
 * through Config.
 */
package locket.live.ui.widget

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestBackend
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.MainActivity
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.ui.widget.manage.WidgetManageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAppWidgetManager
import server.LocketServer
import java.io.File
import java.time.Duration
import app.widget.util.WidgetPrefs
import org.robolectric.shadows.ShadowSystemClock
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import locket.live.data.db.widget.WidgetSyncWorker
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.data.db.widget.entity.WidgetEntity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaFormat
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.OutputStream
import java.nio.ByteBuffer
import repository.HistoryRepository
import org.robolectric.RuntimeEnvironment
import locket.live.ui.SplashActivity
import locket.live.ui.history.SingleBigPhotoFragment
import app.core.UserTypePrefs
import locket.live.databinding.ActivityMainBinding

/**
 * NATIVE graphics mode makes Bitmap pixels real, so the colour checks read actual decoded JPEG
 * colours rather than blank defaults.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {
    /**
     * Application context through which every helper reaches the widget manager, WorkManager and
     * the prefs.
     */
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()
    /**
     * Session from the last sign-in; it is lateinit, so any helper that touches it before a
     * sign-in throws.
     */
    private lateinit var server: LocketServer
    /**
     * Activity opened by the latest home, guide or TestApp.home call; fragment and view lookups
     * read this one, so they must follow such a call.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, not a stored value: each access wraps the current AppWidgetManager in its shadow,
     * which holds the placed widgets and their inflated views.
     */
    private val launcher: ShadowAppWidgetManager get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Ann is signed in and friends with Bob. */
    private fun signIn() {
        // Replaces server, so photos and friend calls made after this go to the new session.
        server = TestApp.signIn("Bob")
    }

    /** Bob (or [from]) sends a solid red photo (file type 2: a video's cover). */
    private fun redPhoto(name: String, color: Int = Color.RED, fileType: Int = 1, from: String = "fb-bob"): String {
        // Stored under the sender's id. For example, name b1 from fb-bob gives fb-bob/b1.jpg,
        // which is also the returned value that tests compare with remote paths and like requests.
        val path = "$from/$name.jpg"
        // A 64x64 bitmap of one colour, so a pixel sampled after scaling and JPEG compression
        // still falls within the isRed or isGreen tolerances.
        val red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // Writes the JPEG where the test backend serves files, under default/ plus the path;
        // mkdirs is needed because each sender gets its own folder.
        File(TestBackend.storage, "default/$path").apply { parentFile!!.mkdirs(); outputStream().use { red.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // Registers the image with the server under the sender and file type, after the file
        // already exists on disk.
        server.addImage(from, path, fileType, null)
        return path
    }

    /** The widget tests move the clock themselves (taps are timed). */
    private fun idle(millis: Long = 2_000) = TestApp.idle(millis, clock = false)

    /** Opens the app on a tab through the launcher. */
    private fun home(openAction: Int) {
        // Each call replaces main with a fresh activity opened with the given OPEN_ACTION extra,
        // passing 5 000 ms to TestApp.home.
        main = TestApp.home(Intent().putExtra("OPEN_ACTION", openAction), 5_000)
    }

    /** The launcher places a widget of this provider (its initial layout), which then draws itself. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int = R.layout.widget_photo): Int =
        launcher.apply { setAlwaysRecreateViewsDuringUpdate(true) }.createWidget(provider, layout).also { idle() }

    /** Centre pixel of the image the widget shows in [viewId]. */
    private fun pixel(widgetId: Int, viewId: Int = R.id.photo): Int {
        // The cast fails when the view holds no BitmapDrawable, so call this only after the widget
        // has drawn; the placeholder is drawn as a bitmap too.
        val bitmap = (launcher.getViewFor(widgetId).findViewById<ImageView>(viewId).drawable as BitmapDrawable).bitmap
        // For a 64x64 bitmap this samples (32, 32).
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /**
     * The thresholds are loose because JPEG at quality 90 and scaling shift a pure red slightly;
     * for example, a reading of (250, 10, 12) passes.
     */
    private fun isRed(color: Int) = Color.red(color) > 200 && Color.green(color) < 80 && Color.blue(color) < 80
    @Test
    fun theSyncWorkerDropsRowsOfWidgetsGoneFromTheLauncherAndAddsPlacedOnes() {
        signIn()
        TestApp.runWorkers()
        // Places a real widget, so the sync finds it on the launcher. Id 4242 was never created by
        // the launcher, yet it is given a row with theme -1.
        val placed = place(PhotoWidget::class.java)
        runBlocking { WidgetRepository.getInstance().insertWidget(WidgetEntity(4242, -1, null)) }
        // Runs the sync once. The wait below ends only when the stray row is gone and the placed
        // widget has its own row.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(WidgetSyncWorker::class.java))
        TestApp.idle(15_000, clock = false) { row(4242) == null && row(placed) != null }
        // The added row gets the default theme -1 and a single null friend, which the other tests
        // treat as the all-friends row.
        assertEquals(-1, row(placed)!!.themeId)
        assertEquals(listOf(null), friendRows(placed))
        assertNull(row(4242))
    }

    @Test
    fun placingTheFirstWidgetFillsItFromTheCloudPhotoList() {
        signIn()
        TestApp.runWorkers()
        val b1 = redPhoto("b1")
        // Placing the first widget is what fills it; no photo was pushed to it.
        val id = place(PhotoWidget::class.java)
        // Waits until the first slot of the stored top-3 view data has a remote path.
        TestApp.idle(15_000, clock = false) { WidgetPrefs.loadTop3ViewData(id).viewDataList.firstOrNull()?.remotePath != null }
        // The last image/list request carries the signed-in user's id, fb-ann, not the sender's.
        assertEquals("fb-ann", server.lastRequest("image/list")?.get("firebase_id"))
        assertEquals(b1, WidgetPrefs.loadTop3ViewData(id).viewDataList[0]?.remotePath)
    }

    /**
     * Mirror of isRed for green. For example, the video test's frame reads about (0, 255, 1)
     * through JpegShadow.
     */
    private fun isGreen(color: Int) = Color.green(color) > 200 && Color.red(color) < 80 && Color.blue(color) < 80

    @Test
    fun placedWidgetsShowTheirPlaceholderThenTheLatestFriendPhotoAndRedrawWhenResized() {
        signIn()
        // The three single-photo widget sizes share the default layout; the two mix widgets are
        // placed with their own layouts, which hold the slots image1 and image2.
        val ids = listOf(PhotoWidget::class.java, MiddlePhotoWidget::class.java, BigPhotoWidget::class.java).map { place(it) }
        val mix = listOf(place(MixWidget42::class.java, R.layout.mix_42_layout), place(MixWidget44::class.java, R.layout.mix_44_layout))
        // No friend photo yet: the provider's placeholder.
        ids.forEach { assertEquals(Color.rgb(94, 156, 255), pixel(it)) }
        // The photo arrives after every widget was placed; the app is then opened with OPEN_ACTION
        // 6, and the wait covers all five widgets.
        redPhoto("b1")
        home(6)
        TestApp.idle(15_000, clock = false) { ids.all { isRed(pixel(it)) } && mix.all { isRed(pixel(it, R.id.image1)) } }
        ids.forEach { assertEquals(true, isRed(pixel(it))) }
        mix.forEach { assertEquals(true, isRed(pixel(it, R.id.image1))) }
        // Reads the top padding before the resize and compares it after, so the new size options
        // must change the frame's padding.
        val frame = launcher.getViewFor(ids[0]).findViewById<View>(R.id.layout_frame)
        val before = frame.paddingTop
        // Only min width and max height are set; the provider reacts to the options update on this
        // one widget.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(ids[0], Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 100); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 300)
        })
        idle()
        assertNotEquals(before, launcher.getViewFor(ids[0]).findViewById<View>(R.id.layout_frame).paddingTop)
    }

    /**
     * Room row for a widget id, or null once it is deleted or was never stored; runBlocking is
     * needed because the repository call suspends.
     */
    private fun row(id: Int) = runBlocking { WidgetRepository.getInstance().getWidgetById(id) }
    /**
     * Friend uids stored for the widget under the user fb-ann. A single null means every friend,
     * and an empty list means no rows.
     */
    private fun friendRows(id: Int) = runBlocking { WidgetRepository.getInstance().dao.getFriendsByWidgetId(id, "fb-ann").map { it.friendUid } }

    /** Widgets tab, "create", then the add page's button: the pin request goes to the launcher. */
    private fun pinFromTheWidgetsTab(): Int {
        // Without this the shadow refuses pin requests, which is the path the retry-dialog tests
        // take.
        launcher.setRequestPinAppWidgetSupported(true)
        home(3)
        // Create opens the add page; last() picks the newest AddWidgetsFragment when several are
        // attached.
        main.findViewById<View>(R.id.tv_create_widget).performClick()
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().last().requireView().findViewById<View>(R.id.tv_next).performClick()
        idle()
        // single() fails unless the pin produced exactly one PhotoWidget, so either a second pin
        // or no pin breaks the helper.
        return AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).single()
    }

    @Test
    fun createOnTheWidgetsTabPinsAWidgetAndStoresItsRowAndFriends() {
        signIn()
        val id = pinFromTheWidgetsTab()
        // The stored row takes the default theme -1.
        assertEquals(-1, row(id)!!.themeId)
        // Every friend is selected: the row for all friends.
        assertEquals(listOf(null), friendRows(id))
        // The pinned widget is drawn (its placeholder: no photo yet).
        assertEquals(Color.rgb(94, 156, 255), pixel(id))
    }

    @Test
    fun aWidgetPinnedWithEveryFriendSelectedIsStoredForAllAndShowsAFriendAddedLater() {
        signIn()
        TestApp.runWorkers()
        // Stores the current friends before the pin. A friend added after the pin is then one the
        // widget's row never named.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(FriendsUpdateWorker::class.java))
        idle()
        val id = pinFromTheWidgetsTab()
        assertEquals(listOf(null), friendRows(id))
        // Dan becomes a friend only after the pin, so the widget's null row must still cover him
        // for the green photo to show.
        TestApp.befriend(server, "fb-dan", "+15550004", "Dan")
        redPhoto("d1", Color.GREEN, from = "fb-dan")
        home(6)
        TestApp.idle(15_000, clock = false) { isGreen(pixel(id)) }
        assertEquals(true, isGreen(pixel(id)))
    }

    @Test
    fun aRemovedWidgetsRowGoes() {
        signIn()
        val id = pinFromTheWidgetsTab()
        // The launcher tells the provider its widget was removed.
        PhotoWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        idle()
        // Deletion removes both the widget row and all of its friend rows.
        assertNull(row(id))
        assertEquals(emptyList<String>(), friendRows(id))
    }

    @Test
    fun theConfigureActivityAtPlacementStoresTheWidgetAndAnswersOk() {
        signIn()
        val id = place(PhotoWidget::class.java)
        // The configure intent the launcher sends on placement, carrying the new id; setup()
        // drives the activity to resumed.
        val config = Robolectric.buildActivity(WidgetSkinConfigActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        idle()
        // The configure activity hosts exactly one add page, and its Next stores the widget.
        config.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().single().requireView().findViewById<View>(R.id.tv_next).performClick()
        idle()
        assertEquals(-1, row(id)!!.themeId)
        // Under the app-widget configure contract, the launcher keeps the widget only on RESULT_OK
        // with the same id returned, after which the activity finishes.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(config).resultCode)
        assertEquals(id, shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(true, config.isFinishing)
    }

    @Test
    fun myWidgetsListsThePinnedWidgetAndItsPageChoosesTheFriendsItShows() {
        signIn()
        // Cat becomes a friend through an invite from Cat and a confirm by fb-ann; server.call
        // takes its arguments as key, value pairs.
        server.addUser("fb-cat", "+15550003", "Cat", "Day")
        server.call("friend/invite", "firebase_id", "fb-cat", "f_firebase_id", "fb-ann")
        server.call("friend/confirm", "firebase_id", "fb-ann", "f_firebase_id", "fb-cat", "type", "1")
        TestApp.runWorkers()
        // The friends sync, as sign-in queues it, stores Bob and Cat.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(FriendsUpdateWorker::class.java))
        idle()
        val id = pinFromTheWidgetsTab()
        // Back from the add page to the widgets list, which should now hold the pinned widget.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val list = main.findViewById<RecyclerView>(R.id.rv_widgets)
        // Exactly one entry, and it is the pinned id.
        assertEquals(listOf(id), (list.adapter as WidgetManageAdapter).data.map { it.widgetEntity.widgetId })
        // Tapping the entry reopens the add page for that widget, which carries its id as
        // widgetCreatedId.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().last()
        assertEquals(id, page.widgetCreatedId)
        // In this friends list, position 0 is "all friends" and the named friends follow it.
        val friends = page.requireView().findViewById<RecyclerView>(R.id.size_list)
        // Clear "all friends", then pick Bob.
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (1 until friends.adapter!!.itemCount).map { friends.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.tv_name).text.startsWith("Bob") }.performClick()
        // Next saves the selection, so a single row for fb-bob replaces the all-friends null.
        page.requireView().findViewById<View>(R.id.tv_next).performClick()
        idle()
        assertEquals(listOf("fb-bob"), friendRows(id))
    }

    @Test
    fun aNewFriendPhotoReachesTheWidgetsTheMixWidgetKeepingTheEarlierOne() {
        signIn()
        redPhoto("b1")
        // Both widgets are placed after b1 exists; the single widget must turn red before the
        // second photo is sent.
        val photo = place(PhotoWidget::class.java)
        val mix = place(MixWidget42::class.java, R.layout.mix_42_layout)
        home(6)
        TestApp.idle(15_000, clock = false) { isRed(pixel(photo)) }
        assertEquals(true, isRed(pixel(photo)))
        // A second, green photo. The single widget shows only the newest photo, while the mix
        // widget puts it in image1 and moves the red b1 to image2.
        redPhoto("b2", Color.GREEN)
        home(6)
        TestApp.idle(15_000, clock = false) { isGreen(pixel(photo)) && isGreen(pixel(mix, R.id.image1)) && isRed(pixel(mix, R.id.image2)) }
        assertEquals(true, isGreen(pixel(photo)))
        assertEquals(true, isGreen(pixel(mix, R.id.image1)))
        assertEquals(true, isRed(pixel(mix, R.id.image2)))
    }

    /** The user taps the widget: the launcher sends its click PendingIntent. */
    private fun tap(id: Int) {
        // The container's click runs the widget's PendingIntent. Only later moves the clock, so
        // taps separated by a few idles still fall within one double-tap window.
        launcher.getViewFor(id).findViewById<View>(R.id.container).performClick()
        idle(300)
    }

    /**
     * Moves the system clock by millis, then idles 600 ms so handlers due by then run. For
     * example, later(300) after a tap crosses the 300 ms wait.
     */
    private fun later(millis: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
        idle(600)
    }

    /**
     * The menu counts as shown when the camera icon has a drawable; a cleared icon means the plain
     * photo view.
     */
    private fun menuShown(id: Int) = launcher.getViewFor(id).findViewById<ImageView>(R.id.widget_menu_camera).drawable != null

    @Test
    @Config(shadows = [LikeFrameShadow::class])
    fun aTapShowsTheMenuUntilItRestoresAfter3500msAndADoubleTapLikesThePhoto() {
        signIn()
        val b1 = redPhoto("b1")
        val id = place(PhotoWidget::class.java)
        home(6)
        // One tap; the menu must still be hidden until the 300 ms wait has passed.
        tap(id)
        // The tap waits 300 ms for a second one before the menu shows.
        assertEquals(false, menuShown(id))
        later(300)
        assertEquals(true, menuShown(id))
        // 3.5 s later (the restore is timed on the handler's clock, and checked against the wall clock).
        idle(3_500)
        // Moves both clocks in turn, so the restore fires and its wall-clock check passes.
        later(3_500)
        assertEquals(false, menuShown(id))
        // Two taps with no clock move between them count as a double tap; later(300) then lets the
        // like go out.
        tap(id)
        tap(id)
        later(300)
        // The like request carries like 1 and the photo's stored path as image_name.
        assertEquals("1", server.lastRequest("image/like")?.get("like"))
        assertEquals(b1, server.lastRequest("image/like")?.get("image_name"))
        // The like animation's 41 frames reach the widget, then the liked photo is redrawn with its like icon.
        TestApp.idle(15_000, clock = false) {
            // The wait needs all four results: the last frame recorded, the animation image
            // cleared, the like icon drawn, and the history row marked liked.
            LikeFrameShadow.frames.lastOrNull() == "like_frame_40" && launcher.getViewFor(id).findViewById<ImageView>(R.id.ivLogo).drawable == null &&
                launcher.getViewFor(id).findViewById<ImageView>(R.id.iv_like_icon)?.drawable != null && runBlocking { HistoryRepository.getInstance().findByKey(b1) }.single().isLiked
        }
        // The frames start at 0, end at 40, and arrive in numeric order. For example, like_frame_9
        // must come before like_frame_10, which a plain string sort would reverse, hence the
        // sortedBy on the number.
        assertEquals("like_frame_0", LikeFrameShadow.frames.first())
        assertEquals("like_frame_40", LikeFrameShadow.frames.last())
        assertEquals(LikeFrameShadow.frames, LikeFrameShadow.frames.sortedBy { it.removePrefix("like_frame_").toInt() })
        assertNull(launcher.getViewFor(id).findViewById<ImageView>(R.id.ivLogo).drawable)
        assertNotEquals(null, launcher.getViewFor(id).findViewById<ImageView>(R.id.iv_like_icon)?.drawable)
        // The widget's stored first slot is also flagged liked, not just the history row.
        assertEquals(true, WidgetPrefs.loadTop3ViewData(id).viewDataList[0]!!.isLiked)
        assertEquals(true, runBlocking { HistoryRepository.getInstance().findByKey(b1) }.single().isLiked)
    }

    @Test
    fun twoTapsMoreThan300msApartAreTwoSingleTaps() {
        signIn()
        redPhoto("b1")
        val id = place(PhotoWidget::class.java)
        home(6)
        tap(id)
        // 301 ms is just past the 300 ms window, so each tap stands alone.
        later(301)
        tap(id)
        later(301)
        // Two single taps leave the menu shown and send no like request.
        assertEquals(true, menuShown(id))
        assertNull(server.lastRequest("image/like"))
    }

    /** Signed in, Next on the add-widget screen while the launcher takes no pin requests; returns the retry dialog. */
    private fun refusedPinRetryDialog(): Dialog {
        signIn()
        // Pin requests are never enabled here, so the add page's Next is refused and the retry
        // dialog opens.
        home(3)
        main.findViewById<View>(R.id.tv_create_widget).performClick()
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().last().requireView().findViewById<View>(R.id.tv_next).performClick()
        idle()
        // Returns the latest dialog shown in the app; callers check that it is the retry dialog.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aRefusedPinShowsTheRetryDialogWhoseAddButtonPinsAgain() {
        val retry = refusedPinRetryDialog()
        // The dialog's message text must equal the no-widget title string.
        assertEquals(app.getString(R.string.title_dialog_no_widget), retry.findViewById<TextView>(R.id.message_text).text.toString())
        // Pins are enabled only now, so the Add button's retry is accepted.
        launcher.setRequestPinAppWidgetSupported(true)
        retry.findViewById<View>(R.id.positive_button).performClick()
        TestApp.idle(15_000, clock = false) { AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).isNotEmpty() }
        val id = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).single()
        // The row is written after the pin lands, so its own wait is needed.
        TestApp.idle(15_000, clock = false) { row(id) != null }
        assertEquals(-1, row(id)!!.themeId)
        assertEquals(false, retry.isShowing)
    }

    @Test
    fun aRefusedPinsRetryDialogClosesWithItsCancelButton() {
        val retry = refusedPinRetryDialog()
        // Cancel closes the dialog, and no add page stays visible.
        retry.findViewById<View>(R.id.negative_button).performClick()
        idle()
        assertFalse(retry.isShowing)
        assertTrue(main.supportFragmentManager.fragments.none { it is AddWidgetsFragment && it.isVisible })
    }

    /** The launcher also applies partial updates to the widget's view (Robolectric's host drops them). */
    @Implements(AppWidgetManager::class)
    open class PartialUpdateShadow : ShadowAppWidgetManager() {
        /**
         * Reapplies the partial RemoteViews onto the view the shadow already inflated, so partial
         * changes appear in getViewFor. The method is open so that LikeFrameShadow can extend it.
         */
        @Implementation
        protected open fun partiallyUpdateAppWidget(appWidgetId: Int, views: android.widget.RemoteViews) {
            views.reapply(ApplicationProvider.getApplicationContext(), getViewFor(appWidgetId))
        }
    }

    /** The device's video decoder: the clip's samples are raw 4:2:0 frames, handed on as the codec's output images. */
    @Implements(MediaCodec::class)
    class DecoderShadow : ShadowMediaCodec() {
        /**
         * Wraps the codec's output buffer at that index as a planar frame; !! fails if no buffer
         * is held there.
         */
        @Implementation
        protected fun getOutputImage(index: Int): Image = I420Frame(getBuffer(false, index)!!)
    }

    /** One square frame: a Y plane, then the U and V planes at half size. */
    class I420Frame(private val data: ByteBuffer) : Image() {
        /**
         * The side comes from the byte count, since a square I420 frame takes side² × 1.5 bytes.
         * For example, 384 / 1.5 = 256, whose square root gives a side of 16.
         */
        private val side = Math.sqrt(data.limit() / 1.5).toInt()
        /**
         * Marks the frame valid so that Image's validity checks accept it.
         */
        init { mIsImageValid = true }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = side
        override fun getHeight() = side
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun close() {}
        /**
         * For side 16 the planes are Y at 0 (256 bytes, stride 16), U at 256 (64 bytes, stride 8)
         * and V at 320 (64 bytes, stride 8).
         */
        override fun getPlanes(): Array<Image.Plane> = arrayOf(plane(0, side * side, side), plane(side * side, side * side / 4, side / 2),
            plane(side * side * 5 / 4, side * side / 4, side / 2))
        private fun plane(start: Int, size: Int, stride: Int) = object : Image.Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            // duplicate and slice give each plane its own position and limit over the shared
            // bytes, so reading one plane never moves another's.
            override fun getBuffer(): ByteBuffer = data.duplicate().apply { position(start); limit(start + size) }.slice()
        }
    }

    /** The device's JPEG encoder: NV21 to RGB (BT.601). */
    @Implements(YuvImage::class)
    class JpegShadow {
        /**
         * The YuvImage the app built, whose data and size the encoder reads.
         */
        @RealObject lateinit var yuv: YuvImage

        @Implementation
        fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean {
            val w = yuv.width
            val d = yuv.yuvData
            // For pixel i, c points into the chroma pairs after the Y plane, with one pair per 2x2
            // block. For example, with w 16, h 16 and i 34 (row 2, col 2), c = 256 + 16 + 2 = 274.
            val argb = IntArray(w * yuv.height) { i ->
                val c = w * yuv.height + i / w / 2 * w + i % w / 2 * 2
                val y = d[i].toInt() and 255
                // Each pair is read in NV21 order, V first and then U, each centred on 128.
                val v = (d[c].toInt() and 255) - 128
                val u = (d[c + 1].toInt() and 255) - 128
                // With Y 150, U 44 and V 21, the three sums come to about 0, 255 and 1 after
                // truncation and clamping, which is the green the video test expects.
                Color.rgb((y + 1.402 * v).toInt().coerceIn(0, 255), (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255), (y + 1.772 * u).toInt().coerceIn(0, 255))
            }
            // Encodes the whole image at the caller's quality and returns compress's success flag.
            return Bitmap.createBitmap(argb, w, yuv.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
    }

    /**
     * Centre pixel of the video frame view, or null while that view has no drawable, because the
     * nullable cast yields null.
     */
    private fun frameColor(id: Int): Int? =
        (launcher.getViewFor(id).findViewById<ImageView>(R.id.widget_frame_photo).drawable as BitmapDrawable?)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    @Config(shadows = [DecoderShadow::class, JpegShadow::class, PartialUpdateShadow::class])
    fun aFriendsVideoPlaysItsFramesInTheWidgetFromItsVideoIcon() {
        signIn()
        // File type 2 makes this photo a video's cover.
        val cover = redPhoto("v1", fileType = 2)
        // The clip beside its cover: 40 green 16x16 frames (Y 150, U 44, V 21).
        val frame = ByteArray(384) { (if (it < 256) 150 else if (it < 320) 44 else 21).toByte() }
        // Writes 40 copies of the frame (15 360 bytes) beside the cover's sender path in the
        // videos folder.
        File(TestBackend.storage, "app-example-cloud-videos/fb-bob/v1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(40 * 384) { frame[it % 384] }) }
        // An AVC decoder whose buffers hold exactly one 384-byte frame, copying each input
        // unchanged to its output.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(384, 384) { input, output -> output.put(input) })
        val id = pinFromTheWidgetsTab()
        home(6)
        // The widget's photo data fetches the clip next to the downloaded cover.
        TestApp.idle(15_000, clock = false) { WidgetPrefs.prefs.getString("video_$cover", null) != null }
        val clip = WidgetPrefs.prefs.getString("video_$cover", null)!!
        // The extractor serves the clip's own bytes as one 16x16 AVC track of 2 s (the duration is
        // in microseconds), spread over its 40 frames.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createVideoFormat("video/avc", 16, 16)
            .apply { setLong(MediaFormat.KEY_DURATION, 2_000_000) }, File(clip).readBytes())
        // Until the widget is redrawn with the clip, its video icon opens the photo in the app.
        TestApp.idle(15_000, clock = false) {
            // Clicks repeat on every round because early clicks only open the photo in the app;
            // the wait ends once a click has played a green frame.
            launcher.getViewFor(id).findViewById<View>(R.id.vid_ic).performClick()
            idle(300)
            frameColor(id)?.let { isGreen(it) } == true
        }
        assertEquals(true, isGreen(frameColor(id)!!))
        // The clip ends on its cover.
        TestApp.idle(15_000, clock = false) { isRed(frameColor(id)!!) }
        assertEquals(true, isRed(frameColor(id)!!))
    }

    /** A placed widget with its Room row ([theme]) and a skin applied earlier ("/skin_1"); the app's start has unpacked the skins. */
    private fun skinnedWidget(theme: Int): Int {
        val id = place(PhotoWidget::class.java)
        // Overwrites the row for the placed widget with the given theme.
        runBlocking { WidgetRepository.getInstance().insertWidget(WidgetEntity(id, theme, null)) }
        // Stores skin config 1 with path /skin_1, so a later reset is visible as a change to
        // empty.
        WidgetPrefs.saveWidgetConfig(id, locket.live.ui.widget.internal.WidgetConfig(1, "/skin_1", null))
        // Waits for the start-up unpack: the list file is present and the zip is gone.
        TestApp.idle(15_000, clock = false) { File(skins, "list.json").exists() && !File(skins, "localskin.zip").exists() }
        return id
    }

    private val skins get() = File(app.filesDir, "localskin")

    /**
     * A widget counts as reset when its stored config equals the empty one.
     */
    private fun skinReset(id: Int) = WidgetPrefs.loadWidgetConfig(id) == locket.live.ui.widget.internal.WidgetConfig.empty

    @Test
    fun afterTheSyncTheSkinWorkerUnpacksAMissingSkinListReappliesTheWidgetsSkinAndRunsTheCacheUpdate() {
        signIn()
        TestApp.runWorkers()
        val id = skinnedWidget(-1)
        // Deleting the whole folder forces the worker to unpack the skins again.
        skins.deleteRecursively()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(WidgetSyncWorker::class.java))
        // The default theme (-1) resets the widget.
        TestApp.idle(15_000, clock = false) { skinReset(id) }
        assertEquals(true, skinReset(id))
        // The unpacked folder must hold exactly these five files.
        assertEquals(listOf("blue.png", "blue.skin", "list.json", "red.png", "red.skin"), skins.list()!!.sorted())
        // A lambda, so each call re-queries the work infos tagged with the cache worker's class
        // name.
        val cache = { WorkManager.getInstance(app).getWorkInfosByTag(locket.live.data.db.cache.CacheUpdateWorker::class.java.name).get() }
        TestApp.idle(15_000, clock = false) { cache().any { it.state == androidx.work.WorkInfo.State.SUCCEEDED } }
        // Exactly one cache run was queued, and it succeeded.
        assertEquals(listOf(androidx.work.WorkInfo.State.SUCCEEDED), cache().map { it.state })
    }

    @Test
    fun aSkinListOfVersion4IsNotUnpackedAgain() {
        signIn()
        TestApp.runWorkers()
        val id = skinnedWidget(-1)
        // A list at version 4 with no skins; any rewrite would change these exact bytes.
        val list = """{"version":4,"skins":[],"skuIds":[]}"""
        File(skins, "list.json").writeText(list)
        // Runs the skin worker directly, without the sync.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(locket.live.ui.widget.internal.WidgetSkinConfigUpdateWorker::class.java))
        TestApp.idle(15_000, clock = false) { skinReset(id) }
        assertEquals(true, skinReset(id))
        // The file is byte-for-byte unchanged, so the worker did not unpack the list again.
        assertEquals(list, File(skins, "list.json").readText())
    }

    @Test
    fun myWidgetsPageChangesTheWidgetsThemeToTheDefault() {
        signIn()
        // The widget wears the free skin "Blue" (theme 1).
        val id = skinnedWidget(1)
        home(3)
        main.findViewById<RecyclerView>(R.id.rv_widgets).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().last()
        // The page preselects the widget's current theme, id 1.
        assertEquals(1, page.choseThemeAdapter.selectedItem.uniqueId)
        // Position 0 in the theme list is taken to be the default theme, which Next then saves.
        page.requireView().findViewById<RecyclerView>(R.id.widget_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.requireView().findViewById<View>(R.id.tv_next).performClick()
        // Both the config reset and the row's theme -1 must be in place before the asserts.
        TestApp.idle(15_000, clock = false) { skinReset(id) && row(id)?.themeId == -1 }
        assertEquals(true, skinReset(id))
        assertEquals(-1, row(id)!!.themeId)
    }

    /** The launcher's partial updates, noting each like animation frame the widget's view then shows. */
    @Implements(AppWidgetManager::class)
    class LikeFrameShadow : PartialUpdateShadow() {
        @Implementation
        override fun partiallyUpdateAppWidget(appWidgetId: Int, views: android.widget.RemoteViews) {
            // The parent runs first so the view holds the new frame. The resource entry name of
            // ivLogo's drawable is then recorded, for example like_frame_0, and updates that clear
            // ivLogo add nothing.
            super.partiallyUpdateAppWidget(appWidgetId, views)
            getViewFor(appWidgetId).findViewById<ImageView>(R.id.ivLogo).drawable?.let { frames += RuntimeEnvironment.getApplication().resources.getResourceEntryName(shadowOf(it).createdFromResId) }
        }

        /**
         * One list shared by all instances, because Robolectric creates the shadow itself and the
         * test reads the list statically.
         */
        companion object { val frames = mutableListOf<String>() }
    }

    @Test
    fun aMixWidgetSlotOpensTheAppOnItsPhoto() {
        signIn()
        val b1 = redPhoto("b1")
        val mix = place(MixWidget44::class.java, R.layout.mix_44_layout)
        home(6)
        TestApp.idle(15_000, clock = false) { isRed(pixel(mix, R.id.image1)) }
        // Drains earlier started activities, so the next read returns the one started by the
        // click.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Its first slot's photo opens the app through the launcher activity, on that photo.
        launcher.getViewFor(mix).findViewById<View>(R.id.root1).performClick()
        val open = shadowOf(app).nextStartedActivity
        // The slot opens SplashActivity with OPEN_ACTION 9.
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals(9, open.getIntExtra("OPEN_ACTION", -1))
        // Reopens the app with that same intent, which should land on the big photo of b1.
        main = TestApp.home(open, 5_000)
        assertEquals(b1, main.supportFragmentManager.fragments.filterIsInstance<SingleBigPhotoFragment>().last().pageData.path)
    }

    /** A fresh user: the guide stands in for the home pager while its pref is on. */
    private fun guide(): WidgetGuideFragment {
        // commit writes synchronously, so the pref is set before the activity reads it.
        UserTypePrefs.prefs.edit().putBoolean("pref_first_guide_add_widget", true).commit()
        main = TestApp.home(Intent(), 5_000)
        // A null pager adapter shows that the guide appears instead of the pager.
        assertNull((main.binding as ActivityMainBinding).viewPager.adapter)
        return main.supportFragmentManager.fragments.filterIsInstance<WidgetGuideFragment>().single()
    }

    private fun guideLeftForThePager() {
        // Waits until neither the guide nor an add page is still attached.
        TestApp.idle(15_000, clock = false) { main.supportFragmentManager.fragments.none { it is WidgetGuideFragment || it is AddWidgetsFragment } }
        assertEquals(emptyList<Any>(), main.supportFragmentManager.fragments.filter { it is WidgetGuideFragment || it is AddWidgetsFragment })
        // The pager is bound once the guide has gone, and the first-run pref is now off.
        assertNotEquals(null, (main.binding as ActivityMainBinding).viewPager.adapter)
        assertEquals(false, UserTypePrefs.prefs.getBoolean("pref_first_guide_add_widget", true))
    }

    @Test
    fun theFirstRunGuidesAddNowPinsAWidgetStoresItThenLeavesForThePager() {
        signIn()
        launcher.setRequestPinAppWidgetSupported(true)
        // Add now opens the add page; pins were enabled just above.
        guide().requireView().findViewById<View>(R.id.add_now_bt).performClick()
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().single().requireView().findViewById<View>(R.id.tv_next).performClick()
        // The add page stores the pinned widget, then goes back past itself and the guide; the pager's first bind ends the first run.
        guideLeftForThePager()
        val id = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).single()
        assertEquals(-1, row(id)!!.themeId)
        assertEquals(listOf(null), friendRows(id))
    }

    @Test
    fun skippingTheFirstRunGuideBindsThePagerWithoutAWidget() {
        signIn()
        // Skip leaves without opening the add page.
        guide().requireView().findViewById<View>(R.id.skip_bt).performClick()
        guideLeftForThePager()
        // No PhotoWidget exists after the skip.
        assertEquals(0, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).size)
    }

    @Test
    fun theFriendsMenuPinsAWidgetShowingThatFriendOnly() {
        // Bob is one of two friends (with every friend chosen the widget would be for all).
        server = TestApp.signIn("Bob", "Cat")
        TestApp.runWorkers()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(FriendsUpdateWorker::class.java))
        idle()
        launcher.setRequestPinAppWidgetSupported(true)
        // The app opens with OPEN_ACTION 0, and tab 0 is selected explicitly.
        home(0)
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        idle(1_000)
        val list = main.findViewById<RecyclerView>(R.id.rc_relation)
        // Measures and lays out the list in a 1000x1000 box so the RecyclerView binds its holders;
        // unbound positions give null from findViewHolderForAdapterPosition.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.nameTv).text.startsWith("Bob") }.findViewById<View>(R.id.moreIv).performClick()
        // The menu's widget entry.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.blockText).performClick()
        idle()
        // The menu entry opens exactly one add page, preset to that friend.
        main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>().single().requireView().findViewById<View>(R.id.tv_next).performClick()
        // The add page stores the widget for Bob alone, then goes back.
        TestApp.idle(15_000, clock = false) { main.supportFragmentManager.fragments.none { it is AddWidgetsFragment } }
        assertEquals(emptyList<AddWidgetsFragment>(), main.supportFragmentManager.fragments.filterIsInstance<AddWidgetsFragment>())
        val id = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, PhotoWidget::class.java)).single()
        assertEquals(-1, row(id)!!.themeId)
        // The single friend row names fb-bob, not the all-friends null.
        assertEquals(listOf("fb-bob"), friendRows(id))
    }

    @Test
    fun aPhotoPushedByAFriendReachesThePlacedWidget() {
        signIn()
        TestApp.runWorkers()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(FriendsUpdateWorker::class.java))
        // The widget is placed before the photo exists, so only the push can bring it.
        val id = place(PhotoWidget::class.java)
        // The push payload is the server's last message to fb-ann whose path matches this photo.
        val path = redPhoto("p1")
        // Firebase hands Bob's photo message to the app's messaging service.
        Robolectric.buildService(locket.live.core.MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").setData(server.pushesTo("fb-ann").last { it["path"] == path }).build())
        // The wait ends when the placed widget turns red.
        TestApp.idle(15_000, clock = false) { isRed(pixel(id)) }
        assertEquals(true, isRed(pixel(id)))
    }
}
