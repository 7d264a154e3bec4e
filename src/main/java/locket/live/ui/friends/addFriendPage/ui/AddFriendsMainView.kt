/*
 * A frame view that inflates the add-friends layout and links its tab strip to a two-page pager
 * through TabLayoutMediator and TabConfigurator. A shared Ref.IntRef records the selected page.
 * Each selection hides the count badge on the chosen tab, and TabIndicatorUpdater reads the same
 * ref so that it shows badges only on tabs not in view. The detached flag and the companion
 * hintShown flag also feed that updater.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref
import locket.live.R
import locket.live.ui.friends.addFriendPage.adapter.AddFriendsPageAdapter

class AddFriendsMainView(
    val activity: FragmentActivity
) : FrameLayout(activity) {

    /**
     * These lazy lookups must not run before the inflate call in init, because that call is what
     * adds these views as children.
     */
    private val addFriendMainView: LinearLayoutCompat by lazy { findViewById(R.id.addFriendMainView) }
    private val tabLayout: TabLayout by lazy { findViewById(R.id.tabLayout) }
    private val lineView: View by lazy { findViewById(R.id.lineView) }
    private val viewpager: ViewPager2 by lazy { findViewById(R.id.viewPager) }

    init {
        inflate(activity, R.layout.layout_add_friends, this)
        val adapter = AddFriendsPageAdapter(activity)
        viewpager.adapter = adapter
        val position = Ref.IntRef()
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                position.element = index
                // Indices other than 0 and 1 fall through untouched, matching the adapter's two
                // tabs.
                when (index) {
                    0 -> {
                        tabLayout.getTabAt(0)?.customView?.findViewById<View>(R.id.messageNumView)?.visibility = View.GONE
                    }

                    1 -> {
                        tabLayout.getTabAt(1)?.customView?.findViewById<View>(R.id.messageNumView)?.visibility = View.GONE
                    }
                }
            }
        })

        TabLayoutMediator(
            tabLayout,
            viewpager,
            TabConfigurator(
                adapter,
                this,
                position
            )
        ).attach()
    }

    @set:JvmName("markDetached")
    var detached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    companion object {
        /**
         * Shared by all instances; once it is true, TabIndicatorUpdater no longer shows the
         * refused badge.
         */
        var hintShown = false
    }
}
