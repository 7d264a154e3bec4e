/*
 * Help screen that explains how to add a widget and offers an "add now" button. The fragment is
 * itself the click listener for both the title icon and the button. onClick sends the title tap to
 * the activity's back handling. The button tap logs an event and asks the nearest
 * BackPressListener, searched from parent to grandparent to activity, to show AddWidgetsFragment
 * with from set to "setting".
 */
package locket.live.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentHowAddWidgetBinding
import locket.live.ui.BackPressListener
import locket.live.ui.widget.friends.AddWidgetsFragment
import app.core.UserPropertyTracker

class HowAddWidgetFragment : LocketBackPressDispatcherFragment<FragmentHowAddWidgetBinding>() {

    override fun hasMergeTitle(): Boolean {
        return true
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHowAddWidgetBinding {
        return FragmentHowAddWidgetBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentHowAddWidgetBinding, savedInstanceState: Bundle?) {
        titleBinding?.apply {
            titleText.setText(R.string.how_to_add_widget)
            titleIcon.apply {
                setOnClickListener(this@HowAddWidgetFragment)
            }
        }

        binding.addNowBtnFhaw.apply {
            // The button is made visible in code, whatever visibility the layout gives it.
            visibility = View.VISIBLE
            setOnClickListener(this@HowAddWidgetFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The title icon's id is read at runtime. If titleBinding is null, this case is null
            // and no view id can match it, so only back_icon is left.
            R.id.back_icon, titleBinding?.titleIcon?.id -> {
                // This uses the activity's back handling, not this fragment's onBackPressed
                // override.
                activity?.onBackPressed()
            }
            R.id.add_now_btn_fhaw -> {
                UserPropertyTracker.logEvent("add_widget_now_click", null)

                // Nearest host able to show the next screen: parent, grandparent, then activity
                val backListenerContext: BackPressListener? = if (parentFragment is BackPressListener) {
                    parentFragment as BackPressListener
                } else if (parentFragment?.parentFragment is BackPressListener) {
                    parentFragment?.parentFragment as BackPressListener
                } else if (activity is BackPressListener) {
                    activity as BackPressListener
                } else {
                    null
                }
                // When no host implements BackPressListener, the safe call skips this step, and
                // the tap only logs the event.
                backListenerContext?.addBackPressListener(
                    AddWidgetsFragment.newInstance(
                        from = "setting"
                    )
                )
            }
        }
    }

    companion object
}
