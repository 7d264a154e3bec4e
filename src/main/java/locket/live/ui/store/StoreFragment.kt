/*
 * Shows a two-column grid of widget themes and keeps each item's purchase state in step with
 * billing LiveData. Taps go to a StoreAction picked from the OPEN_ACTION argument in onCreate.
 * Each StoreAction subclass decides what a tap on an owned item does: apply it to a known widget
 * id, ask the launcher to pin a new widget, open a widget picker, or finish a configuration
 * activity with a result. Items not yet owned go through StoreItemApplyDialog, whose buy path
 * starts the billing flow and applies the item once purchases come back. Placing a widget is
 * reported through an AddWidgetResult on SharedFlowBus, which the action's observer logs and may
 * use to navigate back; for the "main" entry a Room observer can swap iAction whenever placed
 * widgets change.
 */
package locket.live.ui.store

import account.AccountStore
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingWrapper
import com.renrafen.lib.billing.BillingManager
import com.renrafen.lib.billing.callback.CallBackInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.chad.library.adapter.base.BaseQuickAdapter
import app.core.PendingIntentFlags
import app.store.dialog.StoreItemApplyDialog
import app.store.dialog.WidgetChooseSizeDialog
import app.widget.AddWidgetResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.WidgetRepository
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity
import locket.live.databinding.FragmentStoreBinding
import locket.live.ui.BackPressListener
import locket.live.ui.MainFragmentHost
import locket.live.ui.dialog.PickWidgetDialog
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.model.StoreItem
import locket.live.ui.views.GridItemDecoration
import locket.live.ui.widget.AddWidgetBroadcastReceiver
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.ui.widget.internal.WidgetSkinManager
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus
import kotlin.jvm.internal.AndroidUtils
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.showToast
import com.chad.library.adapter.base.listener.OnItemClickListener

class StoreFragment : LocketBackPressDispatcherFragment<FragmentStoreBinding>(), OnItemClickListener {
    /**
     * Created in onViewCreate before any observer is registered there; the billing observers still
     * check isInitialized before using it.
     */
    internal lateinit var adapter: StoreAdapter
    private lateinit var contactsAdapter: ContactsAdapter
    /**
     * Assigned in onCreate from the OPEN_ACTION argument. For "main", the widget observer in
     * onViewCreate may replace it with another instance, so code reads it at call time instead of
     * keeping a copy.
     */
    lateinit var iAction: StoreAction

    /**
     * Friends passed in ARG_FRIENDS. Null hides the contacts row, and null or empty makes
     * bindWidgetFriends bind the widget to all friends.
     */
    var friends: Array<Parcelable>? = null
    private var isAll: Boolean = false
    /**
     * Set from ARG_NO_CONTACT; only when true does leaving through back log a failed widget_create
     * event.
     */
    private var noContact: Boolean = false
    /**
     * Value of OPEN_ACTION. It selects the StoreAction and is sent as the "from" property of the
     * analytics events.
     */
    var from = ""
    /**
     * Target app widget id, where 0 means none: checkValidWidget rejects it and ManageAction falls
     * back to the size dialog. getAction and the widget observer overwrite it when exactly one
     * widget is placed.
     */
    var widgetId: Int = 0
    /**
     * Row id handed to bindWidgetTheme when a configuration is confirmed.
     */
    var dbId: Long = 0
    var queryTime = 0
    /**
     * Posted one second after an accepted pin request to call onBackPressed; kept so pinWidget and
     * onDestroy can remove a pending copy.
     */
    var addWidgetCallbackRunnable: Runnable? = null
    var addWidgetQueryJob: Job? = null
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Last action whose observeAddWidget was called. Each call adds another LiveData observer, so
     * without this check every pin attempt would add a duplicate that logs, and may navigate, once
     * more per result.
     */
    private var observedAddWidgetAction: StoreAction? = null

    /**
     * Logging runs first, whatever the base class then returns.
     */
    override fun onBackPressed(): Boolean {
        logFail()
        return super.onBackPressed()
    }

