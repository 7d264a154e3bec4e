/*
 * Tests the camera tab's creation screens (note, status, drawing panel) and the photo edit screen
 * under Robolectric, checking what each one sends or returns. cameraTab signs Ann in with Bob and
 * Cat, opens home on the camera tab and syncs friends. open taps a button and builds the activity
 * it started; editScreen writes a test photo and opens the send screen, then the edit screen.
 * Results are read from uploaded files, history rows, server image lists, result intents and
 * bitmap pixels; pixel tests use native graphics so drawing yields real pixels.
 */
package locket.live.ui.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.core.MediaFiles
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.edit.ImageFilterView
import locket.live.ui.photo.edit.painter.adjust.MagiAdjustAdapter
import locket.live.ui.photo.edit.painter.adjust.MagiFilterType
import locket.live.ui.photo.edit.painter.filter.FilterAdapter
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.TestBackend
import locket.live.data.db.LocketDatabase
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.ui.MainActivity
import locket.live.ui.photo.PhotoSendActivity
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.note.NoteActivity
import locket.live.ui.photo.panel.PanelActivity
import locket.live.ui.photo.status.StatusActivity
import locket.live.ui.photo.status.StatusEditActivity
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.LocketServer
import java.io.File
import kotlin.math.abs

@RunWith(AppTestRunner::class)
class EditToolsTest {
    /**
     * Set in cameraTab. received() queries it.
     */
    private lateinit var server: LocketServer

