/*
 * Tests the app's launch routing under Robolectric. SplashActivity is built with a launch intent,
 * and the activity it starts is read back. MainActivity is then built from that intent, so the
 * start tab and the server lookups can be checked. Tests that need an account call signIn first,
 * which sets server. The fresh-install test relies on signIn not having been called.
 */
package locket.live.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import locket.live.LocketApplication
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import locket.live.AppTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocketServer

@RunWith(AppTestRunner::class)
class LauncherTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()

    /**
     * Returns the Intent that the splash screen started, so callers can check its target before
     * building it.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    private lateinit var server: LocketServer

    private fun signIn() {
        server = TestApp.signIn()
    }

    private fun home(intent: Intent): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The start tab is chosen after the friend count is read in the background.
        idle(5_000)
        return main
    }

    /**
     * Index of the selected tab. The tests below expect 0 for the friends tab and 1 for the
     * history tab.
     */
    private fun MainActivity.tab() = findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition

    @Test
    fun freshInstallOpensTheLoginScreen() {
        assertEquals(LoginActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun signedInAccountOpensTheFiveTabHomeOnTheFriendsTab() {
        signIn()
        // OPEN_ACTION 99 matches no known action.
        val next = launch(Intent(Intent.ACTION_MAIN).putExtra("OPEN_ACTION", 99))
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = home(next)
        // The home pager must hold five pages.
        assertEquals(5, main.findViewById<ViewPager2>(R.id.view_pager).adapter?.itemCount)
        // Unknown actions fall to the default: no friends, so the friends tab.
        assertEquals(0, main.tab())
    }

    @Test
    fun openActionSixOpensTheHistoryTab() {
        signIn()
        assertEquals(1, home(launch(Intent().putExtra("OPEN_ACTION", 6))).tab())
    }

    @Test
    fun shareCodeLinkLooksUpItsUserOnTheServer() {
        signIn()
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        val code = server.user("fb-bob").inviteCode
        // The link carries the code in lowercase. The search request must still carry it exactly
        // as the server issued it.
        home(launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/share?sharecode=" + code.lowercase()))))
        assertEquals(code, server.lastRequest("user/search")?.get("invite_code"))
    }

    @Test
    fun anInviteCodeOnTheClipboardIsSearchedWhenTheUserHasNoFriends() {
        signIn()
        server.addUser("fb-bob", "+15550002", "Bob", "Ray")
        val code = server.user("fb-bob").inviteCode
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("code", code))
        // Ann was signed in with no friends. Home must read friend/list and then search with the
        // code from the clipboard.
        home(launch())
        assertEquals("fb-ann", server.lastRequest("friend/list")?.get("firebase_id"))
        assertEquals(code, server.lastRequest("user/search")?.get("invite_code"))
    }
}
