/*
 * Base for view-binding fragments: onCreateView builds the binding through getViewBinding,
 * onViewCreated hands it to onViewCreate, and onDestroyView drops it and cancels the coroutine
 * scope that launch and scope expose. The scope is rebuilt on the next onCreateView, so coroutines
 * live only as long as the view, not the fragment. Helpers look up a callback in the parent,
 * grandparent or activity, route widget pinning, and tint the system bars.
 */
package locket.live.base

import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.ui.BackPressListener
import locket.live.ui.me.HowAddWidgetFragment
import click.ClickDisabled
import app.core.showToast

abstract class LocketBaseFragment<T : ViewBinding> : Fragment(), View.OnClickListener {

    /**
     * Replaced rather than reused after cancellation, so code holding an earlier value from scope
     * keeps a cancelled scope.
     */
    private var mainScope = MainScope()
    var _binding: T? = null

    /**
     * Creates the view binding for this fragment
     */
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun onViewCreate(binding: T, savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getViewBinding(inflater, container)
        // onDestroyView cancels the scope, so a fragment returning from the back stack needs a
        // fresh one here before onViewCreate launches work.
        if (!mainScope.isActive) {
            mainScope = MainScope()
        }
        // Fragments implementing ClickDisabled skip this and let clicks pass through to the views
        // underneath.
        if (this !is ClickDisabled) {
            // Consume clicks on the root so they don't reach the views underneath
            _binding?.root?.setOnClickListener { }
        }
        _binding?.root?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainScope.cancel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.let { onViewCreate(it, savedInstanceState) }
    }

    /**
     * Override this for set onClick for view
     */
    override fun onClick(v: View) {
    }

    /**
     * Searches the parent fragment, then its parent, then the activity, and returns the first one
     * that is an instance of callbackInterface; returns null when none is.
     */
    inline fun <reified V> getParent(callbackInterface: Class<V>): V? {
        if (callbackInterface.isInstance(parentFragment)) {
            return parentFragment as? V
        } else if (callbackInterface.isInstance(parentFragment?.parentFragment)) {
            return parentFragment?.parentFragment as? V
        } else if (callbackInterface.isInstance(activity)) {
            return activity as? V
        }
        return null
    }

    fun checkAutoAddWidget(block: () -> Unit) {
        val mAppWidgetManager = AppWidgetManager.getInstance(LocketApplication.appContext)
        // Without pin requests (below Android O, or when the launcher doesn't support them), the
        // how-to screen is pushed on the nearest BackPressListener, found in the same order as
        // getParent. If there is none, a toast is shown instead, and block never runs in this
        // branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !mAppWidgetManager.isRequestPinAppWidgetSupported) {
            (parentFragment as? BackPressListener
                ?: if (parentFragment?.parentFragment is BackPressListener) {
                    parentFragment?.parentFragment as? BackPressListener
                } else if (activity is BackPressListener) {
                    activity as? BackPressListener
                } else null)?.let { callBack ->
                callBack.addBackPressListener(
                    HowAddWidgetFragment().apply {
                        arguments = Bundle()
                    }
                )
            }
                ?: showToast(2131952316, 0)
        } else {
            // Pinning is supported, so the caller's own pin request runs.
            block.invoke()
        }
    }

    val scope: CoroutineScope
        get() = mainScope

    /**
     * Jobs started here are children of mainScope and are cancelled in onDestroyView.
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return mainScope.launch(
            context = context,
            start = start,
            block = block
        )
    }

    /**
     * Does nothing when the fragment is not attached to an activity; the flag goes straight to
     * isAppearanceLightStatusBars, where true selects dark icons.
     */
    fun setStatusBar(@ColorRes color: Int, isDarkMode: Boolean) {
        val activity = activity
        activity?.also {
            it.window.statusBarColor = ContextCompat.getColor(it, color)
            WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars =
                isDarkMode
        }
    }

    fun setNavigationBar(@ColorRes color: Int, isDarkMode: Boolean) {
        val activity = activity
        activity?.also {
            it.window.navigationBarColor = ContextCompat.getColor(it, color)
            WindowCompat.getInsetsController(it.window, it.window.decorView)
                .isAppearanceLightNavigationBars = isDarkMode
        }
    }
}
