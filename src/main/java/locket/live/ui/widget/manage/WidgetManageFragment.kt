/*
 * Shows the current user's widgets in a list and opens AddWidgetsFragment either to create a new
 * widget or to edit the tapped one. Three LiveData sources drive the shared WidgetManageAdapter:
 * the friend count, the billing skins and the widget rows for the current uid. Each widget
 * emission logs a "widget_card_friends" event, switches the empty or filled background, resets the
 * selection and replaces the adapter items. The host for navigation and dialogs is found by
 * checking the parent fragment, then the grandparent, then the activity.
 */
package locket.live.ui.widget.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.core.UserPropertyTracker
import app.core.getColorCompat
import app.billing.BillingWrapper
import account.AccountStore
import dialog2.DialogManager
import kotlinx.coroutines.Dispatchers
import click.ClickDisabled
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.widget.WidgetRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.databinding.FragmentWidgetManageNewBinding
import locket.live.databinding.LayoutEmptyWidgetBinding
import locket.live.ui.BackPressListener
import locket.live.ui.MainFragmentHost
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.ui.widget.internal.WidgetUtils
import java.util.Locale
import widget.WidgetModel

class WidgetManageFragment :
    LocketBackPressDispatcherFragment<FragmentWidgetManageNewBinding>(),
    ClickDisabled {

    private val widgetManageAdapter = WidgetManageAdapter()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWidgetManageNewBinding.inflate(inflater, container, false)

    override fun hasMergeTitle() = false

    override fun onViewCreate(binding: FragmentWidgetManageNewBinding, savedInstanceState: Bundle?) {
        // Fetch count trước
        val friendCountLiveData = FriendsRepository.getInstance().observeFriendCount()
        // A friend-count change clears the per-widget friend map that onItemSelected reads and
        // rebinds every row, so no row keeps data from the old count.
        friendCountLiveData.observe(viewLifecycleOwner) {
            widgetManageAdapter.friendCount = it
            widgetManageAdapter.friendsByWidgetId.clear()
            widgetManageAdapter.notifyDataSetChanged()
        }

        binding.tvCreateWidget.setOnClickListener { openAddWidgets(this, it) }

        binding.rvWidgets.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvWidgets.addItemDecoration(SpaceItemDecoration(requireContext(), R.dimen.history_items_spacing))

        // The empty layout is inflated with the RecyclerView as its parent but not attached to it,
        // so it gets RecyclerView layout params, and BaseQuickAdapter shows it only while the
        // adapter has no items.
        val emptyBinding = LayoutEmptyWidgetBinding.inflate(layoutInflater, binding.rvWidgets, false)
        // Reuses the header button's listener, so both entry points open the same create flow.
        emptyBinding.btnCreateWidget.setOnClickListener { onEmptyButtonClick(binding, it) }

        widgetManageAdapter.setOnItemClickListener { adapter, view, position ->
            onItemSelected(this, adapter, view, position)
        }

        widgetManageAdapter.setEmptyView(emptyBinding.root)
        binding.rvWidgets.adapter = widgetManageAdapter

        BillingWrapper.skinsLiveData.observe(viewLifecycleOwner) {
            widgetManageAdapter.setSkins(it)
        }

        WidgetRepository.getInstance().dao.observeWidgets(AccountStore.getCurrentUid())
            .observe(viewLifecycleOwner) {
                // On an empty list the event is logged with fixed values ("0" and "0.00"), with no
                // database query and no divide by zero.
                if (it.isEmpty()) {
                    binding.tvCreateWidget.visibility = View.GONE
                    val widgetNum = 0.toString()
                    // Locale.US keeps a dot as the decimal separator whatever the device locale
                    // is, so a ratio logs as "0.50", not "0,50".
                    val formattedRatio = String.format(Locale.US, "%.2f", 0.0f)
                    UserPropertyTracker.logEvent(
                        "widget_card_friends",
                        mapOf("num" to widgetNum, "ratio" to formattedRatio)
                    )
                    // -1 marks "no selection", so the check below leaves it unset when widgets
                    // appear again later.
                    widgetManageAdapter.selectedIndex = -1
                    binding.layoutRoot.setBackgroundColor(getColorCompat(context ?: LocketApplication.appContext, R.color.overlay_menu_tutorial))
                } else {
                    binding.layoutRoot.setBackgroundColor(getColorCompat(context ?: LocketApplication.appContext, R.color.white_100))
                    binding.tvCreateWidget.visibility = View.VISIBLE
                    // Per-widget friend counts are database queries, so they run on the IO
                    // dispatcher and not the main thread.
                    launch(Dispatchers.IO) {
                        var widgetFriendZero = 0
                        it.forEach { widget ->
                            val friendCount = WidgetRepository.getInstance().dao.countFriendWidgets(widget.widgetId, AccountStore.getCurrentUid())
                            if (friendCount == 0) {
                                widgetFriendZero++
                            }
                        }
                        // it.size is at least one in this branch, so the division is defined; for
                        // example, 3 widgets with 1 friendless widget give 1/3, logged as "0.33".
                        val ratio = widgetFriendZero.toFloat() / it.size
                        val widgetNum = it.size.toString()
                        val formattedRatio = String.format(Locale.US, "%.2f", ratio)
                        UserPropertyTracker.logEvent(
                            "widget_card_friends",
                            mapOf("num" to widgetNum, "ratio" to formattedRatio)
                        )
                    }
                }

                // An existing selection moves back to the first row and the list scrolls to the
                // top, because the old index may point at a different widget in the new list.
                if (widgetManageAdapter.selectedIndex != -1) {
                    widgetManageAdapter.selectedIndex = 0
                    binding.rvWidgets.scrollToPosition(0)
                }

                // Each row's size comes from its widgetId; the application context stands in if
                // the fragment is already detached.
                widgetManageAdapter.updateItems(it.map { entity ->
                    WidgetModel(
                        widgetEntity = entity,
                        widgetSize = WidgetUtils.getWidgetSize(entity.widgetId, context ?: LocketApplication.appContext)
                    )
                })
            }
    }

    // Mở AddWidgetsFragment
    private fun openAddWidgets(fragment: WidgetManageFragment, it: View) {
        // The first BackPressListener found wins, in the order parent, grandparent, activity; if
        // there is none, the click does nothing.
        val backPressListener = (fragment.parentFragment as? BackPressListener)
            ?: (fragment.parentFragment?.parentFragment as? BackPressListener)
            ?: (fragment.activity as? BackPressListener)

        backPressListener?.addBackPressListener(
            AddWidgetsFragment.newInstance(null, "my_widget_create")
        )
    }

    /**
     * Marks the tapped row as selected, then opens AddWidgetsFragment with that widget's ids,
     * theme and cached friends.
     */
    fun onItemSelected(
        fragment: WidgetManageFragment,
        adapter: BaseQuickAdapter<*, *>,
        it: View,
        position: Int
    ) {
        val oldIndex = fragment.widgetManageAdapter.selectedIndex
        fragment.widgetManageAdapter.selectedIndex = position

        // The previous row is repainted only if one was selected, and the new row only if the
        // position is valid.
        if (oldIndex != RecyclerView.NO_POSITION) {
            fragment.widgetManageAdapter.notifyItemChanged(oldIndex, null)
        }
        if (position != RecyclerView.NO_POSITION) {
            fragment.widgetManageAdapter.notifyItemChanged(position, null)
        }

        val friendsOfWidget = arrayListOf<FriendsEntity>()
        // getOrNull yields a null key for an out-of-range index, so the lookup finds no friends
        // and an empty list is passed. The found friends are copied into a new list, so later
        // clears of the map do not empty it.
        fragment.widgetManageAdapter.friendsByWidgetId[fragment.widgetManageAdapter.data.getOrNull(fragment.widgetManageAdapter.selectedIndex)?.widgetEntity?.widgetId]?.let {
            friendsOfWidget.addAll(it)
        }

        val widgetEntity =
            if (fragment.widgetManageAdapter.selectedIndex == RecyclerView.NO_POSITION) {
                // With no selection, a fixed placeholder entity supplies the ids passed below.
                WidgetEntity(0, -2, null, 0L)
            } else {
                fragment.widgetManageAdapter.data[fragment.widgetManageAdapter.selectedIndex].widgetEntity
            }

        val backPressListener = (fragment.parentFragment as? BackPressListener)
            ?: (fragment.parentFragment?.parentFragment as? BackPressListener)
            ?: (fragment.activity as? BackPressListener)
        backPressListener?.addBackPressListener(
            AddWidgetsFragment.newInstance(
                friendsOfWidget,
                "my_widget_item",
                widgetEntity.id,
                widgetEntity.themeId,
                widgetEntity.widgetId
            )
        )
    }

    /**
     * The host gets the chance to show its dialog before DialogManager is told this fragment
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        hasShown()
        DialogManager.onFragmentResumed(this)
    }

    fun hasShown() {
        // Uses the same parent, grandparent, activity lookup as navigation; if no MainFragmentHost
        // is found, no dialog is requested.
        val mainFragmentHost = (parentFragment as? MainFragmentHost)
            ?: (parentFragment?.parentFragment as? MainFragmentHost)
            ?: (activity as? MainFragmentHost)
        mainFragmentHost?.showDialog(this)
    }

    private fun onEmptyButtonClick(binding: FragmentWidgetManageNewBinding, it: View) {
        // callOnClick runs the listener even while tvCreateWidget is GONE, which is its state
        // whenever the empty view shows.
        binding.tvCreateWidget.callOnClick()
    }

    companion object
}