    private fun logFail() {
        if (noContact) {
            UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to "false"))
        }
    }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * Reads every argument before choosing the action, because getAction for "main" may overwrite
     * the widgetId read here. With no arguments, from stays empty and getAction throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            from = it.getString("OPEN_ACTION", "")
            friends = it.getParcelableArray(ARG_FRIENDS)
            widgetId = it.getInt(ARG_WIDGET_ID)
            isAll = it.getBoolean(ARG_IS_ALL, false)
            noContact = it.getBoolean(ARG_NO_CONTACT, false)
            dbId = it.getLong(ARG_DB_ID)
        }
        iAction = getAction(from)
    }


    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, with from fixed to main whatever the entry argument
        // was.
        UserPropertyTracker.logEvent("theme_pv", "from", "main")
    }

    override fun onDestroy() {
        // Drops a pending back navigation so it cannot run after the fragment is destroyed.
        addWidgetCallbackRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        super.onDestroy()
    }

    /**
     * Shows the contacts row and returns to WidgetManageFragment after a theme is applied to a
     * known widget or after a new widget is placed successfully.
     */
    inner class ManageAction : StoreAction {
        override fun showContacts(): Boolean = true
        override fun observeAddWidget(item: IStoreItem) {
            SharedFlowBus.asLiveData(AddWidgetResult::class.java).observe(
                this@StoreFragment
            ) { event -> val result = event as AddWidgetResult
                // A result carrying INVALID_APPWIDGET_ID counts as a failed creation; any other id
                // counts as success.
                val success = result.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID
                UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to success.toString()))
                if (success) {
                    goBack()
                }
            }
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
            // With a known widget the theme is applied in the background, and the screen pops only
            // when applyTheme reports true. With id 0 the size dialog is offered instead, inside
            // checkAutoAddWidget.
            if (widgetId != 0) {
                launch(Dispatchers.IO) {
                    applyTheme(item, widgetId) { result ->
                        if (result) {
                            goBack()
                        }
                    }
                }
            } else {
                checkAutoAddWidget {
                    showWidgetApplyDialog(ctx, item)
                }
            }
        }

        override fun onItemSelected(ctx: Context, item: IStoreItem) {
            if (item.isOwned) {
                applyItem(ctx, item)
            } else {
                val context = ctx
                showStoreApplyDialog(context, item)
            }
        }

        /**
         * Uses the activity's fragment manager, which is null when the host is not a
         * FragmentActivity; popBack receives that value as it is.
         */
        fun goBack() {
            val manager = getActivity()?.let {
                if (it is FragmentActivity) {
                    it.supportFragmentManager
                } else {
                    null
                }
            }
            AndroidUtils.logWithLevel(this, "goBack: ${manager?.isStateSaved}", 4)
            popBack(manager, "WidgetManageFragment", 0)
        }
    }

    /**
     * Used from main when exactly one widget is placed. Taps on owned items open PickWidgetDialog,
     * whose apply targets the current widgetId with no result callback; applyItem leads to the
     * same dialog.
     */
    open inner class SingleWidgetAction : BaseStoreAction() {
        override fun observeAddWidget(item: IStoreItem) {}
        override fun applyItem(ctx: Context, item: IStoreItem) {
            onItemSelected(ctx, item)
        }

        /**
         * Final, so MultiWidgetAction keeps this same picker flow.
         */
        final override fun onItemSelected(ctx: Context, item: IStoreItem) {
            PickWidgetDialog(ctx, item, object : PickWidgetDialog.PickWidgetActions {
                override fun apply() {
                launch(Dispatchers.IO) {
                    applyTheme(item, widgetId)
                }
                }
                override fun onDetail() {}
            })
                .show()
        }
    }

    /**
     * Used from main when two or more widgets are placed. It keeps the inherited picker for taps,
     * while its applyItem does nothing, so the dialog's apply button and a completed purchase
     * leave the widgets unchanged.
     */
    inner class MultiWidgetAction : SingleWidgetAction() {
        override fun observeAddWidget(item: IStoreItem) {
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
        }
    }

    /**
     * Used from main when no widget is placed. Instead of pinning directly it opens
     * AddWidgetsFragment with the chosen theme id, and its observer only logs the result.
     */
    inner class NoWidgetAction : BaseStoreAction() {
        override fun observeAddWidget(item: IStoreItem) {
            SharedFlowBus.asLiveData(AddWidgetResult::class.java).observe(
                this@StoreFragment
            ) { event -> val result = event as AddWidgetResult
                val success = result.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID
                UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to success.toString()))
            }
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
            onItemSelected(ctx, item)
        }

        /**
         * If no host is found, the tap has no effect.
         */
        override fun onItemSelected(ctx: Context, item: IStoreItem) {
            // The host is the parent fragment, the grandparent fragment or the activity
            val home: MainFragmentHost? = when {
                parentFragment is MainFragmentHost -> parentFragment as MainFragmentHost
                parentFragment?.parentFragment is MainFragmentHost -> parentFragment?.parentFragment as MainFragmentHost
                activity is MainFragmentHost -> activity as MainFragmentHost
                else -> null
            }
            // The new fragment is opened with from set to "theme", not with this fragment's own
            // from.
            home?.addBackPressListener(
                AddWidgetsFragment.newInstance(
                from = "theme",
                selectedTheme = item.uniqueId
            )
            )
        }
    }

    /**
     * Keeps the contacts row hidden and sends owned items to the size dialog; its add-widget
     * observer only logs and never navigates.
     */
    inner class ContactAction : StoreAction {
        override fun showContacts(): Boolean = false

        override fun observeAddWidget(item: IStoreItem) {
            SharedFlowBus.asLiveData(AddWidgetResult::class.java).observe(
                this@StoreFragment
            ) { event -> val result = event as AddWidgetResult
                val success = result.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID
                UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to success.toString()))
            }
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
            checkAutoAddWidget {
                showWidgetApplyDialog(ctx, item)
            }
        }

        override fun onItemSelected(ctx: Context, item: IStoreItem) {
            if (item.isOwned) {
                applyItem(ctx, item)
            } else {
                showStoreApplyDialog(ctx, item)
            }
        }
    }

    /**
     * Behaves like GuideAction except that success pops back to HowAddWidgetFragment and no host
     * back press follows.
     */
    inner class SettingAction : GuideAction() {
        override fun goBack() {
            val manager = getActivity()?.let {
                if (it is FragmentActivity) {
                    it.supportFragmentManager
                } else {
                    null
                }
            }
            AndroidUtils.logWithLevel(this, "goBack: ${manager?.isStateSaved}", 4)
            popBack(manager, "HowAddWidgetFragment", 0)
        }
    }

    /**
     * onViewCreate also opens the size dialog with a default item for this entry. A successful
     * placement unwinds the guide through goBack.
     */
    open inner class GuideAction : StoreAction {
        override fun showContacts(): Boolean = true

        override fun observeAddWidget(item: IStoreItem) {
            AndroidUtils.logWithLevel(this, "start observe: ", 4)
            SharedFlowBus.asLiveData(AddWidgetResult::class.java).observe(
                this@StoreFragment
            ) { event -> val result = event as AddWidgetResult
                val success = result.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID
                UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to success.toString()))
                if (success) {
                    goBack()
                }
            }
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
            checkAutoAddWidget {
                showWidgetApplyDialog(ctx, item)
            }
        }

        override fun onItemSelected(ctx: Context, item: IStoreItem) {
            if (item.isOwned) {
                applyItem(ctx, item)
            } else {
                showStoreApplyDialog(ctx, item)
            }
        }

        /**
         * Open so that SettingAction can return to a different screen.
         */
        open fun goBack() {
            val manager = getActivity()?.let {
                if (it is FragmentActivity) {
                    it.supportFragmentManager
                } else {
                    null
                }
            }
            AndroidUtils.logWithLevel(this, "goBack: ${manager?.isStateSaved}", 4)
            // After popping, the host's onBackPressed runs only when the listener found below also
            // implements MainFragmentHost; a plain BackPressListener gets no call.
            popBack(manager, "WidgetGuideFragment", 1)
            // The listener is the parent fragment, the grandparent fragment or the activity
            val listener: BackPressListener? = when {
                parentFragment is BackPressListener -> parentFragment as BackPressListener
                parentFragment?.parentFragment is BackPressListener -> parentFragment?.parentFragment as BackPressListener
                activity is BackPressListener -> activity as BackPressListener
                else -> null
            }
            (listener as? MainFragmentHost)?.onBackPressed()
        }
    }

    /**
     * Used when the launcher opens the fragment to configure a new widget. It shows the contacts
     * row and observes nothing. Applying an owned item saves the widget's theme and friends,
     * applies the theme, then finishes the activity with RESULT_OK and the widget id.
     */
    inner class ConfigAction : StoreAction {
        override fun showContacts(): Boolean = true
        override fun observeAddWidget(item: IStoreItem) {
        }

        override fun applyItem(ctx: Context, item: IStoreItem) {
            // checkValidWidget runs the block only for a nonzero widgetId and then returns true.
            // On false the activity result is set to RESULT_CANCELED and the activity stays open.
            if (!checkValidWidget(widgetId) {
                launch(Dispatchers.IO) {
                    // The three steps run in order on the IO dispatcher: theme row, friend rows,
                    // then the visual apply. The result is set only after all three finish and
                    // applyTheme reports true.
                    bindWidgetTheme(
                        widgetId,
                        item.uniqueId,
                        item.skuId.orEmpty(),
                        dbId
                    )
                    bindWidgetFriends(widgetId, friends)
                    applyTheme(item, widgetId) { result ->
                        if (result) {
                            // Runs on the main thread through applyTheme's callback;
                            // requireActivity throws if the fragment is no longer attached by
                            // then.
                            requireActivity().apply {
                                setResult(
                                    Activity.RESULT_OK, Intent().apply {
                                        putExtra(
                                            AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId
                                        )
                                    }
                                )
                                finish()
                            }
                        }
                    }
                }
            }) {
                reportConfigResult(false)
            }
        }

        override fun onItemSelected(ctx: Context, item: IStoreItem) {
            if (item.isOwned) {
                applyItem(ctx, item)
            } else {
                val context = ctx
                showStoreApplyDialog(context, item)
            }
        }
    }

    /**
     * One implementation is chosen per entry point. showContacts is read once in onViewCreate; the
     * other three are called from taps, dialogs, pinWidget and the purchase listener.
     */
    interface StoreAction {
        fun showContacts(): Boolean
        fun observeAddWidget(item: IStoreItem)
        fun applyItem(ctx: Context, item: IStoreItem)
        fun onItemSelected(ctx: Context, item: IStoreItem)
    }

    /**
     * Shared base for the main-entry actions, which never show the contacts row.
     */
    abstract inner class BaseStoreAction : StoreAction {
        final override fun showContacts(): Boolean = false
    }

    /** Reports the widget configuration's outcome to the launcher through the activity result. */
    private fun reportConfigResult(success: Boolean) {
        requireActivity().setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    /**
     * Treats 0 as no widget: logs a warning, shows the invalid-widget toast and returns false
     * without running action. Any other id runs action at once and returns true.
     */
    private inline fun checkValidWidget(widgetId: Int, action: () -> Unit): Boolean {
        return if (widgetId != 0) {
            action()
            true
        } else {
            val exception = RuntimeException(widgetId.toString())
            AndroidUtils.logWarning(this, "applyTheme: ")
            showToast(R.string.invalidating_widget, Toast.LENGTH_SHORT)
            false
        }
    }

    /**
     * Maps the "OPEN_ACTION" argument to a behaviour. Any other value, including the empty default
     * when no arguments were passed, throws. For "main", ids are counted across every class in
     * WidgetUtils.WIDGET_PROVIDERS: 0 ids gives NoWidgetAction, exactly 1 stores that id in widgetId
     * and gives SingleWidgetAction, and 2 or more gives MultiWidgetAction.
     */
    private fun getAction(from: String): StoreAction {
        return when (from) {
            "main" -> {
                val context = LocketApplication.appContext
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Ids from all provider classes are joined into one array. For example, providers
                // holding 1 and 2 widgets give a size of 3, which selects MultiWidgetAction.
                var allIds = IntArray(0)
                for (widgetClass in WidgetUtils.WIDGET_PROVIDERS) {
                    val photoIds = appWidgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
                    allIds += photoIds
                }

                when (allIds.size) {
                    0 -> NoWidgetAction()
                    1 -> {
                        // Stores the only id so that SingleWidgetAction's picker applies to it;
                        // this write replaces the ARG_WIDGET_ID value read just before in
                        // onCreate.
                        widgetId = allIds.single()
                        SingleWidgetAction()
                    }
                    else -> MultiWidgetAction()
                }
            }
            "config" -> ConfigAction()
            "guide" -> GuideAction()
            "setting" -> SettingAction()
            "contact" -> ContactAction()
            "manage" -> ManageAction()
            else -> throw RuntimeException(from)
        }
    }

    /**
     * Runs WidgetSkinManager.applyCompat on the caller's dispatcher, which each caller in this
     * class sets to IO. It then switches to Main for the failure toast and the callback, so
     * callbacks may touch views and the activity.
     */
    suspend fun applyTheme(item: IStoreItem, widgetId: Int, callback: ((Boolean) -> Unit)? = null) {
        AndroidUtils.logWithLevel(this, "applyTheme: $widgetId", 4)
        val result = WidgetSkinManager.applyCompat(item, widgetId)
        withContext(Dispatchers.Main) {
            if (!result) {
                showToast(R.string.apply_theme_failed, Toast.LENGTH_SHORT)
            }
            callback?.invoke(result)
        }
    }

    /**
     * Stores one WidgetEntity linking the widget id to the theme id, its sku and dbId;
     * ConfigAction passes an empty string when the item has no sku.
     */
    suspend fun bindWidgetTheme(
        widgetId: Int,
        themeId: Int,
        skuId: String?,
        dbId: Long
    ) {
        WidgetRepository.getInstance().insertWidget(
            WidgetEntity(
                widgetId,
                themeId,
                skuId,
                dbId
            )
        )
    }

    /**
     * A null or empty array binds the widget to all friends. Otherwise only FriendsEntity elements
     * are kept, and each becomes one WidgetFriendsEntity keyed by its firebaseUid; three friends
     * give three rows for the same widget id.
     */
    suspend fun bindWidgetFriends(widgetId: Int, friends: Array<Parcelable>?) {
        if (friends.isNullOrEmpty()) {
            WidgetRepository.getInstance().insertWidgetWithAll(widgetId)
            return
        }
        val friendList = friends.filterIsInstance<FriendsEntity>()
        WidgetRepository.getInstance().insertWidgetWithFriend(
            widgetId,
            *friendList.map { WidgetFriendsEntity(widgetId, it.firebaseUid) }.toTypedArray()
        )
    }

    /**
     * Event names depend on ownership as captured when the dialog opens. An unowned item logs
     * pay_dialog_pv and later pay_dialog_cancel_click, even if a purchase lands while the dialog
     * is open.
     */
    private fun showStoreApplyDialog(context: Context, item: IStoreItem) {
        val owned = item.isOwned
        val from = from
        UserPropertyTracker.logEvent("${if (owned) "apply" else "pay"}_dialog_pv", "from", from)
        StoreItemApplyDialog(
            context,
            item,
            object : StoreItemApplyDialog.ApplyListener {
                // The buy button. Without network only a toast is shown. Otherwise the billing
                // flow starts, and PurchaseResponseListener applies the item through the current
                // iAction once purchases are returned.
                override fun onSuccess() {
                    val from = from
                    UserPropertyTracker.logEvent("pay_dialog_buy_click", "from", from)
                    if (NetworkUtils.checkNetwork(context, false)) {
                        val info = CallBackInfo()
                        info.skuId = item.skuId
                        BillingManager.getInstance().initiatePurchaseFlow(
                            requireActivity(),
                            item.skuId,
                            locket.live.ui.store.PurchaseResponseListener(this@StoreFragment, info, item, context)
                        )
                    } else {
                        showToast(R.string.network_error_content, Toast.LENGTH_SHORT)
                    }
                }

                override fun apply() {
                    val from = from
                    UserPropertyTracker.logEvent("apply_dialog_apply_click", "from", from)
                    // Reads iAction at click time, so a swap made by the widget observer while the
                    // dialog is open takes effect.
                    iAction.applyItem(context, item)
                }

                override fun cancel() {
                    val from = from
                    UserPropertyTracker.logEvent("${if (owned) "apply" else "pay"}_dialog_cancel_click", "from", from)
                }

                override fun onReset() {
                    val from = from
                    UserPropertyTracker.logEvent("${if (owned) "apply" else "pay"}_dialog_back_click", "from", from)
                }
            }
        ).show()
    }

    /**
     * Only StoreAdapter clicks are handled. The logged type comes from uniqueId and buyState:
     * uniqueId -1 gives default, buyState 2 gives bought, 4 gives free and anything else gives
     * pay, so a sku item with buyState 3 logs pay. Owned items go to iAction.onItemSelected,
     * others straight to the store dialog.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is StoreAdapter) {
            val item = adapter.data[position] as IStoreItem
            // Without a context the click is logged and dropped.
            val context = context ?: run {
                val exception = RuntimeException("ctx null")
                AndroidUtils.logDebug(this, "onItemClick: ")
                return
            }
            val from = from
            val id: String = item.uniqueId.toString()
            val type: String = if (item.uniqueId == -1) {
                "default"
            } else when (item.buyState) {
                2 -> "bought"
                4 -> "free"
                else -> "pay"
            }
            UserPropertyTracker.logEvent("theme_item_click", mapOf("from" to from, "id" to id, "type" to type))
            if (item.isOwned) {
                iAction.onItemSelected(context, item)
            } else {
                showStoreApplyDialog(context, item)
            }
        } else {
            val exception = RuntimeException("unknown adapter")
            AndroidUtils.logWarning(this, "onItemClick: ")
        }
    }

    /**
     * Inflated with a null parent and not attached, so no parent layout params are applied at
     * inflation.
     */
    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentStoreBinding {
        return FragmentStoreBinding.inflate(inflater, null, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreate(binding: FragmentStoreBinding, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // Falls back to -2 only when there are no arguments; a bundle that lacks EXT_APPLYING_ID
        // yields 0 from getInt.
        val applyingId = arguments?.getInt(EXT_APPLYING_ID)?.toInt() ?: -2
        adapter = StoreAdapter(applyingId).apply {
            setOnItemClickListener(this@StoreFragment)
        }
        binding.featuredList.apply {
            layoutManager = gridLayoutManager
            addItemDecoration(
                GridItemDecoration(
                    requireContext()
                )
            )
            adapter = this@StoreFragment.adapter
        }
        binding.contentLayout.visibility = View.VISIBLE

        // The contacts row needs both an action that allows it and a friends argument. When it is
        // shown, the grid's top padding is set to 0.
        if (iAction.showContacts() && friends != null) {
            binding.itemList.visibility = View.VISIBLE
            binding.featuredList.setPadding(
                binding.featuredList.paddingStart,
                0,
                binding.featuredList.paddingRight,
                binding.featuredList.paddingBottom
            )
            context?.let { context ->
                contactsAdapter = ContactsAdapter(friends!!, isAll)
                binding.itemList.apply {
                    // Horizontal row of contacts with fixed spacing between entries.
                    layoutManager = LinearLayoutManager(context, 0, false)
                    addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_8))
                    adapter = contactsAdapter
                }
            }
        } else {
            binding.itemList.visibility = View.GONE
        }
        // Recomputes buyState for every store item from the full purchase list, then redraws. With
        // purchases, items whose skuId is among the purchased product ids get 2, others get 3, and
        // items without a skuId keep their state; purchases of [a] mark sku a as 2 and sku b as 3.
        // With no purchases, items with a null or empty skuId become 4 and the rest 3.
        BillingWrapper.purchasesLiveData.observe(viewLifecycleOwner) { purchases ->
            if (::adapter.isInitialized) adapter.let {
                AndroidUtils.logWithLevel(it, "updatePurchased: ", 4)
                val flag: Boolean = purchases.isNullOrEmpty()
                val data = it.data
                if (!flag) {
                    val list: MutableList<String> = ArrayList<String>()
                    for (purchase in purchases) {
                        // Purchase.products supplies the product ids that are matched against each
                        // item's skuId.
                        list.addAll((purchase as Purchase).products)
                    }
                    val set = list.toHashSet()
                    data.filterIsInstance<IStoreItem>().forEach {
                        if (it.skuId != null) {
                            it.buyState = if (set.contains(it.skuId)) 2 else 3
                        }
                    }
                } else {
                    data.filterIsInstance<IStoreItem>().forEach {
                        it.buyState = if (it.skuId.isNullOrEmpty()) 4 else 3
                    }
                }
                it.notifyDataSetChanged()
            }
        }
        // Replaces the whole list. The adapter's placeholder always comes first, followed by one
        // StoreItem per local skin; null skins leave only the placeholder.
        BillingWrapper.skinsLiveData.observe(viewLifecycleOwner) { skins ->
            if (::adapter.isInitialized) adapter.let {
                val data = it.data
                data.clear()
                data.add(it.placeholder)
                if (skins != null) {
                    val list = skins.map { StoreItem.LocalSkinFactory.fromLocalSkin(it) }
                    data.addAll(list)
                }
                it.notifyDataSetChanged()
            }
        }
        // The guide entry opens the size dialog without any tap, using a default item with id -1
        // and buyState 4, half a second after the view is created.
        if (from == "guide") {
            val item = StoreItem(-1, "", "", "", "", "", 4)
            context?.let { context ->
                binding.rootLayout.postDelayed({
                    showWidgetApplyDialog(context, item)
                }, 500)
            }
        }
        // Each billing callback updates the matching item's buyState.
        BillingWrapper.callbackLiveData.observe(viewLifecycleOwner) {
            updateBuy(it)
        }
        // Fires on every change to this account's stored widgets. The launcher's widget ids are
        // re-read each time, but only the main entry acts on them, switching to the action that
        // matches the new count.
        WidgetRepository.getInstance().dao.observeWidgets(AccountStore.getCurrentUid())
            .observe(viewLifecycleOwner) {
                val count = it.size
                // Collect the ids of all placed widgets
                val context = LocketApplication.appContext
                val appWidgetManager = AppWidgetManager.getInstance(context)
                var allIds = IntArray(0)
                for (widgetClass in WidgetUtils.WIDGET_PROVIDERS) {
                    val photoIds = appWidgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
                    allIds += photoIds
                }
                val notice = from == "main"
                val list = allIds.contentToString()
                val from = from
                AndroidUtils.logWithLevel(
                    binding,
                    "observe: $count, $list, $from",
                    4
                )
                if (notice) {
                    when (allIds.size) {
                        // No widgets: the applying mark is cleared to -2, and the action switches
                        // to NoWidgetAction unless one is already active. Keeping an existing
                        // instance also keeps its observer registration.
                        0 -> {
                            adapter.updateApplyingId(-2)
                            if (iAction !is NoWidgetAction) {
                                iAction = NoWidgetAction()
                            }
                        }
                        1 -> {
                            // Exactly one widget: its id is remembered and storeWidgetSync runs on
                            // IO; the applying mark is left as it is.
                            widgetId = allIds.single()
                            launch(Dispatchers.IO) {
                                storeWidgetSync()
                            }
                            AndroidUtils.logWithLevel(this, "create:$widgetId ", 4)
                            if (iAction !is SingleWidgetAction) {
                                iAction = SingleWidgetAction()
                            }
                        }
                        else -> {
                            // Several widgets: the applying mark is cleared because no single
                            // widget is targeted.
                            adapter.updateApplyingId(-2)
                            if (iAction !is MultiWidgetAction) {
                                iAction = MultiWidgetAction()
                            }
                        }
                    }
                }
            }
    }

    /**
     * Marks only the first item whose skuId matches the callback: an OK response gives 2, any
     * other response gives 3.
     */
    private fun updateBuy(info: CallBackInfo) {
        val skuId = info.skuId
        for (item in adapter.data.filterIsInstance<IStoreItem>()) {
            if (item.skuId == info.skuId) {
                item.buyState = if (info.responseCode == BillingClient.BillingResponseCode.OK)
                    2 else 3
                break
            }
        }

        AndroidUtils.logWithLevel(this, "updateBuy$skuId", 4)
    }

    /**
     * Each size choice calls pinWidget, with true for BigPhotoWidget and false for PhotoWidget.
     */
    fun showWidgetApplyDialog(context: Context, item: IStoreItem) {
        UserPropertyTracker.logEvent("choose_widget_dialog_pv", null)
        WidgetChooseSizeDialog(
            context,
            item,
            object : WidgetChooseSizeDialog.WidgetSizeListener {
                override fun onDismissed() {
                    UserPropertyTracker.logEvent("choose_widget_back_click", null)
                }

                override fun onSelectLarge() {
                    UserPropertyTracker.logEvent("choose_widget_44_click", null)
                    pinWidget(true)
                }

                override fun onSelectSmall() {
                    UserPropertyTracker.logEvent("choose_widget_22_click", null)
                    pinWidget(false)
                }

                // The previous runnable is removed before a new one is made, and the add-widget
                // observer is registered before the pin request so it is in place when a result
                // arrives.
                fun pinWidget(widgetSize: Boolean) {
                    queryTime = 0
                    addWidgetCallbackRunnable?.let {
                        mHandler.removeCallbacks(it)
                    }
                    addWidgetCallbackRunnable = Runnable {
                        onBackPressed()
                    }
                    // Compared by identity, so an action swapped in by the widget observer
                    // registers its own observer once.
                    if (observedAddWidgetAction !== iAction) {
                        observedAddWidgetAction = iAction
                        iAction.observeAddWidget(item)
                    }

                    val from = from

                    // Pinning needs API 26 and a launcher that supports it, otherwise flag is
                    // false. Inside, flag is the boolean returned by requestPinAppWidget, and any
                    // exception counts as false.
                    val flag = if (Build.VERSION.SDK_INT >= 26 && AppWidgetManager.getInstance(LocketApplication.appContext).isRequestPinAppWidgetSupported) {
                        val context = LocketApplication.appContext
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val intent = Intent(context, AddWidgetBroadcastReceiver::class.java)
                        intent.putExtra("form", from)
                        val widgetName = if (widgetSize) {
                            ComponentName(context, BigPhotoWidget::class.java)
                        } else {
                            ComponentName(context, PhotoWidget::class.java)
                        }
                        // The system sends this broadcast to AddWidgetBroadcastReceiver when the
                        // user completes pinning; the intent carries this fragment's from value.
                        val successCallback = PendingIntent.getBroadcast(context, 1, intent, PendingIntentFlags.PENDING_FLAGS_COMPAT)

                        if (Build.VERSION.SDK_INT >= 26 && appWidgetManager.isRequestPinAppWidgetSupported) {
                            try {
                                appWidgetManager.requestPinAppWidget(widgetName, null, successCallback)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    // On failure an AddWidgetResult built from RESULT_CANCELED is emitted so the
                    // registered observer still receives an outcome. On success onBackPressed runs
                    // after one second, unless a later pin or onDestroy removes it first.
                    if (!flag) {
                        SharedFlowBus.getFlow(AddWidgetResult::class.java).tryEmit(AddWidgetResult(Activity.RESULT_CANCELED))
                    } else {
                        mHandler.postDelayed(addWidgetCallbackRunnable!!, 1000)
                    }
                }
            }
        ).show()
    }

    /**
     * Applies the item through the fragment's current iAction only when the response is OK and at
     * least one purchase is returned; any other response does nothing and shows no message.
     */
    private class PurchaseResponseListener(
        private val fragment: StoreFragment,
        private val info: CallBackInfo,
        private val item: IStoreItem,
        private val context: Context
    ) : PurchasesResponseListener {

        override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
                fragment.iAction.applyItem(context, item)
            }
        }
    }

    companion object {
        const val EXT_APPLYING_ID = "ext_applying_id"

        /**
         * JvmStatic exposes it as a static method to Java callers; the clicked view is ignored.
         */
        @JvmStatic
        fun onBackClick(fragment: StoreFragment, v: android.view.View) {
            fragment.activity?.onBackPressed()
        }

        /**
         * Argument keys read in onCreate.
         */
        private const val ARG_FRIENDS = "arg_friends"
        private const val ARG_WIDGET_ID = "arg_widget_id"
        private const val ARG_DB_ID = "arg_db_id"
        private const val ARG_IS_ALL = "arg_is_all"
        private const val ARG_NO_CONTACT = "arg_no_contact"
    }

}