    /** Ann, friends with Bob and Cat, on the camera tab. */
    private fun cameraTab(): Pair<MainActivity, SquareCaptureFragment> {
        server = TestApp.signIn("Bob", "Cat")
        // OPEN_ACTION 1 opens home on the camera tab. Its capture fragment is returned along with
        // the activity.
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 1))
        // The friends sync, as sign-in queues it.
        TestApp.runWorkers()
        WorkManager.getInstance(TestApp.app).enqueue(OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java).build())
        TestApp.idle()
        // single() fails unless exactly one camera fragment is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<SquareCaptureFragment>().single()
    }

    /** Taps a camera-tab button and builds the screen it starts. */
    private fun <T : Activity> open(main: Activity, from: View, id: Int, type: Class<T>): T {
        from.findViewById<View>(id).performClick()
        TestApp.idle(500)
        // The started intent must name the expected screen before that screen is built from it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { TestApp.idle(1_000) }
    }

    /**
     * Files uploaded under Ann's folder, filtered by extension. listFiles returns null when the
     * folder does not exist, and orEmpty turns that into an empty list.
     */
    private fun sentFiles(suffix: String) =
        File(TestBackend.storage, "default/fb-ann").listFiles { f -> f.name.endsWith(suffix) }.orEmpty().toList()

    /**
     * History rows whose uid matches Ann.
     */
    private fun rows() = runBlocking { LocketDatabase.getInstance(TestApp.app).historyDao().findAllByUid("fb-ann") }

    /**
     * The server's image list for a friend, as text. Tests look for an fb-ann/ path in it and also
     * pass it as the assertion message.
     */
    private fun received(fid: String) = server.call("image/list", "firebase_id", fid)

    /**
     * A down, a move and an up at rising times, from (20,20) through (80,90) to (120,140): a
     * minimal stroke for a drawing view.
     */
    private fun stroke(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80f, 90f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120f, 140f, 0))
    }

    @Test
    fun aStickyNoteIsSentAsAPngToFriendsAndAddsAHistoryRow() {
        val (main, camera) = cameraTab()
        val note = open(main, camera.requireView(), R.id.iv_note, NoteActivity::class.java)
        note.findViewById<EditText>(R.id.note_edit_text).setText("Picnic\nat noon")
        note.findViewById<View>(R.id.note1).performClick()
        note.findViewById<View>(R.id.tv_send).performClick()
        TestApp.idle(3_000)
        // One PNG upload, Bob's list gains Ann's image, and one history row is written with Ann as
        // sender.
        assertEquals(1, sentFiles(".png").size)
        assertTrue(received("fb-bob"), received("fb-bob").contains("fb-ann/"))
        assertEquals("fb-ann", rows().single().sendFirebaseUid)
    }

    @Test
    fun aSeventhNoteLineIsRefused() {
        val (main, camera) = cameraTab()
        val note = open(main, camera.requireView(), R.id.iv_note, NoteActivity::class.java)
        val edit = note.findViewById<EditText>(R.id.note_edit_text)
        // Appends "1", then "\n2" through "\n7". The seventh line must be rejected, leaving six
        // lines.
        for (line in 1..7) edit.text.append(if (line == 1) "1" else "\n$line")
        assertEquals("1\n2\n3\n4\n5\n6", edit.text.toString())
        assertEquals(6, edit.lineCount)
    }

    @Test
    fun aStatusIsSentAsAJpegToFriendsAndAddsAHistoryRow() {
        val (main, camera) = cameraTab()
        val status = open(main, camera.requireView(), R.id.status, StatusActivity::class.java)
        val edit = open(status, status.window.decorView, R.id.first_item, StatusEditActivity::class.java)
        edit.findViewById<EditText>(R.id.caption_input).setText("At the beach")
        // All friends start chosen; Bob is taken off in the friends sheet.
        edit.findViewById<View>(R.id.select_friend_group).performClick()
        TestApp.idle(500)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.friend_list)
        // Finds Bob's row by first name in the sheet's adapter and taps it. first throws if Bob is
        // missing.
        list.tap((0 until list.adapter!!.itemCount).first { (list.adapter as SendBottomAdapter).data[it].firstName == "Bob" })
        edit.findViewById<View>(R.id.tv_send).performClick()
        TestApp.idle(3_000)
        assertEquals(1, sentFiles(".jpg").size)
        assertTrue(received("fb-cat"), received("fb-cat").contains("fb-ann/"))
        // Cat receives the JPEG and Bob does not, and the send writes one history row.
        assertFalse(received("fb-bob").contains("fb-ann/"))
        assertEquals(1, rows().size)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun anEmptyStatusCaptionIsStillSent() {
        val (main, camera) = cameraTab()
        val status = open(main, camera.requireView(), R.id.status, StatusActivity::class.java)
        val edit = open(status, status.window.decorView, R.id.second_item, StatusEditActivity::class.java)
        // An empty caption must not block sending: one JPEG still goes out and the editor closes.
        edit.findViewById<EditText>(R.id.caption_input).setText("")
        edit.findViewById<View>(R.id.tv_send).performClick()
        TestApp.idle(3_000)
        assertEquals(1, sentFiles(".jpg").size)
        assertTrue(edit.isFinishing)
    }

    /** Whether the band of rows holds word pixels: far in brightness from the background at the left edge. */
    private fun wordsIn(file: File, rows: IntRange): Boolean {
        val image = BitmapFactory.decodeFile(file.path)
        // Integer luma with weights of 299, 587 and 114 per thousand. For example, pure red gives
        // 255*299/1000 = 76.
        fun lum(c: Int) = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
        // The background is sampled at x 8, y 540, a left-edge point the test takes to be free of
        // words.
        val background = lum(image.getPixel(8, 540))
        // Counts pixels in columns 180 to 899 of the given rows whose luma differs from the
        // background by more than 60. Only a total above 300 counts as words, so a few stray
        // pixels do not.
        return rows.sumOf { y -> (180 until 900).count { x -> abs(lum(image.getPixel(x, y)) - background) > 60 } } > 300
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSentNoteAndStatusShowTheirWordsWhereTheirScreensShowedThem() {
        val (main, camera) = cameraTab()
        val note = open(main, camera.requireView(), R.id.iv_note, NoteActivity::class.java)
        note.findViewById<EditText>(R.id.note_edit_text).setText("Picnic at noon")
        // The note is sent before the status, so each of the PNG and JPEG checks below finds a
        // single file.
        note.findViewById<View>(R.id.tv_send).performClick()
        TestApp.idle(3_000)
        val status = open(main, camera.requireView(), R.id.status, StatusActivity::class.java)
        val edit = open(status, status.window.decorView, R.id.first_item, StatusEditActivity::class.java)
        edit.findViewById<EditText>(R.id.caption_input).setText("At the beach")
        edit.findViewById<View>(R.id.tv_send).performClick()
        TestApp.idle(3_000)
        // The note's words sit mid-card under its icon; the caption sits under the emoji, in the lower band.
        assertTrue(wordsIn(sentFiles(".png").single(), 360 until 720))
        assertTrue(wordsIn(sentFiles(".jpg").single(), 760 until 1020))
    }

    @Test
    fun aDrawingIsSavedAsAJpegAndOpensTheSendScreen() {
        val (main, camera) = cameraTab()
        val panel = open(main, camera.requireView(), R.id.iv_panel, PanelActivity::class.java)
        // One stroke, then done saves the drawing.
        stroke(panel.findViewById(R.id.brush_view))
        panel.findViewById<View>(R.id.tv_done).performClick()
        TestApp.idle(2_000)
        val send = shadowOf(panel).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component?.className)
        // The send screen is told the picture came from painting and receives its file path.
        assertEquals("painting", send.getStringExtra("extra_from"))
        // inJustDecodeBounds reads only the size, which must be 1080 by 1080.
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(send.getStringExtra("extra_path"), bounds)
        assertEquals(1080 to 1080, bounds.outWidth to bounds.outHeight)
        assertTrue(panel.isFinishing)
    }

    @Test
    fun theDrawingDraftIsRestoredAfterLeavingThePanel() {
        val (main, camera) = cameraTab()
        val panel = open(main, camera.requireView(), R.id.iv_panel, PanelActivity::class.java)
        stroke(panel.findViewById(R.id.brush_view))
        // Back leaves the panel with one stroke drawn. Reopening must restore it as undoable
        // history.
        panel.onBackPressed()
        TestApp.idle(1_000)
        assertTrue(panel.isFinishing)
        val again = open(main, camera.requireView(), R.id.iv_panel, PanelActivity::class.java)
        assertTrue(again.findViewById<View>(R.id.iv_undo).isEnabled)
        again.findViewById<View>(R.id.iv_undo).performClick()
        // One undo empties the restored history, so the draft held exactly that one step.
        assertFalse(again.findViewById<View>(R.id.iv_undo).isEnabled)
    }

    /** The send screen for a red camera photo, and the edit screen its edit button opens. */
    private fun editScreen(paint: (Bitmap) -> Unit = { it.eraseColor(Color.RED) }): Triple<PhotoSendActivity, Intent, EditActivity> {
        val (main, _) = cameraTab()
        // A new path from MediaFiles, with its folder created, receives a 640 by 640 bitmap
        // painted by paint (red by default), saved as a JPEG at quality 90.
        val path = MediaFiles.newImagePath()
        File(path).parentFile!!.mkdirs()
        Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply(paint)
            .compress(Bitmap.CompressFormat.JPEG, 90, File(path).outputStream())
        // The send screen is started from home as for a camera photo, then built from the started
        // intent.
        PhotoSendActivity.start(main, path, null, "camera", null)
        val send = Robolectric.buildActivity(PhotoSendActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestApp.idle(1_000)
        send.findViewById<View>(R.id.iv_edit).performClick()
        // The edit screen is started for a result. Its intent is returned so tests can hand the
        // result back to the send screen.
        val intent = shadowOf(send).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        TestApp.idle(1_000)
        return Triple(send, intent, edit)
    }

    /** Taps a list row (a sheet's list is laid out here at a phone's width first). */
    private fun RecyclerView.tap(position: Int) {
        scrollToPosition(position)
        // Measures at exactly 1080 wide and at most 1920 tall, then lays out, so the row gets a
        // view holder. findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, and the !! then throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Picks a filter in the filter sheet and applies it. */
    private fun EditActivity.filter(type: MagiFilterType) {
        findViewById<View>(R.id.edit_image_upload_posting).performClick()
        TestApp.idle(500)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.filter_list)
        // indexOf gives -1 if the adapter lacks that filter, and tapping position -1 then fails.
        val position = (list.adapter as FilterAdapter).data.indexOf(type)
        list.tap(position)
        sheet.findViewById<View>(R.id.applyButton).performClick()
        TestApp.idle(300)
    }

    @Test
    fun anEditedPhotoGoesBackToTheSendScreenWithItsHistory() {
        val (send, intent, edit) = editScreen()
        edit.filter(MagiFilterType.GRAY_SCALE)
        // A text and a sticker on the photo.
        edit.findViewById<View>(R.id.edit_image_upload_favorite).performClick()
        TestApp.idle(300)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_field).setText("Hello")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.italic_button).performClick()
        edit.findViewById<View>(R.id.edit_image_revert_image).performClick()
        TestApp.idle(300)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.emoji_list).tap(0)
        TestApp.idle(300)
        // A brush stroke, kept with the sheet's check button.
        edit.findViewById<View>(R.id.edit_image_cancel).performClick()
        TestApp.idle(300)
        stroke(ShadowDialog.getLatestDialog().findViewById(R.id.brush_view))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.undo_icon).performClick()
        TestApp.idle(300)
        // Brightness up by 30 in the adjust sheet (a drag on its bar).
        edit.findViewById<View>(R.id.edit_image_upload_event).performClick()
        TestApp.idle(300)
        // The list's edge slots only pad it: tapping one keeps brightness picked.
        val adjustList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.adjust_list)
        adjustList.tap(0)
        assertEquals(4, (adjustList.adapter as MagiAdjustAdapter).selectedIndex)
        val seek = ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seek_bar)
        seek.progress = 80
        // The listener is called by hand with fromUser true, as a drag would report it. The undo
        // and redo checks below read this as brightness 30.
        shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 80, true)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        // Five done steps: filter, text, sticker, brush stroke and brightness, one each.
        assertEquals(5, edit.bottomDialogController.doneStack.size)
        // Undo takes the brightness back off the preview, redo puts it on again.
        val preview = edit.findViewById<ImageFilterView>(R.id.camera_view)
        edit.findViewById<View>(R.id.edit_image_undo).performClick()
        // Undo removes only the last step, the brightness, so the preview reads 0.
        assertEquals(0, preview.getBrightnessDisplay())
        edit.findViewById<View>(R.id.edit_image_redo).performClick()
        assertEquals(30, preview.getBrightnessDisplay())
        edit.findViewById<View>(R.id.edit_image_done).performClick()
        TestApp.idle(1_000)
        assertTrue(edit.isFinishing)
        val result = shadowOf(edit).resultIntent
        // The result carries the five steps and a picture of the preview's size.
        assertEquals(5, result.getParcelableArrayExtra("extra_history_done")!!.size)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(result.getStringExtra("arg_img_path"), bounds)
        assertEquals(preview.width to preview.height, bounds.outWidth to bounds.outHeight)
        // Handing the result back lets the send screen pass the same five steps when the editor is
        // opened again.
        shadowOf(send).receiveResult(intent, shadowOf(edit).resultCode, result)
        send.findViewById<View>(R.id.iv_edit).performClick()
        val again = shadowOf(send).nextStartedActivityForResult.intent
        assertEquals(5, again.getParcelableArrayExtra("extra_history_done")!!.size)
    }

    /**
     * Top of the view on screen, in pixels.
     */
    private fun View.screenTop() = IntArray(2).also { getLocationOnScreen(it) }[1]

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBrushAndTextSheetsShowThePhotoUnderThemAndGiveItsButtonsBack() {
        val (_, _, edit) = editScreen { it.eraseColor(Color.GRAY) }
        val preview = edit.findViewById<ImageFilterView>(R.id.camera_view)
        // The preview's top before any sheet opens. Every sheet below must leave the preview at
        // this position.
        val firstTop = preview.screenTop()
        edit.findViewById<View>(R.id.edit_image_cancel).performClick()
        TestApp.idle(300)
        val sheet = ShadowDialog.getLatestDialog()
        val brush = sheet.findViewById<View>(R.id.brush_view)
        // The photo sits under the sheet's drawing area, and the sheet lets it show through there.
        assertEquals(brush.screenTop(), preview.screenTop())
        val drawnSheet = Bitmap.createBitmap(sheet.window!!.decorView.width, sheet.window!!.decorView.height, Bitmap.Config.ARGB_8888)
        sheet.window!!.decorView.draw(Canvas(drawnSheet))
        // Alpha 0 at the centre of the drawing area means the sheet draws nothing over the photo
        // there.
        assertEquals(0, Color.alpha(drawnSheet.getPixel(brush.width / 2, brush.screenTop() + brush.height / 2)))
        // A stroke across the top quarter of the sheet, kept with the check button, marks that row of the photo.
        val t = SystemClock.uptimeMillis()
        // Quarter height of the drawing area. The stroke runs in tenths of its width, from 10% to
        // 90%.
        val y = brush.height / 4f
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, brush.width * 0.1f, y, 0))
        for (x in 2..9) brush.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, brush.width * x / 10f, y, 0))
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, brush.width * 0.9f, y, 0))
        // The sheet shows the stroke before the check is tapped (here a frame is drawn only when asked):
        // that frame sizes the pen's dirty area, which places the kept stroke on the photo.
        sheet.window!!.decorView.draw(Canvas(drawnSheet))
        sheet.findViewById<View>(R.id.undo_icon).performClick()
        TestApp.idle(300)
        // Closing the brush sheet must leave the preview where it started.
        assertEquals(firstTop, preview.screenTop())
        // The same after the text sheet: it closes with its check button.
        edit.findViewById<View>(R.id.edit_image_upload_favorite).performClick()
        TestApp.idle(300)
        assertEquals(firstTop, preview.screenTop())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bold_button).performClick()
        TestApp.idle(300)
        assertEquals(firstTop, preview.screenTop())
        // Done, tapped where the user sees it, is not covered by the photo.
        val done = edit.findViewById<View>(R.id.edit_image_done)
        assertTrue(done.isShown)
        // Window coordinates of Done's centre. The down and up go through the window's root, so
        // anything drawn over Done would take the tap and the edit would not finish.
        val at = IntArray(2).also { done.getLocationInWindow(it) }
        val (x, doneY) = at[0] + done.width / 2f to at[1] + done.height / 2f
        val root = edit.window.decorView
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, x, doneY, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, doneY, 0))
        TestApp.idle(1_000)
        assertTrue(edit.isFinishing)
        // The picture Done returns has the stroke on the row at a quarter of its height; the row at three quarters stays grey.
        val result = BitmapFactory.decodeFile(shadowOf(edit).resultIntent.getStringExtra("arg_img_path"))
        // Largest per-channel gap from Color.GRAY, which is 136 on each channel. Above 60 marks
        // the stroke; below 16 allows a small drift on the untouched grey.
        fun offGrey(c: Int) = maxOf(abs(Color.red(c) - Color.red(Color.GRAY)), abs(Color.green(c) - Color.green(Color.GRAY)), abs(Color.blue(c) - Color.blue(Color.GRAY)))
        assertTrue(offGrey(result.getPixel(result.width / 2, result.height / 4)) > 60)
        assertTrue(offGrey(result.getPixel(result.width / 2, result.height * 3 / 4)) < 16)
    }

    /** Whether row [y] of [image] steps from black to white at its middle, give or take a hundredth of its width. */
    private fun sharpEdgeAt(image: Bitmap, y: Int): Boolean {
        // First column whose red is above 128; first throws if the row has none. The tolerance is
        // a hundredth of the width, so at 1080 wide the step must fall between 530 and 550.
        val edge = (0 until image.width).first { Color.red(image.getPixel(it, y)) > 128 }
        return abs(edge - image.width / 2) <= image.width / 100
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMosaicStrokeTurnsTheEdgeIntoBlocksAlongTheStrokeOnlyAndUndoTakesItOff() {
        // A black picture whose right half, x 320 to 640 of 640, is white, so every row steps from
        // black to white at its middle.
        val (_, _, edit) = editScreen { Canvas(it).apply { drawColor(Color.BLACK); drawRect(320f, 0f, 640f, 640f, Paint().apply { color = Color.WHITE }) } }
        edit.findViewById<View>(R.id.edit_image_cancel).performClick()
        TestApp.idle(300)
        // The sheet's mosaic button, then a stroke across the middle.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.redo_icon).performClick()
        val brush = ShadowDialog.getLatestDialog().findViewById<View>(R.id.brush_view)
        val t = SystemClock.uptimeMillis()
        // The moves land at 30, 50, 70 and 90 percent of the width, between a down at 20 and an up
        // at 90 percent.
        val y = brush.width / 2f
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, brush.width * 0.2f, y, 0))
        for (x in 3..9 step 2) brush.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, brush.width * x / 10f, y, 0))
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, brush.width * 0.9f, y, 0))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.undo_icon).performClick()
        TestApp.idle(300)
        val preview = edit.findViewById<ImageFilterView>(R.id.camera_view)
        fun drawn() = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888).also { preview.draw(Canvas(it)) }
        // After the kept stroke, the middle row loses its clean edge. The row at a tenth of the
        // height lies off the stroke and keeps its edge.
        drawn().let { assertFalse(sharpEdgeAt(it, it.height / 2)); assertTrue(sharpEdgeAt(it, it.height / 10)) }
        edit.findViewById<View>(R.id.edit_image_undo).performClick()
        // Undo restores the sharp middle edge. Redo then brings the mosaic back before Done is
        // tapped.
        drawn().let { assertTrue(sharpEdgeAt(it, it.height / 2)) }
        edit.findViewById<View>(R.id.edit_image_redo).performClick()
        edit.findViewById<View>(R.id.edit_image_done).performClick()
        TestApp.idle(1_000)
        val result = BitmapFactory.decodeFile(shadowOf(edit).resultIntent.getStringExtra("arg_img_path"))
        // The saved picture matches the preview as it stood after redo.
        assertFalse(sharpEdgeAt(result, result.height / 2))
        assertTrue(sharpEdgeAt(result, result.height / 10))
    }

    @Test
    fun undoPastTheFirstStepLeavesThePhotoAsItWas() {
        val (_, _, edit) = editScreen()
        // One filter gives one done step.
        edit.filter(MagiFilterType.SEPIA)
        val undo = edit.findViewById<View>(R.id.edit_image_undo)
        undo.performClick()
        assertFalse(undo.isEnabled)
        // A second undo with nothing left must change nothing: the step stays on the redo stack
        // and redo stays enabled.
        undo.performClick()
        assertTrue(edit.bottomDialogController.doneStack.isEmpty())
        assertEquals(1, edit.bottomDialogController.redoStack.size)
        assertTrue(edit.findViewById<View>(R.id.edit_image_redo).isEnabled)
    }
}
