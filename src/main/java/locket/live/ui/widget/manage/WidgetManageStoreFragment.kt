/*
 * Lets the user pick some of their widgets and apply one store theme to them, buying the theme
 * first if it isn't owned. onCreate reads the store item from the arguments. onViewCreate wires
 * the list, the action button and two LiveData sources: the skin list and the current user's
 * widgets. showApplyOrBuy sets the button for an owned or unowned theme, and for an unowned one it
 * starts an async price query guarded by priceLoading. The button only calls buy once priceLoaded
 * is true. A successful purchase runs applyTheme, which writes the theme to the selected widget
 * entities on the IO dispatcher and then leaves the screen.
 */
package locket.live.ui.widget.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.AccountStore

import app.billing.BillingWrapper

import app.core.UserPropertyTracker
import com.renrafen.lib.billing.BillingManager
import com.renrafen.lib.billing.callback.CallBackInfo
import com.renrafen.lib.billing.callback.IPurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.AndroidUtils

import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.widget.WidgetRepository
import locket.live.databinding.FragmentWidgetManageStoreBinding
import locket.live.databinding.LayoutEmptyWidgetBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.widget.internal.WidgetSkinManager
import locket.live.ui.widget.internal.WidgetUtils

import widget.WidgetModel
import app.core.NetworkUtils
import app.core.loadResourceImage
import app.core.loadUrlImage
import app.core.showToast

class WidgetManageStoreFragment : LocketBackPressDispatcherFragment<FragmentWidgetManageStoreBinding>() {
    override fun hasMergeTitle(): Boolean = true

