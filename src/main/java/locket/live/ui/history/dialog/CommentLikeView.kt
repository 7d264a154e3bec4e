/*
 * Builds a comment and like panel by inflating its layout into itself, feeding a ViewPager2 from
 * CommentLikePageAdapter and linking it to a TabLayout with TabLayoutMediator. SharedFlowBus
 * events drive later changes: EmojiKeyboardState toggles the two shade views, and CommentSucEvent
 * rewrites the first tab's title with the current comment count. Both observers are bound to the
 * activity's lifecycle. The close icon, or destruction of the fragment's lifecycle, dismisses the
 * OverlayDialogView created here; this class never shows that dialog itself.
 */
package locket.live.ui.history.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.OverlayDialogView
import locket.live.R
import locket.live.base.dialog.BaseLifecycle
import locket.live.data.api.bean.LikeInfo
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.interaction.CmtEnv
import locket.live.utils.SharedFlowBus
import app.core.getString2
import app.core.setClickListener

class CommentLikeView(
    val activity: FragmentActivity,
    val fragment: Fragment,
    likeList: List<LikeInfo>,
    private val commentList: List<CommentItem>,
    env: CmtEnv
) : FrameLayout(activity) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Because a root is passed, View.inflate attaches the layout to this FrameLayout and returns
     * that root, so contentView is this view. Property initializers run before init, so the
     * findViewById calls there already see the children.
     */
    var contentView: View = inflate(activity, R.layout.comment_like_real_view, this)
    private val lineShade: View
    val viewpager: ViewPager2
    val dialog: OverlayDialogView
    val shadeView: View
    private val adapter: CommentLikePageAdapter

    init {
        val tableLayout: TabLayout = contentView.findViewById(R.id.tabLayout)
        lineShade = contentView.findViewById(R.id.shade_line)
        viewpager = contentView.findViewById(R.id.viewpager)
        dialog = OverlayDialogView(activity)
        val closeIcon: View = contentView.findViewById(R.id.iv_close)
        shadeView = contentView.findViewById(R.id.shade_view)

        adapter = CommentLikePageAdapter(fragment, likeList, commentList, env)
        // Disables ViewPager2's own state saving and restoring, so the current page and adapter
        // state are not restored with the view hierarchy.
        viewpager.isSaveEnabled = false
        viewpager.adapter = adapter

        // The keyboard state arrives over the bus rather than through a callback; show = true
        // reveals both the shade and the shade line, and false hides both.
        SharedFlowBus.asLiveData(EmojiKeyboardState::class.java)
            .observe(activity, Observer {
                shadeView.isVisible = it.show
                lineShade.isVisible = it.show
            })
        shadeView.setOnClickListener(EventPostClickListener())

        // The mediator calls this block once per tab position when it builds tabs, so each call
        // registers its own CommentSucEvent observer. Only the observer for DEFAULT_INDEX ever
        // changes any text.
        TabLayoutMediator(tableLayout, viewpager) { tab, position ->
            tab.setCustomView(R.layout.layout_comment_like_tab)
            // Titles come from adapter.tabs by position, so that list must line up with the
            // adapter's pages.
            tab.customView?.findViewById<TextView>(R.id.tab_title)?.text = adapter.tabs[position].name
            // Keep the comment tab title in sync with posted comments
            val updateTitle = CommentTabTitleUpdater(position, tab, this)
            SharedFlowBus.asLiveData(CommentSucEvent::class.java)
                .observe(activity, Observer { updateTitle(it) })
        }.attach()

        closeIcon.setClickListener {
            dialog.dismiss()
        }

        // Created only for the effect of its construction on the fragment lifecycle; the instance
        // is not stored.
        LifecycleDismisser(fragment.lifecycle)
    }

    /**
     * A nested, not inner, class, so it reaches the private commentList through owner. The event's
     * own list is ignored. The count is the size of the view's list when the event arrives: for 3
     * items the title becomes "3 " followed by the comment_tab string.
     */
    class CommentTabTitleUpdater(
        private val index: Int,
        private val tab: TabLayout.Tab,
        private val owner: CommentLikeView
    ) : (CommentSucEvent) -> Unit {
        override fun invoke(event: CommentSucEvent) {
            if (index == DEFAULT_INDEX) {
                val txt =
                    "${owner.commentList.size} ${getString2(R.string.comment_tab)}"
                tab.customView?.findViewById<TextView>(R.id.tab_title)?.text = txt
            }
        }
    }

    /**
     * Inner, so it can reach the dialog field; only destruction has an effect, while pause and
     * resume do nothing.
     */
    inner class LifecycleDismisser(lifecycle: Lifecycle) : BaseLifecycle(lifecycle) {

        override fun onDestroyed() {
            dialog.dismiss()
        }

        override fun onPaused() {

        }

        override fun onResumed() {
        }

    }
}
