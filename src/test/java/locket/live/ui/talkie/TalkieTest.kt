/*
 * Exercises the walkie-talkie feature end to end under Robolectric: opening it from the camera
 * tab, picking a friend, recording through a generated microphone source, uploading to a
 * file-backed test backend, push delivery to the chosen friend, and playback of incoming clips.
 * cameraTab signs Ann in with friends Bob and Cat on a test server and stores them locally. talkie
 * sets the feature flag pref and launches the activity from the camera tab's button. Recording
 * tests feed a tone with toneAtTheMicrophone, press the talk button with holdToTalk, then read the
 * voice bucket folder. Playback tests call mediaPlays before clipArrives or a push, because only
 * players created after that call are collected.
 */
package locket.live.ui.talkie

import android.Manifest
import android.content.Intent
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import contacts.InvitePhotoStore
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.TestBackend
import locket.live.core.MyFirebaseMessagingService
import locket.live.data.db.LocketDatabase
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.MainActivity
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.walkietalkie.SurveyActivity
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import locket.live.ui.survey.SurveyFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocketServer
import talkie.audio.TalkiePlaybackManager
import java.io.File
import java.nio.ByteBuffer
import java.util.Properties
import java.util.concurrent.TimeUnit
import kotlin.math.sin

@RunWith(AppTestRunner::class)
class TalkieTest {
    /**
     * Set by cameraTab; tests read users' ids, feature flags and pushes from it.
     */
    private lateinit var server: LocketServer

    /** Ann with friends Bob and Cat in her friend list, on the camera tab of the home pager. */
    private fun cameraTab(): Pair<MainActivity, SquareCaptureFragment> {
        // signIn returns the server with Ann and the named friends as users. The local database
        // still needs friend rows, inserted next, for the send-to list.
        server = TestApp.signIn("Bob", "Cat")
        for (name in listOf("Bob", "Cat")) {
            val fid = "fb-" + name.lowercase()
            // Each row links Ann's id fb-ann to the friend's id, fb- plus the lowercased name, and
            // to the friend's numeric id on the server, which the send-to list reports as
            // serverId.
            val friend = FriendsEntity(1, "fb-ann", "", name, "Ray", 1, 0, fid, "", server.user(fid).id)
            runBlocking { LocketDatabase.getInstance(TestApp.app).friendsDao().insert(friend) }
        }
        // single() fails unless exactly one SquareCaptureFragment is attached.
        val main = TestApp.home(Intent().putExtra("OPEN_ACTION", 1))
        return main to main.supportFragmentManager.fragments.filterIsInstance<SquareCaptureFragment>().single()
    }

