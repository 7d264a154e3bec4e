/*
 * A screen where the user picks a widget size, a theme and friends, then either asks the launcher
 * to pin a new home-screen widget or rewrites the stored setup of an existing one. For a new
 * widget, addWidget makes the pin request and then polls once a second. Each poll compares the app
 * widget ids of every provider with the database row count, and once exactly one extra id exists
 * it emits the unstored id as an AddWidgetResult on SharedFlowBus. The one-shot observer
 * registered by observe picks that up, stores the theme and friend rows on IO, applies the skin
 * and calls finishAdded. Billing live data keeps the buy state of the theme list current, and the
 * handler, isAdding and queryTime tie the pin request, polling and loading spinner together.
 */
package locket.live.ui.widget.friends

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.billing.BillingWrapper
import com.renrafen.lib.billing.callback.CallBackInfo
import com.android.billingclient.api.Purchase
import app.core.AppCoroutineScope
import app.core.ToastUtils
import app.core.UserPropertyTracker
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.api.bean.LocalSkin
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.WidgetRepository
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity
import locket.live.databinding.FragmentAddWidgetsBinding
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.model.StoreItem
import locket.live.ui.store.postStoreEvent
import locket.live.ui.widget.WidgetSkinConfigActivity
import locket.live.ui.widget.internal.WidgetSize
import locket.live.ui.widget.internal.WidgetSkinManager
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus
import app.widget.notify.WidgetNoticeMgr
import app.widgetpicker.AddFriendDialog
import app.widgetpicker.WidgetSizePicker
import app.core.setClickListener
import app.core.showToast

/**
 * Open so that subclasses can override finishAdded while reusing the whole selection and pinning
 * flow.
 */
open class AddWidgetsFragment : LocketBackPressDispatcherFragment<FragmentAddWidgetsBinding>() {

    companion object {

        /**
         * Argument keys written by newInstance and read back in onCreate; both sides must use the
         * same constants.
         */
        private const val ARG_SELECTED_FRIENDS = "arg_selected"
        private const val ARG_SELECTED_THEME = "arg_selected_theme"
        private const val ARG_FROM = "arg_from"

        private const val ARG_WIDGET_CREATED_ID = "arg_selected_widget_new_id"
        private const val ARG_WIDGET_DB_ID = "arg_selected_widget_db_id"

        /**
         * Values of from that select what the next button does: an item edits an existing widget,
         * config goes through updateFromConfig, and anything else, including the create value,
         * pins a new widget through addWidget.
         */
        const val OPEN_FROM_MY_WIDGET_ITEM = "my_widget_item"
        const val OPEN_FROM_WIDGET_CONFIG = "widget_config"

        const val OPEN_FROM_MY_WIDGET_CREATE = "my_widget_create"

        /**
         * Builds an AddWidgetsFragmentNew when LocketApplication.isFirstLaunch is true, otherwise
         * this class, and gives both the same argument bundle and callback. Every key is always
         * put, so the fallbacks in onCreate never apply: omitting selectedTheme yields -2, not -1.
         */
        fun newInstance(
            selectedFriends: ArrayList<FriendsEntity>? = null,
            from: String = "default",
            widgetDBId: Long = 0,
            selectedTheme: Int = -2,
            widgetCreatedId: Int = 0,
            onFinished: () -> Unit = {},
        ): LocketBackPressDispatcherFragment<*> {
            val finalFragment = if (LocketApplication.isFirstLaunch) {
                AddWidgetsFragmentNew().also {
                    it.arguments = bundleOf(
                        ARG_SELECTED_FRIENDS to selectedFriends,
                        ARG_SELECTED_THEME to selectedTheme,
                        ARG_WIDGET_CREATED_ID to widgetCreatedId,
                        ARG_WIDGET_DB_ID to widgetDBId,
                        ARG_FROM to from,
                    )
                    it.onFinished = onFinished
                }
            } else {
                AddWidgetsFragment().also {
                    it.arguments = bundleOf(
                        ARG_SELECTED_FRIENDS to selectedFriends,
                        ARG_SELECTED_THEME to selectedTheme,
                        ARG_WIDGET_CREATED_ID to widgetCreatedId,
                        ARG_WIDGET_DB_ID to widgetDBId,
                        ARG_FROM to from,
                    )
                    it.onFinished = onFinished
                }
            }
            return finalFragment
        }
    }

    /**
     * Runnables queued here are posted to mHandler in FIFO order each time the fragment resumes.
     */
    val posQueue = ArrayDeque<Runnable>()

