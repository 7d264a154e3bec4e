/*
 * Drives the Me tab's avatar flow under Robolectric twice, once from the camera and once from a
 * gallery picture, and checks that the cropped result becomes the user's image URL both on the
 * test server and in AccountStore. Each test signs in through signIn, opens the source chooser
 * with tapAvatar, and serves the chosen source's picture bytes through the shadow content
 * resolver. It then hands off to confirmCropAndCheckAvatar, which presses the crop screen's
 * confirm button and compares the two URLs. The bytes are registered before the step that makes
 * the app read them: before the camera result in one test and before the list tap in the other.
 */
package locket.live.ui.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.ContentUris
import androidx.recyclerview.widget.RecyclerView
import locket.live.picker.ui.PickMediaFragment
import org.robolectric.Robolectric
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import account.AccountStore
import locket.live.AppTestRunner
import locket.live.R
import locket.live.ui.MainActivity
import server.LocketServer
import locket.live.TestApp
import locket.live.picker.crop.CropPickMediaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class AvatarTest {
    /**
     * Walks the fragment tree depth first, listing each fragment ahead of its child manager's
     * fragments, so a screen hosted inside another fragment, such as the crop screen, is still
     * found by filterIsInstance.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Ann, signed in by phone with her name stored. */
    private fun signIn(): LocketServer {
        val server = TestApp.signIn()
        AccountStore.setLoginMethod(0)
        // commit writes synchronously, so the stored first and last name are on disk before the Me
        // tab is opened and reads them.
        AccountStore.prefs.edit().putString("pref_first_name", "Ann").putString("pref_last_name", "Lee").commit()
        return server
    }

    /** Taps the avatar on the Me tab of the home pager, which offers the camera and the gallery. */
    private fun tapAvatar(): Pair<MainActivity, MeFragment> {
        val main = TestApp.meTab()
        // first throws if no MeFragment is attached to the activity, so a wrong starting page
        // fails here rather than at the click.
        val me = main.supportFragmentManager.fragments.first { it is MeFragment } as MeFragment
        me.requireView().findViewById<View>(R.id.user_avatar).performClick()
        return main to me
    }

    /** Confirms the crop screen: the cropped picture, uploaded to the avatar storage, becomes Ann's avatar on the server and in the account. */
    private fun confirmCropAndCheckAvatar(main: MainActivity, server: LocketServer) {
        // single fails both when the crop screen never opened and when two crop fragments are
        // attached at once.
        val crop = main.supportFragmentManager.all().filterIsInstance<CropPickMediaFragment>().single()
        crop.requireView().findViewById<View>(R.id.confirm_button).performClick()
        TestApp.idle(3_000)
        val url = server.user("fb-ann").imageUrl
        // The check needs only "avatar_" somewhere in the server's URL; the failure message also
        // carries the last user/token request, so a failed run shows what the server received.
        assertTrue("$url ${server.lastRequest("user/token")}", url.contains("avatar_"))
        // The local account must hold exactly the server's URL, so a stale or missing local copy
        // fails even when the server was updated.
        assertEquals(url, AccountStore.getCurrentUser()?.imageUrl)
    }

    @Test
    fun aCameraPhotoIsCroppedUploadedAndBecomesTheAvatar() {
        val server = signIn()
        // The permission is granted before the tap, so choosing the camera option can go straight
        // to the capture intent that the test reads next.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.CAMERA)
        val (main, me) = tapAvatar()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.camera_option).performClick()
        TestApp.idle(500)
        // The system camera writes its photo into the file the app handed it.
        val take = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.action)
        // The photo is written under filesDir with the last path segment of the fragment's
        // cameraUri, so the file and the URI the app gave the camera share a name.
        val photo = File(TestApp.app.filesDir, me.cameraUri!!.lastPathSegment!!)
        // A 1200x900 landscape frame gives the crop step a non-square picture to cut down.
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        // Robolectric reads a FileProvider file through a FileDescriptor the JVM keeps closed: the resolver hands out the file.
        shadowOf(TestApp.app.contentResolver).registerInputStreamSupplier(me.cameraUri!!) { photo.inputStream() }
        // An empty result Intent is enough: with an output URI, ACTION_IMAGE_CAPTURE leaves the
        // photo at that URI rather than in the returned data.
        shadowOf(main).receiveResult(take.intent, Activity.RESULT_OK, Intent())
        TestApp.idle(1_000)
        confirmCropAndCheckAvatar(main, server)
        // Only this test also checks the type field of the last user/token request, which must be
        // "2".
        assertEquals("2", server.lastRequest("user/token")?.get("type"))
    }

    /** The device's media store holding one picture (its row; the resolver hands out its bytes). */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // A null projection fails at the !! here, so callers must name their columns.
                addRow(projection!!.map {
                    when (it) {
                        // Id 7 matches the row URI the test registers bytes for, so a content URI
                        // the app builds from this id resolves to the picture file.
                        MediaStore.MediaColumns._ID -> 7L
                        MediaStore.MediaColumns.DISPLAY_NAME -> picture.name
                        MediaStore.MediaColumns.SIZE -> picture.length()
                        MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                        MediaStore.MediaColumns.DATA -> picture.path
                        // The bucket id is the parent folder's path string, so the one picture
                        // forms a single album.
                        MediaStore.MediaColumns.BUCKET_ID -> picture.parent
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> 1L
                    }
                }.toTypedArray())
            }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        /**
         * Static and lateinit: the test must set it before the provider is queried, and reading it
         * earlier throws UninitializedPropertyAccessException.
         */
        companion object { lateinit var picture: File }
    }

    @Test
    fun aGalleryPictureIsCroppedUploadedAndBecomesTheAvatar() {
        val server = signIn()
        Gallery.picture = File(TestApp.app.cacheDir, "IMG_1.jpg")
        // A 900x1200 portrait picture, the opposite orientation to the camera test's frame.
        Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }
            .compress(Bitmap.CompressFormat.JPEG, 90, Gallery.picture.outputStream())
        // Registering under MediaStore.AUTHORITY routes the app's media store queries to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)
        // Reading the row URI built from id 7 returns a fresh stream over the picture file on each
        // call.
        shadowOf(TestApp.app.contentResolver).registerInputStreamSupplier(row) { Gallery.picture.inputStream() }
        val (main, me) = tapAvatar()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gallery_option).performClick()
        TestApp.idle(1_000)
        val pick = main.supportFragmentManager.all().filterIsInstance<PickMediaFragment>().single()
        // Clicks the first item in the picker's list. findViewHolderForAdapterPosition returns
        // null until the list has bound that row, which the idle before it gives time for.
        pick.requireView().findViewById<RecyclerView>(R.id.media_list_load_more).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestApp.idle(1_000)
        confirmCropAndCheckAvatar(main, server)
    }
}
