/*
 * Provides a base fragment that intercepts back presses and pops fragment back stacks, falling
 * back to the activity when nothing pops. In onCreate it registers a callback with the activity's
 * dispatcher, and that callback calls onBackPressed. onBackPressed tries the parent fragment's
 * child stack first, then the activity's stack. A press that pops nothing is counted in
 * waitPopBackCount, and onResume re-enables the callback and replays that many presses. popBack
 * offers a separate named pop that runs only on the main looper and only while state is not saved.
 */
package locket.live.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.AndroidUtils
import locket.live.databinding.MergeTitleBarBinding

/**
 * 负责处理 onBackPressed 事件的分发和响应
 */
abstract class LocketBackPressDispatcherFragment<T : ViewBinding> : LocketBaseFragment<T>() {
    // 需要回退的次数：因为没有找到可以业务子层消耗的回退事件，但其实本层是需要消消耗回退事件的，所以将
    // 这些回退事件保存下来，当有事件消耗方出现时，就交给该业务层，由该业务层将之消耗掉。
    private var waitPopBackCount = 0

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the callback must be first touched on one
     * thread; here that is onCreate on the main thread.
     */
    private val onBackPressedCallback by lazy(LazyThreadSafetyMode.NONE) {
        LocketBackPressDispatcherFragmentCallback(this)
    }

    /**
     * Stays null until onCreateView, and stays null when hasMergeTitle() is false or the view is
     * null.
     */
    var titleBinding: MergeTitleBarBinding? = null

    abstract fun hasMergeTitle(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner lets the dispatcher deliver presses only
        // while the fragment is started, and drops the callback when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (hasMergeTitle()) {
            view?.let {
                // The generated bind call fails if the root lacks the merged title bar's required
                // views, so hasMergeTitle() must only return true for layouts that include it.
                titleBinding = MergeTitleBarBinding.bind(it)
            }
        }
        return view
    }

    open fun onBackPressed(): Boolean {
        // A null parent or activity makes popBackStack return false, so the code moves on to the
        // next manager.
        var ret = popBackStack(parentFragment?.childFragmentManager)
        if (!ret) {
            ret = popBackStack(activity?.supportFragmentManager)
        }
        if (!ret) {
            // Example: two presses that pop nothing while paused leave the count at 2, and the
            // next onResume replays two presses.
            waitPopBackCount++
        }
        return ret
    }

    override fun onResume() {
        super.onResume()
        // The callback disables itself when it hands a press to the activity, so it must be turned
        // back on here before this fragment can take presses again.
        if (!onBackPressedCallback.isEnabled) {
            onBackPressedCallback.isEnabled = true
        }
        // The count is copied and zeroed before the loop, so a replay that fails again adds to
        // waitPopBackCount for the next resume instead of growing this loop.
        var replayCount = waitPopBackCount
        waitPopBackCount = 0
        while (true) {
            if (replayCount <= 0) {
                break
            }
            replayCount--
            onBackPressed()
        }
    }

    @MainThread
    fun popBack(fragmentManager: FragmentManager?, name: String?, flags: Int = 0): Boolean {
        // Popping after state is saved throws IllegalStateException, so false is returned without
        // trying.
        if (fragmentManager?.isStateSaved == true) return false
        return try {
            // Off the main thread this returns false instead of popping, and a null manager also
            // gives false through the elvis operator.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                fragmentManager?.popBackStackImmediate(name, flags) ?: false
            } else {
                false
            }
        } catch (e: IllegalStateException) {
            AndroidUtils.logWarning(this, "popBack: ")
            false
        }
    }

    private fun popBackStack(childFragmentManager: FragmentManager?): Boolean {
        if (childFragmentManager ==  null) {
            return false
        }
        // The saved-state check avoids the usual throw, and the catch covers any other
        // IllegalStateException from the immediate pop.
        return if (childFragmentManager.isStateSaved) {
            false
        } else {
            try {
                childFragmentManager.popBackStackImmediate()
            } catch (e : IllegalStateException) {
                e.printStackTrace()
                false
            }
        }
    }
}
