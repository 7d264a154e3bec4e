/*
 * Provides a base bottom sheet dialog that uses the same back-press counting and replay as the
 * fragment base, and also owns a view binding and a main-thread coroutine scope. onCreate
 * registers the back callback. onCreateView inflates through getViewBinding, recreates the scope
 * if it was cancelled, and returns the root. onViewCreated passes the binding to onViewCreate, and
 * onDestroyView cancels the scope and clears the binding. The binding and the scope are usable
 * only between onCreateView and onDestroyView.
 */
package locket.live.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 负责处理 onBackPressed 事件的分发和响应
 */
abstract class LocketBaseBottomDialogFragment<T : ViewBinding> : BottomSheetDialogFragment(),
    View.OnClickListener {
    // 需要回退的次数：因为没有找到可以业务子层消耗的回退事件，但其实本层是需要消消耗回退事件的，所以将
    // 这些回退事件保存下来，当有事件消耗方出现时，就交给该业务层，由该业务层将之消耗掉。
    private var waitPopBackCount = 0

    private val onBackPressedCallback by lazy(LazyThreadSafetyMode.NONE) {
        LocketBaseBottomDialogFragmentCallback(this)
    }

    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob; it is cancelled in onDestroyView
     * and replaced in the next onCreateView.
     */
    private var mainScope: CoroutineScope = MainScope()

    /**
     * The getter reads the current mainScope, so callers receive the replacement after the view is
     * recreated, while a reference kept from before onDestroyView stays cancelled.
     */
    protected val scope: CoroutineScope
        get() = mainScope

    protected fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Jobs started here are cancelled in onDestroyView; a launch made after that and before
        // the next onCreateView joins a cancelled scope and does not run its body.
        return mainScope.launch(context, start, block)
    }

    /**
     * Checks the parent fragment, then the grandparent, then the activity, and returns the first
     * that implements callbackInterface, or null.
     */
    inline fun <reified T> getParent(callbackInterface: Class<T>): T? {
        if (callbackInterface.isInstance(parentFragment)) {
            return parentFragment as T?
        }
        val tmp = parentFragment?.parentFragment
        if (callbackInterface.isInstance(tmp)) {
            return tmp as T?
        }
        if (callbackInterface.isInstance(activity)) {
            return activity as T?
        }
        return null
    }

    abstract fun onViewCreate(binding: T, savedInstanceState: Bundle?)
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var _binding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    // 当前 fragment View 的生命周期相关的引用可以在这里初始化
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
		_binding = getViewBinding(inflater, container)
        // The scope is recreated only after a cancel, so the first view reuses the scope made at
        // construction.
        if (!mainScope.isActive)
            mainScope = MainScope()
        // 空点击监听，消耗落在根布局上的点击
        _binding?.root?.setOnClickListener { }
        _binding?.root?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        // The value was assigned just above, so the non-null assertion holds unless getViewBinding
        // returned null.
        return _binding!!.root
    }

    // 当前 fragment View 的生命周期相关的引用需要视图发生变化需要同步释放
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops work bound to the old view before _binding is cleared.
        mainScope.cancel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Since _binding is set in onCreateView, onViewCreate receives the binding of the view
        // just created.
        _binding?.let {
            onViewCreate(it, savedInstanceState)
        }
    }

    private fun popBackStack(fragmentManager: FragmentManager?): Boolean {
        if (fragmentManager ==  null) {
            return false
        }
        // Popping after state is saved throws IllegalStateException, so false is returned without
        // trying.
        return if (fragmentManager.isStateSaved) {
            false
        } else {
            try {
                fragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                false
            }
        }
    }

    open fun onBackPressed(): Boolean {
        // The parent's child stack is tried first, then the activity's stack; a null manager
        // counts as no pop.
        var ret = popBackStack(parentFragment?.childFragmentManager)
        if (!ret) {
            ret = popBackStack(activity?.supportFragmentManager)
        }
        if (!ret) {
            // Presses that pop nothing are kept and replayed in the next onResume.
            waitPopBackCount++
        }

        return ret
    }

    override fun onResume() {
        super.onResume()
        // The callback disables itself when it hands a press to the activity, so it is re-enabled
        // on resume.
        if (!onBackPressedCallback.isEnabled) {
            onBackPressedCallback.isEnabled = true
        }
        // Zeroing before replay means presses that fail again are saved for the following resume
        // instead of extending this loop.
        var pendingCount = waitPopBackCount
        waitPopBackCount = 0
        while (true) {
            if (pendingCount <= 0) {
                break
            }
            pendingCount--
            onBackPressed()
        }
    }

    @MainThread
    fun popBack(fragmentManager: FragmentManager?, name: String?, flags: Int = 0): Boolean {
        if (fragmentManager?.isStateSaved == true) return false
        return try {
            // Off the main looper this returns false without popping.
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

    protected fun setStatusBar(statusBarColor: Int, isLightStatusBarAppearance: Boolean) {
        // This changes the host activity's window, not the dialog's, and does nothing while
        // detached.
        activity?.let {
            it.window.statusBarColor = ContextCompat.getColor(it, statusBarColor)
            WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars =
                isLightStatusBarAppearance
        }
    }

    protected fun setNavigationBar(navigationBarColor: Int, isLightNavigationBarAppearance: Boolean) {
        activity?.let {
            it.window.navigationBarColor = ContextCompat.getColor(it, navigationBarColor)
            WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightNavigationBars =
                isLightNavigationBarAppearance
        }
    }

    override fun onClick(v: View) {
    }
}
