/*
 * Walks the app's launch path the way a launcher would. start() builds each activity from the
 * intent the previous one started, lets the main looper and background work run for about a
 * second, records the class name and saves a screenshot. It stops after three screens or when
 * nothing new is started. The two tests first set up the replacement server and the stored
 * account, then check which screens the walk passes through.
 */
package locket.live

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import app.core.UserTypePrefs
import account.AccountStore
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command: the app as Android starts it (LocketApplication from the manifest,
 * then the MAIN/LAUNCHER activity and whatever it opens), against the replacement REST server on
 * 127.0.0.1, with a PNG of each screen under target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private fun start(name: String): List<String> {
        val app = ApplicationProvider.getApplicationContext<LocketApplication>()
        // The !! fails the test at once if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val reached = mutableListOf<String>()
        var intent: Intent? = launcher
        // The cap of three stops an activity that keeps opening others from looping forever.
        while (intent != null && reached.size < 3) {
            val activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Fifty rounds of idling with 20 ms sleeps give about a second of wall time for
            // background requests to post back.
            repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            reached += activity.javaClass.simpleName
            val root = activity.window.decorView
            // A window that was never laid out has width 0, and a bitmap cannot be created at that
            // size, so no screenshot is taken.
            if (root.width > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The file name holds the run name, the position in the walk and the activity, for
                // example target/screens/fresh-1-SplashActivity.png.
                val out = File("target/screens/$name-${reached.size}-${activity.javaClass.simpleName}.png")
                out.parentFile.mkdirs()
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen: ${out.path}")
            }
            // nextStartedActivity is null when the activity started nothing, which ends the walk.
            intent = shadowOf(activity).nextStartedActivity
        }
        return reached
    }

    @Test
    fun freshInstall() {
        TestBackend.start()
        assertEquals(listOf("SplashActivity", "LoginActivity"), start("fresh"))
    }

    @Test
    fun signedIn() {
        TestBackend.start().addUser("fb-ann", "+15550001", "Ann", "Lee")
        FirebaseAuth.getInstance().signInWithCustomToken("uid:fb-ann")
        AccountStore.prefs.edit().putBoolean("pref_login_service", true).putString("pref_current_uid", "fb-ann").commit()
        // Marking the first widget guide as seen lets the walk go from splash straight to
        // MainActivity.
        UserTypePrefs.prefs.edit().putBoolean("pref_first_guide_add_widget", false).commit()
        assertEquals(listOf("SplashActivity", "MainActivity"), start("signed-in"))
    }
}