    private lateinit var storeItem: IStoreItem
    private val widgetManageAdapter = WidgetManageStoreAdapter()
    /**
     * Set only in the success branch of the SKU query, and checked by the action button before it
     * calls buy.
     */
    private var priceLoaded = false
    /**
     * True while a price query is in flight, so repeated showApplyOrBuy calls from item clicks
     * don't start a second query. Every completion branch resets it to false, so a later call
     * starts a fresh query.
     */
    private var priceLoading = false
    /**
     * Placeholder shown on the button whenever the price can't be fetched.
     */
    private val LOADING_PRICE = "--/--"
    /**
     * Created on first use on the main thread. It spins the view once per second around its own
     * centre with no end, so the query callback must cancel it.
     */
    private val rotateAnimation: RotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = Animation.INFINITE
        }
    }

    companion object {
        const val ARG_STORE_ITEM = "arg_store_item"
        /**
         * These static helpers repeat the listener logic from onViewCreate, taking the fragment
         * explicitly.
         */
        fun onBackButtonClick(fragment: WidgetManageStoreFragment, v: android.view.View) {
            fragment.activity?.onBackPressed()
        }
        fun onAdapterItemClick(fragment: WidgetManageStoreFragment, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: android.view.View, position: Int) {
            // Selection is toggled first so that selectedPositions, which the next two calls read,
            // already reflects this click.
            fragment.widgetManageAdapter.toggleSelection(position)
            fragment.showApplyOrBuy()
            fragment.switchSelect(fragment.widgetManageAdapter.selectedPositions.size > 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with ARG_STORE_ITEM set; a missing or null value throws
        // here.
        storeItem = arguments?.getParcelable<IStoreItem>(ARG_STORE_ITEM)!!
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentWidgetManageStoreBinding.inflate(inflater, container, false)

    override fun onViewCreate(binding: FragmentWidgetManageStoreBinding, savedInstanceState: Bundle?) {
        titleBinding?.run {
            titleText.setText(R.string.manage_buy_apply)
            titleIcon.setOnClickListener { activity?.onBackPressed() }
        }
        // With nothing selected the click does nothing. With a selection, an owned theme is
        // applied, and an unowned one is bought only after its price has loaded.
        binding.titleText.setOnClickListener {
            if (widgetManageAdapter.selectedPositions.size > 0) {
                if (storeItem.isOwned) {
                    applyTheme()
                } else if (priceLoaded) {
                    buy()
                }
            }
        }
        binding.storeList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(requireContext(), R.dimen.dp_12))
        }
        // Inflated without attaching, because the adapter adds it as its empty view. The text is
        // hidden, so an empty list shows the layout alone.
        LayoutEmptyWidgetBinding.inflate(
            layoutInflater,
            binding.contentLayout,
            false
        ).apply {
            emptyText.isVisible = false
        }.let {
            widgetManageAdapter.run {
                setOnItemClickListener { _, _, position ->
                    toggleSelection(position)
                    showApplyOrBuy()
                    switchSelect(selectedPositions.size > 0)
                }
                setEmptyView(it.root)
                binding.storeList.adapter = this
            }
        }
        // Sets the button for the store item before any widget data arrives.
        showApplyOrBuy()

        BillingWrapper.skinsLiveData.observe(viewLifecycleOwner) { widgetManageAdapter.setSkins(it) }

        // On each emission for the current uid, toggleSelection(-1) runs before the list is
        // swapped, and switchSelect(false) then dims the button, so every new list starts in the
        // unselected look.
        WidgetRepository.getInstance().dao.observeWidgets(AccountStore.getCurrentUid()).observe(viewLifecycleOwner) {
            AndroidUtils.logWithLevel(this, "observe: ", 4)
            widgetManageAdapter.toggleSelection(-1)
            widgetManageAdapter.updateItems(it.map { entity ->
                WidgetModel(
                    entity,
                    WidgetUtils.getWidgetSize(entity.widgetId, (context ?: LocketApplication.appContext))
                )
            })
            switchSelect(false)
        }
    }

    private fun showApplyOrBuy() {
        // -1 marks the built-in default theme, which has a local preview image
        val isApply = storeItem.uniqueId == -1

        // Does nothing once the view binding has been released.
        _binding?.apply {
            if (isApply) {
                loadResourceImage(R.drawable.image_default_theme_preview, 20, ivIcon)
            } else {
                loadUrlImage(storeItem.iconUrl, ivIcon, 20)
            }
            val owned = storeItem.isOwned
            val closeButton = closeButton
            val titleText = titleText
            if (owned) {
                closeButton.isVisible = false
                titleText.setText(R.string.manage_buy_apply)
            } else {
                // The text is blanked until the price or a placeholder replaces it.
                titleText.text = ""
                if (!priceLoading) {
                    priceLoading = true
                    // The background is picked once per query. The default theme, and any buyState
                    // other than 1 or 3, get the apply selector; states 1 and 3 get the gold
                    // gradient.
                    titleText.setBackgroundResource(
                        when {
                            isApply -> {
                                R.drawable.selector_shape_store_apply_button_enable
                            }

                            else -> {
                                val state = storeItem.buyState
                                when (state) {
                                    1, 3 -> R.drawable.shape_btn_gradient_gold
                                    else -> R.drawable.selector_shape_store_apply_button_enable
                                }
                            }
                        }
                    )

                    // Load remote price
                    if (NetworkUtils.checkNetwork(
                            context,
                            false
                        ) && BillingWrapper.initialized
                    ) {
                        closeButton.isVisible = true
                        closeButton.startAnimation(rotateAnimation)
                        // An unowned theme must carry a skuId, or this throws.
                        val skuId = storeItem.skuId!!
                        // Both outcomes stop the spinner and clear priceLoading. On success the
                        // first SKU's price is stored on storeItem, so it stays with the item.
                        BillingManager.getInstance().querySkuDetailsAsync(skuId) { billingResult, skuDetailsList ->
                            AndroidUtils.logWithLevel(this, "onCreate: billing result code ${billingResult.responseCode}", 4)
                            priceLoading = false
                            closeButton.isVisible = false
                            rotateAnimation.cancel()
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                                storeItem.price = skuDetailsList.first().price
                                titleText.text = storeItem.price
                                priceLoaded = true
                            } else {
                                // priceLoaded stays false here, so clicking the button still won't
                                // buy.
                                titleText.text = LOADING_PRICE
                                showToast(R.string.get_price_failed, 0)
                            }
                        }
                    } else {
                        if (BillingWrapper.initialized) {
                            titleText.text = LOADING_PRICE
                            priceLoading = false
                            showToast(R.string.no_network_connect, 0)
                        } else {
                            titleText.text = LOADING_PRICE
                            priceLoading = false
                            showToast(R.string.no_support_pay, 0)
                            UserPropertyTracker.logEvent("not_support_iap", null)
                        }

                    }
                }
            }

        }
    }

    private fun applyTheme() {
        // Positions are copied on the main thread before switching to IO, so later taps don't
        // change which widgets get the theme.
        val selectedPositions = widgetManageAdapter.selectedPositions.toIntArray()
        launch(Dispatchers.IO) {
            val entities = selectedPositions.map {
                // Each selected position is turned into its entity by indexing the adapter's data.
                widgetManageAdapter.data[it]
            }.map { it.widgetEntity }.onEach { entity ->
                entity.themeId = storeItem.uniqueId
                WidgetSkinManager.applyCompat(storeItem, entity.widgetId)
            }
            WidgetRepository.getInstance().insertWidgets(*entities.toTypedArray())
            // The toast and back navigation must run on the main thread, after the save has
            // finished.
            withContext(Dispatchers.Main) {
                showToast(R.string.theme_applied, 0)
                onBackPressed()
            }
        }
    }

    private fun buy() {
        if (NetworkUtils.checkNetwork(requireContext(), false)) {
            // Only onSuccess fills this object. When the listener's onFailure is called directly,
            // the object is posted as constructed.
            val billingResultInfo = CallBackInfo()
            BillingManager.getInstance().initiatePurchaseFlow(
                requireActivity(),
                storeItem.skuId,
                object : IPurchaseResponseListener {
                    override fun onSuccess(responseCode: Int, purchases: MutableList<Purchase>?) {

                        billingResultInfo.setResponseCode(responseCode)
                        billingResultInfo.setSkuId(storeItem.skuId)
                        AndroidUtils.logWithLevel(this, "onSuccess: $responseCode, ${purchases?.size}", 4)
                        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

                            UserPropertyTracker.logEvent(
                                "theme_buy_success",
                                "from",
                                "manage"
                            )
                            var purchased = false
                            for (purchase in purchases) {
                                // A purchase counts only if it lists this sku and is PURCHASED.
                                // For example, with a pending purchase and then a purchased one
                                // for the same sku, only the second matches.
                                if (purchase.skus.contains(storeItem.skuId) &&
                                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                                ) {
                                    purchased = true
                                    // Marks the item with buyState 2 before showApplyOrBuy runs,
                                    // so the refreshed button uses that state.
                                    storeItem.buyState = 2
                                    BillingWrapper.postCallback(billingResultInfo)
                                    AndroidUtils.logWithLevel(this, "onSuccess: ", 4)
                                    showApplyOrBuy()
                                    break
                                }
                            }
                            // Applies to whatever positions are selected when the purchase result
                            // arrives.
                            if (purchased) {
                                applyTheme()
                            }

                        } else {
                            // A non-OK code or a null list goes to onFailure with errorCode 0. By
                            // then the response code and sku are already set on billingResultInfo.
                            onFailure(responseCode, 0)
                        }
                    }

                    override fun onFailure(responseCode: Int, errorCode: Int) {
                        BillingWrapper.postCallback(billingResultInfo)
                        UserPropertyTracker.logEvent(
                            "theme_buy_fail",
                            mapOf(
                                "from" to "manage",
                                "error" to responseCode.toString()
                            )
                        )
                        AndroidUtils.logWithLevel(this, "onFailure: $responseCode", 4)
                    }

                })
        } else {
            showToast(R.string.no_network_connect, 0)
        }
    }

    private fun switchSelect(b: Boolean) {
        _binding?.apply {
            // A selection shows the button at full opacity and an empty one dims it to 0.3. The
            // click handler checks the selection separately.
            titleText.alpha = if (b) 1f else 0.3f
        }
    }
}
