/*
 * Runs LocketApplication's start-up under AppTestRunner, so each test gets a fresh process. The
 * tests cover the defaults a new install ends up with, how a stored night-mode choice is applied,
 * the requests a signed-in start makes to the replacement server and what it stores, and how the
 * connectivity LiveData treats a network that comes back before its loss has been delivered.
 */
package locket.live

import account.AccountStore
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.widget.util.WidgetPrefs
import com.google.firebase.auth.FirebaseAuth
import contacts.InvitePhotoStore
import locket.live.ui.me.NightModePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import locket.live.AppTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import android.net.NetworkCapabilities
import app.sync.SyncManager

@RunWith(AppTestRunner::class)
class LocketApplicationTest {
    private val app: LocketApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun freshInstallStartsSignedOutWithItsDefaults() {
        assertFalse(AccountStore.isLoggedIn())
        // Start-up writes the send_photo_jump widget preference, so the key being present shows
        // the defaults were set up.
        assertTrue(WidgetPrefs.prefs.contains("send_photo_jump"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // A stored choice is applied on the next start.
        NightModePrefs.prefs.edit().putInt("night_mode", 2).commit()
        // A second onCreate runs start-up again; it reads night_mode 2 and must set
        // MODE_NIGHT_YES.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun signedInStartFetchesTheAccountsFlagsInviteCodeAndServerId() {
        // The server must be running before onCreate so that the start-up requests reach it.
        val server = TestBackend.start()
        val id = server.addUser("fb-ann", "+15550001", "Ann", "Lee")
        server.user("fb-ann").featureFlags = 5
        // Signs Firebase in with the token form these tests use for fb-ann; together with the two
        // AccountStore values this is the state a signed-in install starts from.
        FirebaseAuth.getInstance().signInWithCustomToken("uid:fb-ann")
        AccountStore.prefs.edit().putBoolean("pref_login_service", true).putString("pref_current_uid", "fb-ann").commit()
        app.onCreate()
        // Start-up requests finish in the background, so the loop pumps the main looper until a
        // server id arrives or ten seconds pass; 0 means none has been fetched yet.
        val deadline = System.currentTimeMillis() + 10_000
        while (AccountStore.getCurrentServerId() == 0L && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(id, AccountStore.getCurrentServerId())
        assertEquals(server.user("fb-ann").inviteCode, AccountStore.getInviteCode())
        // The flags are stored per user under uid plus _function_flags; the default of -1 tells a
        // missing entry apart from a stored 0.
        assertEquals(5, InvitePhotoStore.prefs.getInt("fb-ann_function_flags", -1))
        assertEquals("fb-ann", server.lastRequest("user/login")["firebase_id"])
    }

    @Test
    fun aNetworkRegainedBeforeItsLossIsAppliedCountsAsConnected() {
        val live = SyncManager.networkTypeLiveData
        val network = ShadowNetwork.newInstance(1)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        live.connectivityManagerCallback.onCapabilitiesChanged(network, wifi)
        // Running the looper here applies the first wifi update before the loss arrives.
        ShadowLooper.idleMainLooper()
        // The loss and the regain are delivered with no looper run between them, so both updates
        // are applied together; the final value must be 0, the connected value, not the lost one.
        live.connectivityManagerCallback.onLost(network)
        live.connectivityManagerCallback.onCapabilitiesChanged(network, wifi)
        ShadowLooper.idleMainLooper()
        assertEquals(0, live.value)
    }
}
