/*
 * Calls LocketApi against the replacement server, which is started fresh before each test. One
 * test checks that a successful invite-code search is parsed into InviteCodeData. The other checks
 * how a refused request and an unreachable server come back as result codes.
 */
package api

import com.renrafen.lib.net.Params
import kotlinx.coroutines.runBlocking
import locket.live.TestBackend
import locket.live.data.api.bean.InviteCodeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import locket.live.AppTestRunner
import server.LocketServer

@RunWith(AppTestRunner::class)
class LocketApiTest {
    private lateinit var server: LocketServer

    @Before
    fun startServer() {
        // TestBackend.start stops any earlier server and points the API base setting at the new
        // one.
        server = TestBackend.start()
    }

    @Test
    fun inviteCodeSearchReachesTheServerAndItsReplyIsParsed() = runBlocking {
        server.addUser("fb-ann", "+15550001", "Ann", "Lee")
        val found = LocketApi.searchInviteCode(server.user("fb-ann").inviteCode)
        assertEquals(InviteCodeData("fb-ann", "Ann", server.user("fb-ann").inviteCode, "Lee", ""), found)
        // The global language param that the application set goes with every request.
        assertEquals("en", server.lastRequest("user/search")["language"])
    }

    @Test
    fun serverErrorsKeepTheirCodeAndLocalFailuresGiveMinusOne() {
        // No user has the invite code NOBODY, so the server refuses it; the result keeps the
        // server's code, marks failure and leaves data null.
        val refused = LocketApi.request<InviteCodeData>(LocketApi.USER_SEARCH_URL, Params.create("invite_code", "NOBODY"), InviteCodeData::class.java)
        assertEquals(LocketServer.NOT_FOUND, refused.code)
        assertFalse(refused.success)
        assertNull(refused.data)
        // Once the server is stopped the request cannot connect, and that local failure comes back
        // as code -1 instead of an exception.
        server.stop()
        assertEquals(-1, LocketApi.request<InviteCodeData>(LocketApi.USER_SEARCH_URL, Params.create("invite_code", "X"), InviteCodeData::class.java).code)
    }
}