    /**
     * App widget id of an already placed widget. A value of 0 means none, which shows every size
     * choice and makes checkValidWidget fail for the edit and config paths.
     */
    var widgetCreatedId = 0

    /**
     * Passed as the purchaseTime argument of bindWidgetTheme by both store paths.
     */
    var widgetDBId: Long = 0

    private var widgetSelectedThemeId: Int? = null

    private var widgetSelectedFriends: ArrayList<FriendsEntity>? = null

    var from: String = ""

    /**
     * Only newInstance sets this, so it must be assigned before finishAdded or
     * updateWidgetThemeAndFriend reach it, or the lateinit access throws.
     */
    lateinit var onFinished: () -> Unit

    /** A pinned widget is stored and themed. */
    open fun finishAdded() = onFinished()

    /**
     * IO job of the current poll; each poll cancels the previous one before starting.
     */
    private var addWidgetQueryJob: Job? = null

    /**
     * The polling runnable reposts itself on a miss and is removed when a result is observed or a
     * new attempt starts.
     */
    private var addWidgetCallbackRunnable: Runnable? = null

    /**
     * Count of polls that did not find the new widget; the runnable gives up once this passes 20.
     */
    private var queryTime = 0
    /**
     * Blocks a second addWidget while a pin request is open; cleared on resume or when the request
     * is refused.
     */
    var isAdding = false

    /**
     * Start time of the last attempt, used only to log how long the result took.
     */
    private var lastAddWidget = 0L

    val choseFriendAdapter = AddWidgetsFriendAdapter()

    val choseThemeAdapter = AddWidgetThemeChoseAdapter()

