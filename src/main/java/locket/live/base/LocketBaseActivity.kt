/*
 * Provides a base activity that sets a ViewBinding root as its content and manages fragments in
 * R.id.container through static helpers. attachBaseContext pushes the current language into the
 * network global params and the default Locale. The helpers only commit while state is not saved.
 * removeFragment queues its fragment in pendingFragments when state is saved, and a failed pop
 * with saveOnError set adds to deferredPopCount. onResume drains the queued removals first and
 * then replays the deferred pops.
 */
package locket.live.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import click.ClickDisabled
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import locket.live.R
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import app.core.LanguageConfig

abstract class LocketBaseActivity<T : ViewBinding> : AppCompatActivity(), View.OnClickListener {
    /**
     * 先将实现 [ClickDisabled] 的 Fragment 依次后移到列表末尾，再从后往前
     * 返回第一个 [LocketBaseFragment]，没有则返回 null。
     * */
    protected fun findTopBaseFragment(): Fragment? {
        // An empty fragment list gives null without sorting.
        val fragments = supportFragmentManager.fragments
        if (fragments.size == 0) {
            return null
        }

        val size = fragments.size
        for (i in 1 until size) {
            var noSwap = true
            for (j in 0 until size - i) {
                // A stable bubble pass moves ClickDisabled fragments toward the front. Example:
                // [A, B(ClickDisabled), C] becomes [B, A, C] after one pass, and the next pass
                // makes no swap.
                if (fragments[j] !is ClickDisabled && fragments[j + 1] is ClickDisabled) {
                    noSwap = false
                    Collections.swap(fragments, j, j + 1)
                }
            }
            // A pass with no swap means the list is already partitioned, so later passes are
            // skipped.
            if (noSwap) break
        }

        // Because ClickDisabled fragments now sit in front, the reverse scan returns the last
        // non-ClickDisabled LocketBaseFragment. It falls back to a ClickDisabled one only when no
        // other LocketBaseFragment exists.
        for (i in fragments.indices.reversed()) {
            val fragment = fragments[i]
            if (fragment is LocketBaseFragment<*>) {
                return fragment
            }
        }
        return null
    }

    /**
     * Counts pops that could not run, either because state was saved or because the pop threw,
     * when the caller passed saveOnError; onResume replays them.
     */
    protected var deferredPopCount = 0

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // This runs before onCreate, so the language param and the process-wide default Locale are
        // set before any layout is built.
        NetManager.getInstance().setGlobalParams(Params.create("language", LanguageConfig.getCurrentLanguage()))
        Locale.setDefault(Locale(LanguageConfig.getCurrentLanguage()))
    }

    override fun onClick(v: View) {
    }

    lateinit var binding: T

    protected abstract fun createBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        // LAYOUT_DIRECTION_LOCALE lets the root follow the direction of the default Locale set in
        // attachBaseContext.
        binding.root.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        setContentView(binding.root)
    }

    fun isSafeToCommit(): Boolean {
        return !supportFragmentManager.isStateSaved
    }

    /**
     * Returns true only when a back stack entry was actually popped; an empty stack gives false
     * from popBackStackImmediate.
     */
    protected fun popBackStackSafely(manager: FragmentManager, saveOnError: Boolean): Boolean {
        return try {
            if (isSafeToCommit()) {
                manager.popBackStackImmediate()
            } else {
                if (saveOnError) {
                    deferredPopCount++
                }
                false
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            if (saveOnError) {
                deferredPopCount++
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()

        // Each queued fragment goes through removeFragment again, which first tries a back stack
        // pop and removes the fragment directly only if nothing pops.
        while (pendingFragments.isNotEmpty()) {
            val pendingFragment = pendingFragments.poll() ?: continue
            removeFragment(this, pendingFragment)
        }

        // Replays pass saveOnError as false, so a failed replay is not counted again and the loop
        // ends after deferredPopCount iterations.
        while (deferredPopCount > 0) {
            deferredPopCount--
            popBackStackSafely(supportFragmentManager, false)
        }
    }

    fun setStatusBarAppearance(statusBarColor: Int, isLightStatusBarAppearance: Boolean) {
        // statusBarColor is a color resource id, resolved through ContextCompat.getColor.
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            isLightStatusBarAppearance
    }

    fun setNavigationBarAppearance(navigationBarColor: Int, isLightNavigationBarAppearance: Boolean) {
        window.navigationBarColor = ContextCompat.getColor(this, navigationBarColor)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            isLightNavigationBarAppearance
    }

    /**
     * Filled by removeFragment while state is saved and emptied in onResume.
     */
    val pendingFragments: LinkedList<Fragment> = LinkedList<Fragment>()

    companion object {
        fun showFragment(activity: LocketBaseActivity<*>, fragment: LocketBaseFragment<*>, addToBackStack: Boolean) {
            // The simple class name serves as both the fragment tag and the back stack entry name,
            // so two instances of one class share a tag.
            val tag = fragment.javaClass.simpleName
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // An already added fragment is only shown; otherwise it is added to R.id.container on
            // top of what is there.
            if (fragment.isAdded) {
                ft.show(fragment)
            } else {
                ft.add(R.id.container, fragment, tag)
            }
            if (addToBackStack) {
                ft.addToBackStack(tag)
            }
            // When state is saved, the transaction is built but neither committed nor queued for
            // later.
            if (activity.isSafeToCommit()) {
                ft.commitAllowingStateLoss()
            }
        }

        fun removeFragment(activity: LocketBaseActivity<*>, fragment: Fragment) {
            if (!activity.isSafeToCommit()) {
                activity.pendingFragments.offer(fragment)
                return
            }
            val fm = activity.supportFragmentManager
            // This pops whatever entry is on top, and a failed pop also adds to deferredPopCount;
            // the given fragment is removed directly only when no pop happened.
            val ret = activity.popBackStackSafely(fm, true)
            if (!ret) {
                val ft = fm.beginTransaction()
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ft.remove(fragment)
                if (activity.isSafeToCommit()) {
                    ft.commitAllowingStateLoss()
                }
            }
        }

        fun replaceFragment(activity: LocketBaseActivity<*>, fragment: LocketBackPressDispatcherFragment<*>) {
            val tag = fragment.javaClass.simpleName
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (fragment.isAdded) {
                ft.show(fragment)
            } else {
                // replace removes the fragments currently in R.id.container, and the back stack
                // entry added below lets a pop restore them.
                ft.replace(R.id.container, fragment, tag)
            }
            ft.addToBackStack(null)
            if (activity.isSafeToCommit()) {
                ft.commitAllowingStateLoss()
            }
        }
    }
}
