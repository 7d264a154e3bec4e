package locket.live

import account.AccountStore
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import app.core.UserTypePrefs
import com.google.firebase.auth.FirebaseAuth
import locket.live.ui.MainActivity
import locket.live.ui.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.LocketServer
import java.util.concurrent.TimeUnit

/** What the tests share: a signed-in account on the replacement server, the home pager, waiting for background work. */
object TestApp {
    val app: LocketApplication get() = ApplicationProvider.getApplicationContext()

    /** Starts the server with Ann signed in as the login screen leaves her, past the first widget guide. */
    fun signIn(vararg friends: String): LocketServer {
        val server = TestBackend.start()
        server.addUser("fb-ann", "+15550001", "Ann", "Lee")
        for ((i, name) in friends.withIndex()) befriend(server, "fb-" + name.lowercase(), "+1555001$i", name)
        FirebaseAuth.getInstance().signInWithCustomToken("uid:fb-ann")
        AccountStore.prefs.edit().putBoolean("pref_login_service", true).putString("pref_current_uid", "fb-ann").commit()
        UserTypePrefs.prefs.edit().putBoolean("pref_first_guide_add_widget", false).commit()
        return server
    }

    /** A user who asked Ann to be friends and whom Ann accepted. */
    fun befriend(server: LocketServer, fid: String, phone: String, first: String) {
        server.addUser(fid, phone, first, "Ray")
        server.call("friend/invite", "firebase_id", fid, "f_firebase_id", "fb-ann")
        server.call("friend/confirm", "firebase_id", "fb-ann", "f_firebase_id", fid, "type", "1")
    }

    /**
     * Runs the main looper for [millis], or until [done], while background requests finish; its clock
     * moves on too unless [clock] is false.
     */
    fun idle(millis: Long = 2_000, clock: Boolean = true, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline && !done()) {
            if (clock) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The home pager as the launcher opens it for [intent]. */
    fun home(intent: Intent = Intent(Intent.ACTION_MAIN), millis: Long = 3_000): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(millis)
        return main
    }

    /** The home pager turned to its Me tab (the fifth). */
    fun meTab(): MainActivity {
        val main = home()
        main.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(4, false)
        idle(1_000)
        return main
    }

    /**
     * A device names the app's process after its package; the parsed test manifest leaves it null, so
     * WorkManager's in-process scheduler took this for a secondary process and ran no work.
     */
    fun runWorkers() {
        app.applicationInfo.processName = app.packageName
        for (s in WorkManagerImpl.getInstance(app).schedulers.filterIsInstance<GreedyScheduler>()) {
            GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(s, null)
        }
    }
}