    /**
     * Shared by updateSkins and both updatePurchased overloads; buy states are changed on these
     * objects in place and then resubmitted as a copy.
     */
    private var skinList: List<IStoreItem> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            from = getString("OPEN_ACTION", "")
            widgetCreatedId = getInt(ARG_WIDGET_CREATED_ID, 0)
            widgetDBId = getLong(ARG_WIDGET_DB_ID, 0)
            // The default -1 applies only when the key is absent.
            widgetSelectedThemeId = getInt(ARG_SELECTED_THEME, -1)
            widgetSelectedFriends =
                getParcelableArrayList(ARG_SELECTED_FRIENDS)
            // Reads from a second time with ARG_FROM, so this value replaces the one read above.
            from = getString(ARG_FROM, "")
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAddWidgetsBinding {
        return FragmentAddWidgetsBinding.inflate(inflater, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("DEPRECATION")
    override fun onViewCreate(binding: FragmentAddWidgetsBinding, savedInstanceState: Bundle?) {
        binding.run {

            tvNext.run {
                // The edit path shows add-style labels, and every other path shows the finishing
                // labels.
                when {
                    from == OPEN_FROM_MY_WIDGET_ITEM -> {
                        text = getString(R.string.add_widget_button)
                        subtitleText.text = getString(R.string.my_widgets_title)
                        titleBinding?.titleText?.text = getString(R.string.my_widget_item_title)
                    }
                    else -> {
                        text = getString(R.string.all_done)
                        subtitleText.text = getString(R.string.an_be_my_widgets)
                        titleBinding?.titleText?.text = getString(R.string.add_widget_friend_title)
                    }
                }
            }

            // The button stays clickable when dimmed; the click handler below rejects it instead.
            choseFriendAdapter.allSelectedState.observe(viewLifecycleOwner) {
                if (it) {
                    binding.tvNext.alpha = 1f
                } else {
                    binding.tvNext.alpha = 0.5f
                }
            }
            tvNext.setClickListener {
                // Only an explicit false is rejected, so a state that is still null lets the
                // action run.
                if (choseFriendAdapter.allSelectedState.value == false) {
                    ToastUtils.showToast(R.string.share_at_least_one_person)
                } else {
                    when (from) {

                        OPEN_FROM_MY_WIDGET_ITEM -> updateWidgetThemeAndFriend(widgetCreatedId)

                        OPEN_FROM_WIDGET_CONFIG -> updateFromConfig(choseThemeAdapter.selectedItem)

                        else -> addWidget()
                    }
                }
            }

            titleBinding?.titleIcon?.setOnClickListener {
                activity?.onBackPressed()
            }
            widgetContainer.apply {

                // An existing widget shows only its own size, centered; a new one offers every
                // size.
                if (widgetCreatedId != 0) {

                    (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL

                    choseSizeAdapter = WidgetSizePicker(context).also {
                        addView(it.selectBySize(widgetCreatedId))
                    }
                } else {

                    choseSizeAdapter = WidgetSizePicker(context).also {
                        it.bindItems().forEach { view -> addView(view) }
                    }
                }
            }

            context?.let { context ->
                val friendLayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                sizeList.layoutManager = friendLayoutManager
                sizeList.adapter = choseFriendAdapter
                observeFriendData(widgetSelectedFriends)
                val linearLayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                widgetList.layoutManager = linearLayoutManager
                widgetList.adapter = choseThemeAdapter

                // A size outside 0..2 forces the placeholder theme, so a disabled list cannot keep
                // a real skin selected.
                choseSizeAdapter?.selectedIndex?.observe(viewLifecycleOwner) {
                    choseThemeAdapter.run {
                        // Themes are only available for the first three widget sizes
                        val shouldEnabled = it in 0..2
                        if (!shouldEnabled) {
                            selectedItem = placeholderItem
                        }
                        itemsEnabled = shouldEnabled
                    }
                    choseThemeAdapter.notifyDataSetChanged()
                }

                // Skins and purchases arrive separately. Each update rebuilds or restates skinList
                // and resubmits it to the theme adapter.
                BillingWrapper.skinsLiveData.observe(viewLifecycleOwner) {
                    updateSkins(it)
                }
                BillingWrapper.callbackLiveData.observe(viewLifecycleOwner) { updatePurchased(it) }
                BillingWrapper.purchasesLiveData.observe(viewLifecycleOwner) {
                    updatePurchased(it)
                }
            }
        }
    }

    /**
     * Puts a placeholder item at the head of the list, followed by the local skins in their given
     * order, so the list is never empty even when list is null.
     */
    private fun updateSkins(list: List<LocalSkin>?) {
        val items = ArrayList<IStoreItem>().apply {
            add(StoreItem(-1, "", "", "", "", "", 4))
            list?.let { skins ->
                addAll(skins.map { skinItem ->
                    StoreItem.LocalSkinFactory.fromLocalSkin(skinItem)
                })
            }
        }
        skinList = items

        // Selects the first item whose uniqueId equals the requested theme. With the -2 default
        // nothing matches unless an item carries that id, and the adapter keeps its current
        // selection.
        for (storeItem in items) {
            val themeId = widgetSelectedThemeId
            if (themeId != null && storeItem.uniqueId == themeId) {
                choseThemeAdapter.selectedItem = storeItem
                break
            }
        }
        choseThemeAdapter.submitList(skinList.toList())
    }

    /**
     * Prepends a pseudo-friend labelled for all friends to the observed list, then chooses which
     * entries start selected.
     */
    private fun observeFriendData(selected: ArrayList<FriendsEntity>?) {
        FriendsRepository.getInstance().observeFriends().observe(viewLifecycleOwner) { friends ->

            val list = ArrayList<FriendsEntity>().apply {
                add(
                    FriendsEntity(
                        0, "", "",
                        getString(R.string.for_all_friends),
                        "", 1, 0, "", "", -1L
                    )
                )
                addAll(friends)
            }

            // Given a preselection, only list entries equal to one of them are marked. For
            // example, friends A, B, C with selected B gives [B]; a duplicate in selected adds the
            // entry twice. Without one, every real friend is marked but the pseudo-entry is not.
            if (!selected.isNullOrEmpty()) {
                ArrayList<FriendsEntity>().let { selectedList ->
                    list.forEach { item ->
                        selected.forEach { selectedItem ->
                            if (item == selectedItem) selectedList.add(item)
                        }
                    }
                    choseFriendAdapter.addFriends(selectedList)
                }
            } else {
                choseFriendAdapter.addFriends(friends)
            }
            choseFriendAdapter.submitList(list)
        }
    }

    override fun hasMergeTitle(): Boolean {
        return true
    }

    /**
     * Its selectedIndex indexes both the style label list and WidgetSize.values(). A null picker
     * or index falls back to 0, the first size.
     */
    private var choseSizeAdapter: WidgetSizePicker? = null

    @SuppressLint("SetTextI18n")
    private fun addWidget() {
        // Taps during an open request are ignored.
        if (isAdding) return
        lastAddWidget = System.currentTimeMillis()
        isAdding = true
        startLoading()
        // An empty selection is logged as all.
        val friendStatus = if (choseFriendAdapter.selectedFriends.isEmpty()) "all" else "specify"
        // The index maps to a label, for example 3 to 4x2, and must stay in step with the order of
        // WidgetSize.
        val styleStatus =
            listOf("2x2", "3x3", "4x4", "4x2", "4x4_3")[choseSizeAdapter?.selectedIndex?.value ?: 0]
        val skinStatus = choseThemeAdapter.selectedItem.uniqueId.toString()
        UserPropertyTracker.logEvent(
            "create_widget",
            mapOf(
                "style" to styleStatus,
                "friend" to friendStatus,
                "theme" to skinStatus
            )
        )
        queryTime = 0
        // Drops a runnable still pending from an earlier attempt so that only one poll loop runs
        // at a time.
        addWidgetCallbackRunnable?.apply { mHandler.removeCallbacks(this) }
        addWidgetCallbackRunnable = object : Runnable {
            override fun run() {
                addWidgetQueryJob?.cancel()
                // After 21 misses (queryTime 0 through 20) the attempt ends with id 0, which
                // checkValidWidget treats as failure.
                if (queryTime > 20) {
                    SharedFlowBus.getFlow(AddWidgetResult::class.java).tryEmit(AddWidgetResult(0))
                } else {
                    addWidgetQueryJob = AppCoroutineScope.launch(Dispatchers.IO) {
                        val context = LocketApplication.appContext
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        var allWidgetIds = IntArray(0)
                        // Counts ids across all provider classes because the pinned widget may
                        // belong to any of them.
                        for (providerClass in WidgetUtils.WIDGET_PROVIDERS) {
                            val photoIds =
                                appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
                            allWidgetIds += photoIds
                        }
                        val nowWidgetCount = allWidgetIds.size
                        val widgetCount = WidgetRepository.getInstance().dao.countAllWidgets()
                        AndroidUtils.logWithLevel(this, "add: $nowWidgetCount, $widgetCount", 4)
                        // The pinned widget is not stored yet until exactly one more widget exists than in the db
                        if (nowWidgetCount != widgetCount + 1) {
                            // A miss schedules the same runnable again one second later.
                            queryTime += 1
                            addWidgetCallbackRunnable?.apply {
                                mHandler.postDelayed(this, 1000)
                            }
                            return@launch
                        }
                        // The first id without a stored row is taken as the new widget. If every
                        // id already has a row, nothing is emitted and polling stops.
                        for (widgetId in allWidgetIds) {
                            if (WidgetRepository.getInstance().getWidgetById(widgetId) == null) {
                                AndroidUtils.logWithLevel(
                                    this,
                                    "query send result: $widgetId ${System.currentTimeMillis() - lastAddWidget}",
                                    4
                                )
                                SharedFlowBus.getFlow(AddWidgetResult::class.java)
                                    .tryEmit(AddWidgetResult(widgetId))
                                return@launch
                            }
                        }
                    }
                }
            }
        }
        // The result observer is registered before the pin request, so any result the polls emit
        // arrives after it exists; the theme item is fixed now.
        observe(choseThemeAdapter.selectedItem)
        if (WidgetUtils.requestPinWidget(
                from,
                WidgetSize.values()[choseSizeAdapter?.selectedIndex?.value ?: 0]
            )
        ) {
            // First poll one second after the launcher accepted the request.
            mHandler.postDelayed(addWidgetCallbackRunnable!!, 1000)
        } else {
            // A refused request leaves nothing pending: the button and the retry dialog's add work again.
            isAdding = false
            closeLoading()
            // The failure result travels the same path as a timeout, so the user gets the retry
            // dialog.
            SharedFlowBus.getFlow(AddWidgetResult::class.java).tryEmit(AddWidgetResult(0))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePurchased(it: List<Purchase>?) {
        // Without purchases, items with no sku get state 4 and all others get 3.
        if (it.isNullOrEmpty()) {
            skinList.forEach { item ->
                item.buyState = if (item.skuId.isNullOrEmpty()) {
                    4
                } else {
                    3
                }
            }
        } else {

            // Flattens every sku of every purchase into a set for membership tests.
            val myPurchases = ArrayList<String>().apply {
                it.forEach { purchase -> addAll(purchase.skus) }
            }.toHashSet()

            // Items without a sku keep their current state; owned skus get 2 and the rest get 3.
            skinList.forEach { item ->
                item.skuId?.let { id ->
                    item.buyState = if (myPurchases.contains(id)) {
                        2
                    } else {
                        3
                    }
                }
            }
        }
        // The copy holds the same mutated objects, so a diff may see no change;
        // notifyDataSetChanged forces the rebind.
        choseThemeAdapter.submitList(skinList.toList())
        choseThemeAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun updatePurchased(it: CallBackInfo) {

        // Updates only the first item whose sku matches the callback; response code 0 gives state
        // 2 and any other gives 3.
        for (item in skinList) {
            if (item.skuId == it.skuId) {
                item.buyState =
                    if (it.responseCode == 0) {
                        2
                    } else {
                        3
                    }
                break
            }
        }
        choseThemeAdapter.submitList(skinList.toList())
        choseThemeAdapter.notifyDataSetChanged()
    }

    /**
     * Handles one AddWidgetResult and then stops listening. It cancels further polling, and for a
     * non-zero id it announces a config update, logs the event, and on IO stores the theme row
     * before the friend rows, then applies the skin. The callback returns early if the fragment
     * has lost its activity.
     */
    fun observe(item: IStoreItem) {
        SharedFlowBus.observeOnce(SharedFlowBus.asLiveData(AddWidgetResult::class.java),
            this@AddWidgetsFragment) { event -> val result = event as AddWidgetResult

                addWidgetCallbackRunnable?.apply {
                    mHandler.removeCallbacks(this)
                }
                checkValidWidget(result.widgetId) {

                    SharedFlowBus.getFlow(WidgetSkinConfigActivity.ConfigUpdateEvent::class.java)
                        .tryEmit(WidgetSkinConfigActivity.ConfigUpdateEvent())

                    UserPropertyTracker.logEvent(
                        "widget_create",
                        mapOf("from" to from, "success" to true.toString())
                    )
                    launch(Dispatchers.IO) {
                        bindWidgetTheme(result.widgetId, item.uniqueId, item.skuId, widgetDBId)
                        bindWidgetFriends(result.widgetId, choseFriendAdapter.getSelectedFriends())
                        applyTheme(item, result.widgetId, false) { ret ->

                            if (activity == null) return@applyTheme
                            if (ret) {
                                finishAdded()
                            } else {
                                postStoreEvent(false)
                            }
                        }
                    }
                }
            }
    }

    /**
     * A null or empty list stores the widget as showing all friends; otherwise one
     * WidgetFriendsEntity is stored per friend, keyed by firebaseUid.
     */
    internal suspend fun bindWidgetFriends(insertId: Int, mutableList: List<FriendsEntity>?) {
        if (mutableList.isNullOrEmpty()) {

            WidgetRepository.getInstance().insertWidgetWithAll(insertId)
        } else {

            val friendsList = mutableListOf<WidgetFriendsEntity>().apply {
                mutableList.forEach { friendsEntity ->
                    this.add(
                        WidgetFriendsEntity(
                            insertId,
                            friendsEntity.firebaseUid
                        )
                    )
                }
            }.toTypedArray()
            WidgetRepository.getInstance().insertWidgetWithFriend(insertId, *friendsList)
        }
    }

    /**
     * Stores a single WidgetEntity that links the widget id to the skin and sku.
     */
    internal suspend fun bindWidgetTheme(
        insertId: Int,
        skinId: Int,
        skuId: String?,
        purchaseTime: Long
    ) {

        val insert = WidgetEntity(insertId, skinId, skuId, purchaseTime)
        WidgetRepository.getInstance().insertWidget(insert)
    }

    /**
     * The VIP branch refreshes the widget before skinning; both callers here pass false.
     * applyCompat runs on the caller's dispatcher, and only the log, toast and callback switch to
     * Main.
     */
    suspend fun applyTheme(
        it: IStoreItem,
        widgetId: Int,
        isVip: Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        AndroidUtils.logWithLevel(this, "applyTheme: $widgetId, $isVip", 4)
        if (isVip) {
            WidgetNoticeMgr.updateWidget(widgetId, null)
        }
        val ret = WidgetSkinManager.applyCompat(it, widgetId)
        withContext(Dispatchers.Main) {
            if (ret) {
                UserPropertyTracker.logEvent(
                    "theme_apply_success",
                    mapOf("from" to from, "id" to it.uniqueId.toString())
                )
                showToast(R.string.widget_theme_has_been_updated_successfully, Toast.LENGTH_SHORT)
            } else {

                showToast(R.string.widget_theme_update_failed_please_try_again, Toast.LENGTH_SHORT)
            }
            callback?.invoke(ret)
        }
    }

    /**
     * Runs apply synchronously and returns true for a non-zero id. For 0 it returns false, and
     * only while resumed it offers a dialog whose action calls addWidget again and shows a failure
     * toast.
     */
    private fun checkValidWidget(widgetId: Int, apply: () -> Unit): Boolean {
        var valid = true
        when {
            widgetId != 0 -> apply()
            else -> {
                valid = false
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    context?.apply {
                        AddFriendDialog(this, from == "guide") {
                            addWidget()
                        }.show()
                    }
                    RuntimeException(widgetId.toString())
                    AndroidUtils.logWarning(this, "applyTheme: ")
                    showToast(R.string.widget_theme_update_failed_please_try_again, Toast.LENGTH_SHORT)
                }
            }
        }
        return valid
    }

    /**
     * Main-looper handler shared by polling, loading and the queued runnables.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on resume after a pin request, so the spinner stops even when no result arrives.
     */
    private val closeLoadingRunnable = object : Runnable {
        override fun run() {
            closeLoading()
        }
    }

    /**
     * Spins a full turn around its own center each second, repeating until cancelled.
     */
    private val rotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }

    /**
     * Holds the button label while the spinner replaces it.
     */
    private var loadingText: CharSequence = ""

    /**
     * Does nothing once the view binding is gone.
     */
    private fun startLoading() {
        _binding?.apply {
            loadingText = tvNext.text
            closeButton.run {
                isVisible = true
                startAnimation(rotateAnimation)
            }
            tvNext.run {
                isClickable = false
                text = ""
            }
        }
    }

    fun closeLoading() {
        // Removes any pending close first, so a delayed post cannot run again after an explicit
        // close.
        mHandler.removeCallbacks(closeLoadingRunnable)
        _binding?.apply {

            closeButton.run {
                animation?.cancel()
                isVisible = false
            }

            tvNext.run {
                isClickable = true
                text = loadingText
            }
        }
    }

    /**
     * Moves every queued runnable onto the handler in order, leaving the queue empty; an empty
     * queue is fine because the check runs before each removal.
     */
    private fun startPostpone(queue: ArrayDeque<Runnable>) {
        do {
            if (queue.isNotEmpty()) {
                queue.removeFirst().run { mHandler.post(this) }
            }
        } while (queue.isNotEmpty())
    }

    override fun onResume() {
        super.onResume()
        AndroidUtils.logWithLevel(this, "onResume: $isAdding", 4)
        // Returning from the system pin dialog resumes the fragment; the spinner closes two
        // seconds later while any polling continues.
        if (isAdding) {
            mHandler.postDelayed(closeLoadingRunnable, 2000)
        }
        // Cleared on every resume, so a new tap restarts addWidget, removing the old runnable and
        // resetting queryTime.
        isAdding = false
        startPostpone(posQueue)
    }

    @SuppressLint("SetTextI18n")
    private fun updateFromConfig(item: IStoreItem) {
        val friendStatus =
            if (choseFriendAdapter.selectedFriends.isEmpty()) "all" else "specify"
        val styleStatus =
            listOf("2x2", "3x3", "4x4","4x2", "4x4_3")[choseSizeAdapter?.selectedIndex?.value ?: 0]
        val skinStatus = item.uniqueId.toString()
        UserPropertyTracker.logEvent(
            "create_widget",
            mapOf(
                "style" to styleStatus,
                "friend" to friendStatus,
                "theme" to skinStatus
            )
        )

        // With widgetCreatedId 0 the check fails and a failed store event is posted.
        if (!checkValidWidget(widgetCreatedId) {

                // Stores the row, friends and theme, then tells the configure activity it is done.
                launch(Dispatchers.IO) { updateFromConfigSuspend(item) }
            }) {
            postStoreEvent(false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateWidgetThemeAndFriend(widgetId: Int) {

        if (!checkValidWidget(widgetId) {
                launch(Dispatchers.IO) {
                    bindWidgetTheme(widgetId, choseThemeAdapter.selectedItem.uniqueId, choseThemeAdapter.selectedItem.skuId, widgetDBId)
                    bindWidgetFriends(widgetId, choseFriendAdapter.getSelectedFriends())
                    applyTheme(choseThemeAdapter.selectedItem, widgetId, false) { ret ->
                        if (ret) onFinished()
                    }
                }
            }) {
            // Reached only for id 0, after the retry dialog and toast when resumed.
            postStoreEvent(false)
        }
    }
}