    /** The walkie-talkie button of the camera tab, for an account that has seen the intro. */
    private fun talkie(): WalkieTalkieActivity {
        val (main, camera) = cameraTab()
        // Flag 1 is the value the intro's register step leaves on the server in the first test.
        // Set beforehand, it makes the button skip the intro and start WalkieTalkieActivity
        // directly.
        InvitePhotoStore.prefs.edit().putInt("fb-ann_function_flags", 1).commit()
        camera.requireView().findViewById<View>(R.id.iv_walkie_talkie).performClick()
        // Robolectric records the start intent but does not launch it, so the activity is built
        // from that intent.
        val talkie = Robolectric.buildActivity(WalkieTalkieActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestApp.idle(1_500)
        return talkie
    }

    /** The microphone hears a 440 Hz tone. */
    private fun toneAtTheMicrophone() {
        var t = 0
        // Each read fills the buffer with 16-bit samples of a 440 Hz sine at 44100 samples per
        // second and amplitude 8000. t counts samples across reads, so the wave stays continuous
        // from one read to the next.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, size: Int, blocking: Boolean): Int {
                // Sleeping size/88 ms paces reads near real time. 44100 two-byte samples make
                // 88200 bytes a second, about 88 bytes a millisecond, so a 4410-byte read takes 50
                // ms.
                Thread.sleep(size / 88L)
                for (i in 0 until size / 2) buffer.putShort(i * 2, (8000 * sin(2 * Math.PI * 440 * t++ / 44100)).toInt().toShort())
                // Returns the bytes written, rounded down to whole samples: an odd size of 4411
                // gives 4410.
                return size / 2 * 2
            }
        })
    }

    /** Holds the talk button for [millis] and releases it on the button, or [slideOff] it first. */
    private fun holdToTalk(talkie: WalkieTalkieActivity, millis: Long, slideOff: Boolean = false) {
        val button = talkie.walkieView.findViewById<View>(R.id.ivReSend)
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        val x = at[0] + button.measuredWidth / 2f
        // Touches land at the button's centre in screen coordinates; y is a var so that sliding
        // off can move it.
        var y = at[1] + button.measuredHeight / 2f
        val down = SystemClock.uptimeMillis()
        talkie.walkieView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        TestApp.idle(millis)
        // Sliding moves the finger three button heights up, outside the button, before the move
        // and the release.
        if (slideOff) y -= 3 * button.measuredHeight
        // A move is sent even without sliding, so the release always follows a move to the final
        // position. Every event shares the gesture's down time.
        talkie.walkieView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        talkie.walkieView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Where the test backend stores Ann's uploaded clips; each clip sits beside a
     * .metadata.properties file.
     */
    private fun voiceBucket() = File(TestBackend.storage, "app-example-voice/fb-ann")

    @Test
    fun theCameraTabOpensTheWalkieTalkieThroughItsIntroAndAFriendIsPicked() {
        val (main, camera) = cameraTab()
        // Without the feature flag pref the button shows the intro dialog first. Registering sets
        // Ann's server feature flag to 1 and starts the activity.
        camera.requireView().findViewById<View>(R.id.iv_walkie_talkie).performClick()
        TestApp.idle(500)
        assertTrue(camera.walkieTalkieDialog.isShown)
        camera.walkieTalkieDialog.findViewById<View>(R.id.register_btn).performClick()
        TestApp.idle(1_500)
        assertEquals(1, server.user("fb-ann").featureFlags)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WalkieTalkieActivity::class.java.name, started.component?.className)
        val talkie = Robolectric.buildActivity(WalkieTalkieActivity::class.java, started).setup().get()
        TestApp.idle(1_500)
        // The send-to list starts with an entry whose serverId is -1, then Bob and Cat, so
        // position 2 is Cat.
        assertEquals(listOf(-1L, server.user("fb-bob").id, server.user("fb-cat").id), talkie.adapter.currentList.map { it.serverId })
        talkie.binding.rvSendTo.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestApp.idle(1_500)
        assertEquals("Cat", talkie.selectedFriend.firstName)
    }

    @Test
    fun holdingToTalkSendsTheClipToTheChosenFriendWhoseDevicePlaysIt() {
        val talkie = talkie()
        // Permission and tone are set before the press; otherwise the press requests permission
        // instead of recording.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toneAtTheMicrophone()
        talkie.binding.rvSendTo.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        TestApp.idle(1_000)
        // A 1.8 s hold is long enough to send, while a 1 s hold is rejected as too short in
        // another test.
        holdToTalk(talkie, 1_800)
        TestApp.idle(3_000)
        // Exactly one .m4a must have been uploaded, over 1000 bytes, with metadata naming Cat's
        // server id as the only recipient and file_type 4.
        val clip = voiceBucket().listFiles { f -> f.name.endsWith(".m4a") }!!.single()
        assertTrue(clip.length() > 1_000)
        val metadata = Properties().apply { File(clip.path + ".metadata.properties").inputStream().use { load(it) } }
        assertEquals("[${server.user("fb-cat").id}]", metadata.getProperty("to"))
        assertEquals("4", metadata.getProperty("file_type"))
        // The server hands the clip to Cat only; her messaging service downloads and plays it.
        assertTrue(server.pushesTo("fb-bob").none { it["type"] == "talkie" })
        val message = server.pushesTo("fb-cat").single { it["type"] == "talkie" }
        assertEquals(listOf("fb-ann", "Ann", "fb-ann/${clip.name}"), listOf(message["fromId"], message["firstName"], message["path"]))
        // From here on new players are collected. The receiving side is then simulated in the same
        // app: feature flag on, media volume at max, and the push data handed to a freshly created
        // messaging service.
        val players = mediaPlays()
        InvitePhotoStore.prefs.edit().putInt("fb-ann_function_flags", 1).commit()
        val audio = TestApp.app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(message).build())
        val received = File(TestApp.app.filesDir, "received/${clip.name}")
        TestApp.idle(5_000) { players.any { it.sourceResId != R.raw.tip3 && it.state == ShadowMediaPlayer.State.STARTED } }
        // The downloaded copy in received/ must match the uploaded bytes, and the single player
        // not using the tip sound plays that file.
        assertArrayEquals(clip.readBytes(), received.readBytes())
        assertEquals(DataSource.toDataSource(received.path), players.single { it.sourceResId != R.raw.tip3 }.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single { it.sourceResId != R.raw.tip3 }.state)
    }

    @Test
    fun aFailedSendOffersRetryAndTheRetrySends() {
        val talkie = talkie()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toneAtTheMicrophone()
        voiceBucket().parentFile!!.mkdirs()
        // A plain file where the bucket folder should be makes the upload fail. Deleting it before
        // the retry lets the retry succeed and hides the retry button.
        voiceBucket().writeText("a file where the folder goes makes the upload fail")
        holdToTalk(talkie, 1_800)
        TestApp.idle(3_000)
        val retry = talkie.walkieView.findViewById<View>(R.id.iv_retry)
        assertTrue(retry.isShown)
        voiceBucket().delete()
        retry.performClick()
        TestApp.idle(3_000)
        assertEquals(1, voiceBucket().listFiles { f -> f.name.endsWith(".m4a") }!!.size)
        assertFalse(retry.isShown)
    }

    @Test
    fun aOneSecondPressIsTooShortAndSendsNothing() {
        val talkie = talkie()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toneAtTheMicrophone()
        // A 1 s hold is too short: the app shows a toast and never creates the bucket folder, so
        // nothing was uploaded.
        holdToTalk(talkie, 1_000)
        TestApp.idle(2_000)
        assertEquals(talkie.getString(R.string.walkie_talkie_record_too_short), ShadowToast.getTextOfLatestToast())
        assertFalse(voiceBucket().exists())
    }

    @Test
    fun slidingOffTheButtonCancelsTheClip() {
        val talkie = talkie()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toneAtTheMicrophone()
        // After sliding off, recording has stopped and nothing is uploaded.
        holdToTalk(talkie, 1_800, slideOff = true)
        TestApp.idle(2_000)
        assertFalse(talkie.audioEngine.isRecording())
        assertFalse(voiceBucket().exists())
    }

    @Test
    fun aDeniedMicrophoneRecordsNothingAndPointsToTheSettings() {
        val talkie = talkie()
        // RECORD_AUDIO is not granted here, so pressing requests the permission; the denial is
        // then delivered by hand through onRequestPermissionsResult.
        holdToTalk(talkie, 1_500)
        val request = shadowOf(talkie).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        talkie.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestApp.idle(1_000)
        assertEquals(talkie.getString(R.string.rationale_ask_again), ShadowToast.getTextOfLatestToast())
        // After the denial the app shows rationale_ask_again and opens this app's details
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(talkie).nextStartedActivity.action)
        assertFalse(talkie.audioEngine.isRecording())
        assertFalse(voiceBucket().exists())
    }

    @Test
    fun theHelpLinkOpensTheSurveyPage() {
        val talkie = talkie()
        talkie.binding.tvSurvey.performClick()
        val intent = shadowOf(talkie).nextStartedActivity
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()
        TestApp.idle(500)
        val page = survey.supportFragmentManager.fragments.filterIsInstance<SurveyFragment>().single()
        val web = page.requireView().findViewById<WebView>(R.id.web_view)
        // The page loads exactly the URL passed in the intent's survey_path extra, which points to
        // a web form.
        assertEquals(intent.getStringExtra("survey_path"), shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://docs.google.com/forms/"))
    }

    /** The device decodes any clip as one second of sound; returns each player the app makes. */
    private fun mediaPlays(): List<ShadowMediaPlayer> {
        // Every data source reports a 1000 ms duration and no preparation delay, and each new
        // player's shadow is appended to the list. Players made before this call are not
        // collected.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        return players
    }

    /** A clip from Bob arrives as the push path hands it on, with media volume at [percent] of max. */
    private fun clipArrives(featureOn: Boolean, percent: Int) {
        TestApp.signIn("Bob")
        InvitePhotoStore.prefs.edit().putInt("fb-ann_function_flags", if (featureOn) 1 else 0).commit()
        val audio = TestApp.app.getSystemService(AudioManager::class.java)
        // Volume is max*percent/100 in integer steps; with a max of 15, for example, 20% gives 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent / 100, 0)
        // A 1000-byte clip of zeros is enough, since the media info provider reports the same info
        // for any source.
        val clip = File(TestApp.app.filesDir, "received/clip.m4a").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1_000)) }
        TalkiePlaybackManager.handleIncoming(clip.path, FriendAvatarInfo("Bob", "Ray"))
    }

    /** The text of the walkie-talkie notification. */
    private fun notificationText(): String {
        // Reads notification id 5 and checks that it is on the locket-high channel; the text comes
        // from inflating its RemoteViews content view.
        val notification = shadowOf(TestApp.app.getSystemService(NotificationManager::class.java)).getNotification(5)
        assertEquals("locket-high", notification.channelId)
        return notification.contentView.apply(TestApp.app, null).findViewById<TextView>(R.id.notification_content_message).text.toString()
    }

    @Test
    fun aClipArrivingAtFullVolumePlaysTheTipThenTheClip() {
        val players = mediaPlays()
        clipArrives(featureOn = true, percent = 50)
        // Exactly one player uses R.raw.tip3 and exactly one does not; single() fails otherwise.
        val (clip, tip) = players.partition { it.sourceResId != R.raw.tip3 }.let { it.first.single() to it.second.single() }
        TestApp.idle(300)
        // At 300 ms the tip is playing and the clip is only prepared. By 1500 ms the tip's
        // reported 1000 ms is over and the clip has started.
        assertEquals(ShadowMediaPlayer.State.STARTED, tip.state)
        assertEquals(ShadowMediaPlayer.State.PREPARED, clip.state)
        TestApp.idle(1_200)
        assertEquals(ShadowMediaPlayer.State.STARTED, clip.state)
    }

    @Test
    fun belowThirtyPercentVolumeOnlyNotifiesAndPlaysThreeSecondsLater() {
        val players = mediaPlays()
        clipArrives(featureOn = true, percent = 20)
        // At 20% nothing plays at first and the notification carries the hold-to-transmit text;
        // after 3 more seconds the tip starts.
        TestApp.idle(1_000)
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
        assertEquals(TestApp.app.getString(R.string.notification_hold_to_talkie_transmit), notificationText())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The real pause after advancing the main looper gives work running off that looper time
        // to finish before the check.
        Thread.sleep(500)
        assertTrue(players.any { it.sourceResId == R.raw.tip3 && it.state == ShadowMediaPlayer.State.STARTED })
    }

    @Test
    fun withTheFeatureOffAClipOnlyNotifies() {
        val players = mediaPlays()
        clipArrives(featureOn = false, percent = 100)
        // With the flag at 0 nothing plays, even at full volume after 4 s, and the notification
        // asks the user to enable the feature.
        TestApp.idle(4_000)
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
        assertEquals(TestApp.app.getString(R.string.notification_enable_hold_to_talkie), notificationText())
    }
}
