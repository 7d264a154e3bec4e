/*
 * Dialog that shows a store item with its unlock or apply action. onCreate picks the price badge
 * from the item's buyState, loads the icon and wires the buttons. For items not yet owned, an
 * asynchronous SKU query replaces a spinner with the price or with a placeholder. setupWindow,
 * called from onCreate, pads the window and routes cancellation to CancelDispatcher, and a tap on
 * the subtitle reports onSuccess to the listener.
 */
package app.store.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.getDimensionPixelSizeCompat
import app.core.getString2
import app.core.loadResourceImage
import app.core.loadUrlImage
import app.core.showToast
import app.billing.BillingWrapper
import app.listener.CancelDispatcher
import dialog.BindingDialog
import com.renrafen.lib.billing.BillingManager
import com.android.billingclient.api.BillingClient
import locket.live.R
import locket.live.databinding.DialogStoreItemApplyBinding
import locket.live.picker.ui.ClickHandler
import locket.live.ui.store.model.IStoreItem

class StoreItemApplyDialog(
    context: Context,
    val storeItem: IStoreItem,
    val listener: ApplyListener,
) : BindingDialog<ViewBinding>(context) {
    /**
     * Shown in the title whenever no real price is available: billing is not ready, there is no
     * network, or the SKU query failed or came back empty.
     */
    val pricePlaceholder = "--/--"

    /**
     * Built on first use with no locking. It spins the loading icon about its centre at a constant
     * speed, one full turn per second, until the animation is cleared.
     */
    private val rotateAnimation by lazy(LazyThreadSafetyMode.NONE) {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }

    interface ApplyListener {
        fun apply()
        fun cancel()
        fun onSuccess()
        fun onReset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        val binding = binding as DialogStoreItemApplyBinding
        val buyState = storeItem.buyState
        // A uniqueId of -1 marks the default item, which skips the buyState styling and uses a
        // local clear icon.
        val isDefault = storeItem.uniqueId == -1
        if (isDefault) {
            binding.priceText.setBackgroundResource(R.drawable.bg_btn_diamonds_rounded)
            binding.priceText.setText(R.string.text_default)
            binding.titleText.setBackgroundResource(R.drawable.bg_btn_unlock_rounded)
        } else {
            when (buyState) {
                // States 1 and 3 share the membership badge and have no price text.
                1, 3 -> {
                    binding.priceText.setText("")
                    binding.priceText.setBackgroundResource(R.drawable.bg_member)
                    binding.titleText.setBackgroundResource(R.drawable.bg_btn_unlock_by_subs)
                }

                else -> {
                    // Any other state starts from the membership badge and empty text, and only
                    // states 2 and 4 replace both. For example, state 0 ends with bg_member and an
                    // empty label.
                    var taskTxt = ""
                    var resId = R.drawable.bg_member
                    when (buyState) {
                        2 -> resId = 2131231928
                        4 -> resId = 2131231925
                    }
                    binding.priceText.setBackgroundResource(resId)
                    when (buyState) {
                        2 -> taskTxt = getString2(2131951617)
                        4 -> taskTxt = getString2(2131951972)
                    }
                    binding.priceText.text = taskTxt
                    binding.titleText.setBackgroundResource(R.drawable.bg_btn_unlock_rounded)
                }
            }
        }
        //load image
        if (isDefault) {
            loadResourceImage(R.drawable.ic_clear, 20, binding.ivIcon)
        } else {
            loadUrlImage(storeItem.iconUrl, binding.ivIcon, 20)
        }

        //set click
        binding.titleText.setOnClickListener(ClickHandler(this, 8))
        binding.subtitleText.setOnClickListener { listener.onSuccess() }
        // Owned items show an apply label with a clickable title and no spinner; unowned items
        // start with the title unclickable.
        if (storeItem.isOwned) {
            binding.iconImage.setVisibility(View.GONE)
            binding.titleText.setText(R.string.text_apply)
            binding.titleText.setClickable(true)
        } else {
            //set render price
            binding.titleText.setClickable(false)
            // The SKU query runs only when both the network and billing are ready, and
            // storeItem.skuId must then be non-null or the !! throws.
            if (NetworkUtils.checkNetwork(context, false) && BillingWrapper.initialized) {
                binding.iconImage.setVisibility(View.VISIBLE)
                binding.iconImage.startAnimation(rotateAnimation)
                //query sku details
                BillingManager.getInstance().querySkuDetailsAsync(storeItem.skuId!!) { result, skus ->
                    // The price replaces the placeholder once the query answers; a failed query keeps it.
                    binding.iconImage.clearAnimation()
                    binding.iconImage.setVisibility(View.GONE)
                    // A null or empty SKU list gives a null price, so the placeholder is shown
                    // even when the response code is OK.
                    val price = skus?.firstOrNull()?.price
                    binding.titleText.setText(if (result.responseCode == BillingClient.BillingResponseCode.OK && price != null) price else pricePlaceholder)
                }
            } else {
                // When both checks fail, the billing message and the not_support_iap event take
                // precedence over the network error.
                if (!BillingWrapper.initialized) {
                    binding.titleText.setText(pricePlaceholder)
                    showToast(R.string.sv_unlock_collect_pack, Toast.LENGTH_SHORT)
                    UserPropertyTracker.logEvent("not_support_iap", null)
                } else {
                    binding.titleText.setText(pricePlaceholder)
                    showToast(R.string.network_error_retry, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * onCreate casts binding to DialogStoreItemApplyBinding, and the cast holds because this
     * method inflates exactly that type.
     */
    override fun createBinding(): ViewBinding {
        return DialogStoreItemApplyBinding.inflate(layoutInflater)
    }

    override fun setupWindow() {
        super.setupWindow()
        val padding = getDimensionPixelSizeCompat(R.dimen.dp24)
        window?.decorView?.setPadding(padding, 0, padding, 0)
        // A tap outside cancels the dialog, and the cancel then goes to CancelDispatcher.
        setCanceledOnTouchOutside(true)
        setOnCancelListener(CancelDispatcher(this, 1))
    }

    companion object {
        const val defaultFlag = 0
    }
}
