/*
 * Drives the camera tab of the home pager under Robolectric against CameraStandIn. Tests that bind
 * the camera configure it into ProcessCameraProvider, and grant permissions unless the refused
 * case is checked, before cameraTab opens the tab. cameraTab signs in, optionally stores one
 * friend, and opens MainActivity on the camera tab. shoot presses the shutter with raw touch
 * events and decodes the file handed to PhotoSendActivity. The tests cover lens flips told apart
 * by mirroring, zoom, focus, flash, a held shutter recording a clip, the gallery crop path, a
 * refused permission, the no-friends dialog and a friend's ask.
 */
package locket.live.ui.photo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.MotionEvent
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.core.MediaFiles
import device.CameraStandIn
import device.RecordingDevice
import hd.AudioEncoder
import org.robolectric.shadows.ShadowMediaCodec
import androidx.camera.core.ImageCapture
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.data.db.LocketDatabase
import locket.live.data.db.history.entity.HistoryEntity
import repository.HistoryRepository
import androidx.recyclerview.widget.RecyclerView
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.picker.ui.PickerMediaActivity
import locket.live.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(AppTestRunner::class)
class CameraTabTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()

    /** Ann, signed in with one friend (or none), opens the home pager on the camera tab. */
    private fun cameraTab(withFriend: Boolean = true): Pair<MainActivity, SquareCaptureFragment> {
        val server = TestApp.signIn()
        val bob = server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        // The friend row pairs fb-ann with fb-bob and carries the server's user for Bob. Without
        // it the local friend list is empty, which the last tests rely on. runBlocking makes the
        // insert finish before the activity starts.
        if (withFriend) runBlocking { LocketDatabase.getInstance(app).friendsDao().insert(FriendsEntity(0, "fb-ann", "", "Bob", "Ray", 1, 0, "fb-bob", "", bob)) }
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 1))
        // single fails if the pager holds no SquareCaptureFragment or more than one.
        return main to main.supportFragmentManager.fragments.filterIsInstance<SquareCaptureFragment>().single()
    }

    /** Taps the shutter; the photo the send screen opens with. */
    private fun shoot(main: MainActivity, camera: SquareCaptureFragment): Bitmap {
        val shutter = camera.requireView().findViewById<View>(R.id.record_button)
        // The down and the up are 50 ms apart, well short of a long press, so the shutter treats
        // them as a tap that takes a photo rather than a hold that records.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(2_000)
        // The send screen is only recorded as a started intent; the test reads its extras rather
        // than launching it.
        val send = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component?.className)
        assertEquals("camera", send.getStringExtra("extra_from"))
        val path = send.getStringExtra("extra_path")!!
        // The photo must be in the same folder as a fresh MediaFiles.newImagePath, the folder
        // where camera photos are saved.
        assertEquals(File(MediaFiles.newImagePath()).parent, File(path).parent)
        // Decodes the whole file; a file that is not a decodable image gives a null Bitmap, and
        // the callers then fail on it.
        return File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** The frame is red on the left, blue on the right: the front lens shows it mirrored. */
    private fun mirrored(photo: Bitmap): Boolean {
        // Samples one pixel a tenth of the width in and halfway down, well inside the left half of
        // the frame.
        val left = photo.getPixel(photo.width / 10, photo.height / 2)
        // Exactly one of blue or red must be strong there, so a blank or muddled frame fails with
        // its hex colour instead of counting as either lens. For example, ff0000ff has blue 255
        // and red 0, so it passes and counts as mirrored.
        assertTrue(Integer.toHexString(left), Color.blue(left) > 200 != Color.red(left) > 200)
        // Blue on the left means left and right are swapped, since the source frame has red on the
        // left.
        return Color.blue(left) > 200
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoFromTheFrontCameraIsSavedSquareAndMirroredAndOpensTheSendScreen() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, camera) = cameraTab()
        val photo = shoot(main, camera)
        // Equal sides are the square cut; the exact size is not checked here.
        assertEquals(photo.width, photo.height)
        assertTrue(mirrored(photo))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterAFlipTheShutterTakesThePhotoFromTheOtherLensAndFlippingBackWorks() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, camera) = cameraTab()
        // iv_face flips the lens, and the idle gives the camera time to rebind before the next
        // shot.
        camera.requireView().findViewById<View>(R.id.iv_face).performClick()
        idle(1_000)
        assertFalse(mirrored(shoot(main, camera)))
        camera.requireView().findViewById<View>(R.id.iv_face).performClick()
        idle(1_000)
        // Flipping back must bring the mirrored front-lens output back, so both directions of the
        // flip are covered.
        assertTrue(mirrored(shoot(main, camera)))
    }

    /**
     * single fails unless exactly one offered camera has that lens facing; the returned info
     * exposes that lens's current zoom state.
     */
    private fun lens(facing: Int) = ProcessCameraProvider.getInstance(app).get().availableCameraInfos.single { it.lensFacing == facing }

    @Test
    fun theTwoXButtonZoomsTheCameraAndFlippingGoesBackToOneX() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = cameraTab().second.requireView()
        page.findViewById<View>(R.id.iv_focus).performClick()
        idle(500)
        assertEquals("2X", page.findViewById<TextView>(R.id.focus_num).text.toString())
        // The 2X tap applies to the front lens, the one the tab binds first.
        assertEquals(2f, lens(CameraSelector.LENS_FACING_FRONT).zoomState.value!!.zoomRatio)
        page.findViewById<View>(R.id.iv_face).performClick()
        idle(1_000)
        assertEquals("1X", page.findViewById<TextView>(R.id.focus_num).text.toString())
        // After the flip the back lens is read, and both the label and its zoom ratio are back at
        // 1.
        assertEquals(1f, lens(CameraSelector.LENS_FACING_BACK).zoomState.value!!.zoomRatio)
    }

    @Test
    @Config(shadows = [RecordingDevice.GlThread::class, RecordingDevice.InputSurfaceCodec::class, RecordingDevice.WindowEgl::class])
    fun holdingTheShutterRecordsAClipThatOpensTheVideoSendScreen() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A device's AAC encoder takes the microphone's 1024-byte reads (Robolectric's default codec buffers hold 512).
        ShadowMediaCodec.addEncoder(AudioEncoder.MIME, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        val (main, camera) = cameraTab()
        val shutter = camera.requireView().findViewById<View>(R.id.record_button)
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Held past the long press until the preview's frames reach the encoder and the clip has bytes.
        val clip = { app.cacheDir.listFiles { f -> f.name.endsWith(".mp4") && f.length() > 0 }!!.singleOrNull() }
        // The condition marks when the shutter may be released: a clip file with bytes exists.
        idle(8_000) { clip() != null }
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        var send: Intent? = null
        // nextStartedActivity removes each intent it returns, so the lambda keeps the first
        // non-null one in send; calling it again afterwards would give the next intent or null.
        idle(15_000) { shadowOf(main).nextStartedActivity?.also { send = it } != null }
        assertEquals(VideoSendActivity::class.java.name, send?.component?.className)
        assertEquals("camera", send!!.getStringExtra("extra_from"))
        // The send screen must get the same cache file that grew during recording, compared by
        // path.
        assertEquals(clip()!!.path, send!!.getStringExtra("extra_path"))
    }

    @Test
    fun doubleTapFocusesPinchZoomsAndTheFlashButtonSetsTheFlash() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = cameraTab().second.requireView()
        val preview = page.findViewById<View>(R.id.preview)
        // The preview's laid-out size; taps and pinches below are placed as fractions of it.
        val (w, h) = preview.width.toFloat() to preview.height.toFloat()
        // Double taps (each a second later) until the bound camera takes the focus request.
        var start = 0L
        idle(15_000) {
            start += 1_000
            // Down, up, down and up at 0, 50, 150 and 200 ms form one double tap at a quarter of
            // the width and height.
            for ((t, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
                preview.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, w / 4, h / 4, 0))
            }
            // The loop ends once the front lens has received a focus request.
            CameraStandIn.focus(CameraSelector.LENS_FACING_FRONT) != null
        }
        val point = CameraStandIn.focus(CameraSelector.LENS_FACING_FRONT).meteringPointsAf.single()
        // A tap at (w/4, h/4) must reach the camera as metering point (0.25, 0.25), so the tap
        // position is scaled by the preview size.
        assertEquals(0.25f to 0.25f, point.x to point.y)
        // Two fingers spread apart from 200px to 800px; the camera's zoom state is read between moves.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Places both pointers on the preview's horizontal middle line, gap apart and even about
        // the centre. With w = 1000 and gap 200, x is 400 and 600.
        fun fingers(t: Long, action: Int, gap: Float) = MotionEvent.obtain(0, t, action, 2, props,
            Array(2) { i -> MotionEvent.PointerCoords().apply { x = w / 2 + (if (i == 0) -gap else gap) / 2; y = h / 2 } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
        start += 1_000
        // The first finger goes down alone 100 px left of centre, the spot pointer 0 takes in a
        // 200 px gap.
        preview.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, w / 2 - 100, h / 2, 0))
        // ACTION_POINTER_DOWN with index 1 shifted into the action's index bits marks the second
        // pointer as the one going down.
        preview.dispatchTouchEvent(fingers(start + 10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f))
        for (i in 1..6) {
            // Six moves widen the gap by 100 px each, from 300 to 800, 20 ms apart; the main
            // looper runs after each, so zoom updates are handled between moves.
            preview.dispatchTouchEvent(fingers(start + 10 + i * 20L, MotionEvent.ACTION_MOVE, 200f + i * 100))
            ShadowLooper.idleMainLooper()
        }
        // Lifting pointer 1 at the widest gap ends the pinch.
        preview.dispatchTouchEvent(fingers(start + 200, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 800f))
        idle(500)
        val zoom = lens(CameraSelector.LENS_FACING_FRONT).zoomState.value!!.zoomRatio
        // Spreading from 200 px to 800 px must take the zoom above 2; the failure message shows
        // the ratio reached.
        assertTrue("$zoom", zoom > 2f)
        // The label is the ratio with one decimal in US format and a trailing ".0" dropped: 2.5
        // gives "2.5X", and 3.0 gives "3X".
        assertEquals(String.format(java.util.Locale.US, "%.1fX", zoom).replace(".0X", "X"), page.findViewById<TextView>(R.id.focus_num).text.toString())
        // The pinch's end refocuses at the centre.
        assertEquals(0.5f, CameraStandIn.focus(CameraSelector.LENS_FACING_FRONT).meteringPointsAf.single().x)
        page.findViewById<View>(R.id.iv_flash).performClick()
        // The flash tap must set FLASH_MODE_ON on the front lens's capture and leave the button
        // activated.
        assertEquals(ImageCapture.FLASH_MODE_ON, CameraStandIn.flashMode(CameraSelector.LENS_FACING_FRONT))
        assertTrue(page.findViewById<View>(R.id.iv_flash).isActivated)
    }

    @Test
    fun aGalleryPhotoIsCroppedSquareAndOpensTheSendScreen() {
        val (main, camera) = cameraTab()
        val picked = File(app.cacheDir, "gallery.jpg")
        // A 1600x1200 landscape picture, which the crop must cut to a square.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, picked.outputStream())
        camera.requireView().findViewById<View>(R.id.iv_picker).performClick()
        idle(500)
        // The system photo picker answers with the chosen image.
        val picker = shadowOf(main).nextStartedActivityForResult
        // The picker result carries a file URI to the picture as its data.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The crop screen is started for a result; the test builds it from that intent, confirms,
        // and hands its result code and intent back to main through receiveResult.
        val cropIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(PickerMediaActivity::class.java.name, cropIntent.intent.component?.className)
        val crop = Robolectric.buildActivity(PickerMediaActivity::class.java, cropIntent.intent).setup().get()
        idle(500)
        crop.findViewById<View>(R.id.confirm_button).performClick()
        idle(500)
        // Confirming must finish the crop activity, which is what makes its result ready to pass
        // back.
        assertTrue(crop.isFinishing)
        shadowOf(main).receiveResult(cropIntent.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle(500)
        val send = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component?.className)
        assertEquals("album", send.getStringExtra("extra_from"))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(send.getStringExtra("extra_path"), bounds)
        // Only the bounds are decoded: the sent file must be 1080x1080 even though the source is
        // 1600x1200.
        assertEquals(1080 to 1080, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aDeniedCameraPermissionShowsTheEnableCameraButton() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        val (main, camera) = cameraTab()
        val request = shadowOf(main).lastRequestedPermission
        // Without a grant, opening the tab asks for CAMERA alone, not the audio permission as
        // well.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The refusal is delivered by calling the activity's result callback directly with
        // PERMISSION_DENIED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(500)
        val enable = camera.requireView().findViewById<TextView>(R.id.next_button)
        assertEquals(View.VISIBLE, enable.visibility)
        assertEquals(main.getString(R.string.camera_enable), enable.text.toString())

        // A tap while the camera is refused takes no photo, so once the button enables it the first tap shoots.
        val shutter = camera.requireView().findViewById<View>(R.id.record_button)
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(500)
        // Both permissions are granted before the button is tapped, so the retry it starts finds
        // them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        enable.performClick()
        idle(1_000)
        // shoot fails unless this tap leads to a PhotoSendActivity start with a decodable photo.
        shoot(main, camera)
    }

    @Test
    fun withNoFriendsTheSendToMyselfDialogComesFirst() {
        val (main, camera) = cameraTab(withFriend = false)
        camera.requireView().findViewById<View>(R.id.iv_picker).performClick()
        idle(500)
        // Drains every intent started for a result and lists their actions. Each call removes what
        // it reads, so a later call sees only intents started after the earlier one.
        val started = { generateSequence { shadowOf(main).nextStartedActivityForResult }.map { it.intent.action }.toList() }
        // With no friend row, the picker tap must not start the system photo picker.
        assertFalse(MediaStore.ACTION_PICK_IMAGES in started())
        val dialog = ShadowDialog.getLatestDialog() as RequestPermissionDialog
        assertTrue(dialog.isShowing)
        // Tapping the dialog's message text must close it and then start the photo picker.
        dialog.findViewById<View>(R.id.message_text).performClick()
        idle(500)
        assertFalse(dialog.isShowing)
        assertTrue(MediaStore.ACTION_PICK_IMAGES in started())
    }

    @Test
    fun aFriendsAskForAPhotoIsListedUnderTheirNameInTheAskDialog() {
        val server = TestApp.signIn()
        val bob = server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        runBlocking {
            LocketDatabase.getInstance(app).friendsDao().insert(FriendsEntity(0, "fb-ann", "", "Bob", "Ray", 1, 0, "fb-bob", "", bob))
            // Bob's ask, kept as a received history row of file type 0.
            HistoryRepository.getInstance().insert(HistoryEntity(null, "", 0, 0, "", System.currentTimeMillis(), rcvFirebaseUid = "fb-ann", sendFirebaseUid = "fb-bob"))
        }
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 1))
        val camera = main.supportFragmentManager.fragments.filterIsInstance<SquareCaptureFragment>().single()
        // Tapping the top bar shows askShareDialog, whose list is read below.
        camera.requireView().findViewById<View>(R.id.top_bar).performClick()
        val list = camera.askShareDialog.findViewById<RecyclerView>(R.id.share_list)
        // Gives the name in the first row, or null while the list has not yet bound that row.
        val name = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.nameTv)?.text?.toString() }
        idle(3_000) { name() == "Bob Ray" }
        assertEquals("Bob Ray", name())
    }
}
