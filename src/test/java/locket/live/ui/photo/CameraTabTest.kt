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
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.data.db.LocketDatabase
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
import java.io.File

@RunWith(AppTestRunner::class)
class CameraTabTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()

    /** Ann, signed in with one friend (or none), opens the home pager on the camera tab. */
    private fun cameraTab(withFriend: Boolean = true): Pair<MainActivity, SquareCaptureFragment> {
        val server = TestApp.signIn()
        val bob = server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        if (withFriend) runBlocking { LocketDatabase.getInstance(app).friendsDao().insert(FriendsEntity(0, "fb-ann", "", "Bob", "Ray", 1, 0, "fb-bob", "", bob)) }
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 1))
        return main to main.supportFragmentManager.fragments.filterIsInstance<SquareCaptureFragment>().single()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoFromTheFrontCameraIsSavedSquareAndMirroredAndOpensTheSendScreen() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, camera) = cameraTab()
        val shutter = camera.requireView().findViewById<View>(R.id.record_button)
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(2_000)
        val send = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component?.className)
        assertEquals("camera", send.getStringExtra("extra_from"))
        val path = send.getStringExtra("extra_path")!!
        assertEquals(File(MediaFiles.newImagePath()).parent, File(path).parent)
        val photo = File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(photo.width, photo.height)
        // The frame is red on the left, blue on the right: the front lens shows it mirrored.
        val left = photo.getPixel(photo.width / 10, photo.height / 2)
        assertTrue(Integer.toHexString(left), Color.blue(left) > 200 && Color.red(left) < 60)
    }

    private fun lens(facing: Int) = ProcessCameraProvider.getInstance(app).get().availableCameraInfos.single { it.lensFacing == facing }

    @Test
    fun theTwoXButtonZoomsTheCameraAndFlippingGoesBackToOneX() {
        ProcessCameraProvider.configureInstance(CameraStandIn.config())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = cameraTab().second.requireView()
        page.findViewById<View>(R.id.iv_focus).performClick()
        idle(500)
        assertEquals("2X", page.findViewById<TextView>(R.id.focus_num).text.toString())
        assertEquals(2f, lens(CameraSelector.LENS_FACING_FRONT).zoomState.value!!.zoomRatio)
        page.findViewById<View>(R.id.iv_face).performClick()
        idle(1_000)
        assertEquals("1X", page.findViewById<TextView>(R.id.focus_num).text.toString())
        assertEquals(1f, lens(CameraSelector.LENS_FACING_BACK).zoomState.value!!.zoomRatio)
    }

    @Test
    fun aGalleryPhotoIsCroppedSquareAndOpensTheSendScreen() {
        val (main, camera) = cameraTab()
        val picked = File(app.cacheDir, "gallery.jpg")
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, picked.outputStream())
        camera.requireView().findViewById<View>(R.id.iv_picker).performClick()
        idle(500)
        // The system photo picker answers with the chosen image.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(PickerMediaActivity::class.java.name, cropIntent.intent.component?.className)
        val crop = Robolectric.buildActivity(PickerMediaActivity::class.java, cropIntent.intent).setup().get()
        idle(500)
        crop.findViewById<View>(R.id.confirm_button).performClick()
        idle(500)
        assertTrue(crop.isFinishing)
        shadowOf(main).receiveResult(cropIntent.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle(500)
        val send = shadowOf(main).nextStartedActivity
        assertEquals(PhotoSendActivity::class.java.name, send.component?.className)
        assertEquals("album", send.getStringExtra("extra_from"))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(send.getStringExtra("extra_path"), bounds)
        assertEquals(1080 to 1080, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aDeniedCameraPermissionShowsTheEnableCameraButton() {
        val (main, camera) = cameraTab()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(500)
        val enable = camera.requireView().findViewById<TextView>(R.id.next_button)
        assertEquals(View.VISIBLE, enable.visibility)
        assertEquals(main.getString(R.string.camera_enable), enable.text.toString())
    }

    @Test
    fun withNoFriendsTheSendToMyselfDialogComesFirst() {
        val (main, camera) = cameraTab(withFriend = false)
        camera.requireView().findViewById<View>(R.id.iv_picker).performClick()
        idle(500)
        val started = { generateSequence { shadowOf(main).nextStartedActivityForResult }.map { it.intent.action }.toList() }
        assertFalse(MediaStore.ACTION_PICK_IMAGES in started())
        val dialog = ShadowDialog.getLatestDialog() as RequestPermissionDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.message_text).performClick()
        idle(500)
        assertFalse(dialog.isShowing)
        assertTrue(MediaStore.ACTION_PICK_IMAGES in started())
    }
}
