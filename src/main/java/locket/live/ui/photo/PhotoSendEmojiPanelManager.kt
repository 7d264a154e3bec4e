/*
 * Shared state for the emoji picker: the drawable ids it offers, the selected index as LiveData
 * starting at 0, and a weak handle on the last panel so show does not open a second one while it
 * is visible.
 */
package locket.live.ui.photo

import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import locket.live.LocketApplication
import app.core.ActivityUtils

object PhotoSendEmojiPanelManager {
    val emojiResIds: ArrayList<Int>

    val selected: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Same LiveData instance as selected, so writes through either name are seen by both.
     */
    val selectedIndex: MutableLiveData<Int> = selected

    var panelRef: WeakReference<EmojiPanelView>? = null

    /**
     * Runs on first use of the object and needs LocketApplication.appContext; yields 85 ids: index
     * 0 emoji_none, 1–6 status_0–status_5, 7–84 emoji_1–emoji_78.
     */
    init {
        val list = ArrayList<Int>()
        val context = LocketApplication.appContext
        list.add(ActivityUtils.getDrawableResId(context, "emoji_none"))
        for (i in 0..5) {
            list.add(ActivityUtils.getDrawableResId(LocketApplication.appContext, "status_$i"))
        }
        for (i in 1..78) {
            list.add(ActivityUtils.getDrawableResId(LocketApplication.appContext, "emoji_$i"))
        }
        emojiResIds = list
    }

    fun show(activity: PhotoSendActivity) {
        // Returns only while the last panel is still reachable and shown; otherwise a new panel
        // replaces the reference.
        panelRef?.let { ref ->
            if (ref.get()?.isShown == true) return
        }

        val panelView = EmojiPanelView(activity)
        panelView.dialog.attachContent(panelView)
        panelRef = WeakReference(panelView)
    }
}
