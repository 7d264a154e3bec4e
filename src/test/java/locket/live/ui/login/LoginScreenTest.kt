/*
 * Base for the login tests: each test gets a freshly started TestBackend server, opens
 * LoginActivity from the intent the splash screen starts, and then uses these helpers to read the
 * method list, pick a method and find the page on top.
 */
package locket.live.ui.login

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.TestBackend
import locket.live.ui.SplashActivity
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LocketServer

/** What the login tests share: the server and the login screen as a fresh install opens it from the launcher. */
abstract class LoginScreenTest {
    protected lateinit var server: LocketServer
    protected lateinit var login: LoginActivity

    @Before
    fun setUp() {
        server = TestBackend.start()
    }

    /**
     * Each call replaces login, so every later helper acts on the newest screen.
     */
    protected fun launch(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        return login
    }

    protected fun methods(): List<Int> = (login.findViewById<RecyclerView>(R.id.platform_list).adapter as LoginPlatformAdapter).data

    protected fun choose(method: Int) {
        val list = login.findViewById<RecyclerView>(R.id.platform_list)
        // Without measure and layout the list binds no view holders and the lookup returns null; a
        // method missing from the list gives index -1 and fails the same way.
        list.measure(0, 0); list.layout(0, 0, 2000, 200)
        list.findViewHolderForAdapterPosition(methods().indexOf(method))!!.itemView.performClick()
        locket.live.TestApp.idle(500)
    }

    /**
     * Throws if no fragment is visible or the top one is not of type T.
     */
    protected inline fun <reified T> top(): T = login.supportFragmentManager.fragments.last { it.isVisible } as T
}
