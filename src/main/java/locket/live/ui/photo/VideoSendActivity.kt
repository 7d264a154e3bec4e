/*
 * Plays a recorded video, shows a horizontal recipient row fed by the friends repository, and
 * opens a send sheet built on VideoSendBottom. The uploading flag is shared with that sheet. While
 * it is set, the activity swallows touches and back only shows a wait toast. A successful cover
 * upload reaches onCoverUploaded through CoverListener. That method uploads the video on the IO
 * dispatcher, clears the flag, then toasts and closes the screen on the main thread. Open the
 * screen through start so the extras read in onCreate are present.
 */
package locket.live.ui.photo

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import account.AccountStore
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import app.send.SendPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ToastUtils
import app.listeners.ClickDispatcher
import app.core.runOnMainThread
import app.core.setClickListener
import audio.listener.StateListener
import cn.jzvd.Jzvd
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityVideoSendBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.send.SendToAdapter
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import locket.live.ui.photo.send.bottom.VideoSendBottom

class VideoSendActivity :
    LocketBaseActivity<ActivityVideoSendBinding>(),
    VideoSendBottom.VideoSendCallback {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Extra keys must match those onCreate reads. Options only supplies the transition bundle
         * and may be null.
         */
        fun start(context: Context, path: String, options: ActivityOptions?, from: String, friend: FriendsEntity?) {
            val intent = Intent(context, VideoSendActivity::class.java)
            intent.putExtra("extra_path", path)
            intent.putExtra("extra_from", from)
            intent.putExtra("ext_friend_uid", friend)
            context.startActivity(intent, options?.toBundle())
        }
    }

    var filePath: String = ""
    /**
     * A filePath ending in clip.mp4 gives filesDir/sent/clip.jpg. An empty filePath gives a name
     * of just .jpg.
     */
    var sentFilePath: String = ""
    var friend: FriendsEntity? = null
    var useSelectedFriends = false
    /**
     * Handed to VideoSendBottom. It is cleared after the video upload finishes or throws, on a
     * cover failure, and in onDestroy, so touch and back handling work again.
     */
    val uploading = AtomicBoolean(false)
    val uiHandler = Handler(Looper.getMainLooper())
    val sendToAdapter = SendToAdapter()
    val sendBottomAdapter = SendBottomAdapter()
    lateinit var layoutManager: LinearLayoutManager
    private var from = "camera"
    private var sendBottom: VideoSendBottom? = null

    /** Cover upload events; reset before each cover upload. */
    val coverListener = CoverListener()

    override fun createBinding(): ActivityVideoSendBinding {
        return ActivityVideoSendBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = intent.getStringExtra("extra_path") ?: ""
        from = intent.getStringExtra("extra_from") ?: "camera"
        @Suppress("DEPRECATION")
        friend = intent.getParcelableExtra("ext_friend_uid") as? FriendsEntity
        // The cover frame is written under filesDir/sent with the video's name.
        sentFilePath = File(File(LocketApplication.appContext.filesDir, "sent/"), File(filePath).nameWithoutExtension + ".jpg").absolutePath
        with(binding) {
            videoPlayer.setUp(filePath, "")
            videoPlayer.startVideo()
            closeButton.setClickListener { onBackPressed() }
            sendButton.setClickListener { showSendBottom() }
            saveButton.setOnClickListener(ClickDispatcher(this@VideoSendActivity, 5))
            layoutManager = LinearLayoutManager(this@VideoSendActivity, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = sendToAdapter
            recyclerView.addItemDecoration(SpaceItemDecoration(this@VideoSendActivity, R.dimen.p_16))
        }
        // Observing with the activity as lifecycle owner stops list updates once the screen is
        // destroyed.
        val update = SendToListUpdateLambda(this)
        FriendsRepository.getInstance().observeFriends().observe(this) { update(it) }
    }

    private fun showSendBottom() {
        // The sheet is built on the first tap and kept in sendBottom. Later taps only refresh and
        // re-show it, so its state carries over between openings.
        val bottom = sendBottom ?: VideoSendBottom(
            filePath, filePath, sendBottomAdapter, this,
            File(sentFilePath).name, uploading, friend, this
        ).also { sendBottom = it }
        bottom.refreshView()
        bottom.bottomSheetDialog.show()
    }

    /**
     * Returning true marks the event as handled, so neither the player nor the buttons see it
     * during an upload.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touches are swallowed while an upload runs.
        return if (uploading.get()) true else super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        if (uploading.get()) {
            ToastUtils.showToast(R.string.sending_please_wait)
        } else {
            finishAfterTransition()
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        uploading.set(false)
    }

    /**
     * CoverListener passes its cacheId, progress and event arguments here as userId, filePath and
     * token. The filePath parameter shadows the field, so the video path is read through
     * this@VideoSendActivity.
     */
    override fun onCoverUploaded(userId: String, filePath: String, token: String) {
        AndroidUtils.logWithLevel(this, "sent: $filePath, $userId")
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // isSelf is true when the current account's server id, as text, equals the last
                // sending value stored in SendPrefs.
                val isSelf = AccountStore.getCurrentServerId().toString() == SendPrefs.getLastSending()
                videoSendUploadCoroutine(this@VideoSendActivity, this@VideoSendActivity.filePath, isSelf, userId, token)
            } finally {
                uploading.set(false)
            }
            // The coroutine runs on the IO dispatcher, so the toast and finish are moved to the
            // main thread.
            runOnMainThread {
                ToastUtils.showToast(R.string.sent)
                finishAfterTransition()
            }
        }
    }

    override fun onDismiss() {
        sendBottom?.bottomSheetDialog?.dismiss()
    }

    override fun onSelectChanged(selected: Boolean) {
        sendToAdapter.setAllSelected(selected)
    }

    override fun onFriendSelected(serverId: Long) {
        sendToAdapter.selectByServerId(serverId)
    }

    /** Cover upload events: notifyStarted carries success, notifyProgress a failure code. */
    inner class CoverListener : app.upload.UploadCallback {
        /**
         * done lets the success path run at most once until reset, so a repeated notifyStarted
         * does not start a second upload.
         */
        private var done = false

        fun reset() {
            done = false
        }

        override fun notifyStarted(cacheId: String, progress: String, event: String) {
            if (done) return
            done = true
            onCoverUploaded(cacheId, progress, event)
        }

        /**
         * A failure clears the flag so the screen takes input again, and it leaves done untouched.
         */
        override fun notifyProgress(percentage: Int, cacheId: String, localPath: String) {
            uploading.set(false)
            runOnMainThread { ToastUtils.showToast(R.string.send_failed) }
        }

        override fun notifyUploaded(cacheId: String, remotePath: String) {}

        override fun notifyError(code: Int, cacheId: String, remotePath: String) {}

        override fun clearAll() {}
    }

    /** Result of saving the video to the gallery. */
    class UploadCallback : StateListener {
        override fun notifyDone() {
            onSaveResult(null, false)
        }

        override fun notifyError(e: Exception?, fatal: Boolean) {
            onSaveResult(e, fatal)
        }

        /**
         * The result counts as success only with no exception and fatal false. For example,
         * notifyError(null, true) still shows the failure toast.
         */
        fun onSaveResult(e: Exception?, fatal: Boolean) {
            runOnMainThread {
                ToastUtils.showToast(if (e == null && !fatal) R.string.save_success_text else R.string.saved_failed)
            }
        }
    }
}
