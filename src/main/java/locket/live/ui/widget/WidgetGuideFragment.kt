/*
 * Shows a two-page guide on adding a home-screen widget and leaves it once a widget exists or the
 * user skips. getViewBinding builds the binding by hand, and onViewCreate wires the pager, the
 * clicks and a one-second main-thread poll that counts widget instances across
 * WidgetUtils.WIDGET_PROVIDERS. When the poll finds any instance it triggers one activity back
 * press. onBackPressed stops the poll and runs onFinished, which asks the nearest MainFragmentHost
 * to go back. The "add now" path stops the poll and pushes an AddWidgetsFragment through the
 * nearest BackPressListener, handing it onFinished so that fragment can end the guide.
 */
package locket.live.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.UserPropertyTracker
import app.core.showToast
import dialog2.DialogManager
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentWidgetGuideBinding
import locket.live.ui.BackPressListener
import locket.live.ui.MainFragmentHost
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.ui.widget.internal.WidgetUtils

class WidgetGuideFragment :
    LocketBackPressDispatcherFragment<FragmentWidgetGuideBinding>() {

    /**
     * Set by the first checkExit call, so the poll's back press happens at most once for this
     * instance.
     */
    private var isCallSuccess: Boolean = false
    /**
     * Bound to the main looper, so checkWidgetRunnable runs on the UI thread; its callbacks are
     * removed in onDestroyView, onBackPressed and the add path.
     */
    private val checkWidgetHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Looks for a host in a fixed order: parent fragment, then grandparent, then activity; the
     * first match wins, and if none matches nothing happens. It is a public var and is also handed
     * to AddWidgetsFragment.
     */
    var onFinished: () -> Unit = {
        var mainFragmentHost: MainFragmentHost? = null
        when {
            // isInstance(null) is false, so a missing parent falls through to the next case.
            MainFragmentHost::class.java.isInstance(parentFragment) -> {
                mainFragmentHost = parentFragment as? MainFragmentHost
            }

            MainFragmentHost::class.java.isInstance(parentFragment?.parentFragment) -> {
                mainFragmentHost =
                    parentFragment?.parentFragment as? MainFragmentHost
            }

            MainFragmentHost::class.java.isInstance(activity) -> {
                mainFragmentHost = activity as? MainFragmentHost
            }
        }
        mainFragmentHost?.onBackPressed()
    }

    /**
     * Only the first call presses back; later calls, such as a poll still queued, do nothing.
     */
    private fun checkExit() {
        if (isCallSuccess.not()) {
            isCallSuccess = true
            activity?.onBackPressed()
        }
    }

    /**
     * Keeps the page "two" view event to one log per fragment instance, however often the user
     * swipes back and forth.
     */
    var isSendGuideTwoPv = false
    /**
     * Looks up the required children in a fixed order and updates missingId before each lookup, so
     * the exception names the first child that is absent.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentWidgetGuideBinding {
        // Inflated without attaching to parent; the root must be a ConstraintLayout for the cast
        // when the binding is built.
        val view = inflater.inflate(R.layout.fragment_widget_guide, parent, false)
        // Id of the first required child that is missing from the layout
        var missingId = R.id.add_now_bt
        val addNowBt = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.add_now_bt)
        if (addNowBt != null) {
            missingId = R.id.subtitle_text
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitle_text)
            if (subtitleText != null) {
                missingId = R.id.content_group
                val contentGroup = ViewBindings.findChildViewById<Group>(view, R.id.content_group)
                if (contentGroup != null) {
                    missingId = R.id.skip_bt
                    val skipBt = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.skip_bt)
                    if (skipBt != null) {
                        missingId = R.id.title_text
                        // title_text must exist but is not kept in the binding.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text) != null) {
                            missingId = R.id.top_divider
                            val topDivider = ViewBindings.findChildViewById<View>(view, R.id.top_divider)
                            if (topDivider != null) {
                                missingId = R.id.bottom_divider
                                val bottomDivider = ViewBindings.findChildViewById<View>(view, R.id.bottom_divider)
                                if (bottomDivider != null) {
                                    missingId = R.id.guide_pager
                                    val guidePager = ViewBindings.findChildViewById<ViewPager>(view, R.id.guide_pager)
                                    if (guidePager != null) {
                                        return FragmentWidgetGuideBinding(
                                            view as ConstraintLayout,
                                            addNowBt,
                                            subtitleText,
                                            contentGroup,
                                            skipBt,
                                            topDivider,
                                            bottomDivider,
                                            guidePager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if skip_bt is absent, missingId still holds R.id.skip_bt here and the
        // message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Uniform auto-size between 14sp and 18sp in 2sp steps, so the text takes 14, 16 or 18sp to
     * fit.
     */
    private fun compatAutoSizeText(textView: AppCompatTextView) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            14,
            18,
            2,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    // Checks every second whether any of the app's widgets has been added, then leaves the guide
    private val checkWidgetRunnable = object : Runnable {
        // Sums the instance counts of all providers. For example, counts [0, 2, 0] give 2, so
        // checkExit runs and the poll is not re-posted. A sum of 0 re-posts this runnable after
        // 1000 ms.
        override fun run() {
            val context = LocketApplication.appContext
            val manager = AppWidgetManager.getInstance(context)
            // One slot per provider, in the order of WIDGET_PROVIDERS.
            val actualCounts = IntArray(WidgetUtils.WIDGET_PROVIDERS.size) { 0 }
            WidgetUtils.WIDGET_PROVIDERS.forEachIndexed { index, clazz ->
                val cn = ComponentName(context, clazz)
                val widgetIds = manager.getAppWidgetIds(cn)
                actualCounts[index] = widgetIds.size
            }
            val totalCount = actualCounts.sum()
            if (totalCount > 0) {
                checkExit()
            } else {
                // Re-posts itself with no limit; only a found widget or removeCallbacks ends the
                // loop.
                checkWidgetHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onViewCreate(binding: FragmentWidgetGuideBinding, savedInstanceState: Bundle?) {
        UserPropertyTracker.logEvent("widget_guide_pv", "page", "one")

        // The fragment is the click listener for all three buttons; onClick tells them apart by
        // view id.
        binding.subtitleText.setOnClickListener(this)
        binding.skipBt.setOnClickListener(this)
        binding.addNowBt.setOnClickListener(this)

        // Exactly two pages. Each page view is added to the container and returned as its own key,
        // so isViewFromObject compares by identity and destroyItem can cast the key back to a
        // View.
        binding.guidePager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                return 2
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Position 0 gets the first guide layout; every other position gets the second.
                return if (position == 0) {
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_widget_guide_one, container, false)
                } else {
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_widget_guide_two, container, false)
                }.apply {
                    container.addView(this)
                }
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }

        binding.guidePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 0 highlights the top divider and shows the subtitle. Page 1 highlights the
            // bottom divider, hides the subtitle and shows the content group.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.topDivider.alpha = 1f
                    binding.bottomDivider.alpha = 0.2f
                    binding.subtitleText.isVisible = true
                    binding.contentGroup.isVisible = false
                } else {
                    binding.topDivider.alpha = 0.2f
                    binding.bottomDivider.alpha = 1f
                    binding.subtitleText.isVisible = false
                    binding.contentGroup.isVisible = true
                    // Logs only the first arrival on page 1.
                    if (isSendGuideTwoPv.not()) {
                        isSendGuideTwoPv = true
                        UserPropertyTracker.logEvent("widget_guide_pv", "page", "two")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        compatAutoSizeText(binding.addNowBt)
        compatAutoSizeText(binding.skipBt)
        // Starts the poll on the next main-loop pass rather than waiting a second, so widgets that
        // already exist end the guide at once.
        checkWidgetHandler.post(checkWidgetRunnable)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.subtitle_text -> {
                // On page 0 the subtitle moves to page 1; on any other page it presses back. A
                // null binding reads as not page 0.
                if (_binding?.guidePager?.currentItem == 0) {
                    _binding?.guidePager?.currentItem = 1
                } else {
                    activity?.onBackPressed()
                }
            }

            R.id.skip_bt -> {
                // Presses back first, then logs the skip.
                activity?.onBackPressed()
                UserPropertyTracker.logEvent("widget_guide2_click", "type", "skip")
            }

            R.id.add_now_bt -> {
                val manager = AppWidgetManager.getInstance(LocketApplication.appContext)

                // Pinning a widget needs API 26 or later and launcher support; otherwise only a
                // toast is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !manager.isRequestPinAppWidgetSupported) {
                    showToast(R.string.stock_add_widget_failed, Toast.LENGTH_SHORT)
                } else {
                    // Uses the same parent, grandparent, then activity lookup order as onFinished,
                    // but for BackPressListener.
                    var listener: BackPressListener? = null
                    when {
                        BackPressListener::class.java.isInstance(parentFragment) -> {
                            listener = parentFragment as? BackPressListener
                        }

                        BackPressListener::class.java.isInstance(parentFragment?.parentFragment) -> {
                            listener = parentFragment?.parentFragment as? BackPressListener
                        }

                        BackPressListener::class.java.isInstance(activity) -> {
                            listener = activity as? BackPressListener
                        }
                    }
                    // The add page finishes the guide from here on: the poll would pop it before its widget is stored.
                    checkWidgetHandler.removeCallbacks(checkWidgetRunnable)
                    // When no listener is found, no page is pushed.
                    listener
                        ?.addBackPressListener(
                            AddWidgetsFragment.newInstance(
                                from = "guide",
                                onFinished = onFinished
                            )
                        )
                }
                // Logged on every "add now" tap, whether or not pinning is supported.
                UserPropertyTracker.logEvent("widget_guide2_click", "type", "add")
            }
        }
    }

    companion object {
    }

    override fun onResume() {
        super.onResume()
        DialogManager.onFragmentResumed(this)
    }

    override fun onDestroyView() {
        // Stops the poll before the view goes away, so run never fires against a destroyed view.
        checkWidgetHandler.removeCallbacks(checkWidgetRunnable)
        super.onDestroyView()
    }

    /**
     * Stops the poll, runs onFinished, then returns whatever the base class returns.
     */
    override fun onBackPressed(): Boolean {
        checkWidgetHandler.removeCallbacks(checkWidgetRunnable)
        onFinished()
        return super.onBackPressed()
    }

    override fun hasMergeTitle(): Boolean = false
}
