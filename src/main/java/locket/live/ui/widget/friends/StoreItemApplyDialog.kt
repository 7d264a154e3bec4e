/*
 * Shows a dialog for one store item that lets the user apply or buy it, and fills in its price
 * state from the billing library. onCreate sizes the window, gives coin items a coin badge, loads
 * the icon and wires the two text buttons to the listener. It then either queries SKU details
 * while a spinner turns, or shows a placeholder and a toast saying why it could not. All user
 * actions leave through the listener: apply, purchase, and cancel when the dialog is canceled.
 */
package locket.live.ui.widget.friends

import android.app.Activity
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import app.billing.BillingWrapper
import com.renrafen.lib.billing.BillingManager
import com.android.billingclient.api.BillingClient
import app.core.UserPropertyTracker
import dialog.BindingDialog
import kotlin.LazyThreadSafetyMode
import locket.live.R
import locket.live.databinding.DialogStoreItemApplyBinding
import locket.live.ui.store.model.IStoreItem
import app.core.NetworkUtils
import app.core.showToast
import app.core.getDimensionPixelSizeCompat
import app.core.loadUrlImage

/**
 * item supplies buyState, iconUrl and skuId, and listener receives every user action.
 */
class StoreItemApplyDialog(
    activity: Activity,
    private val item: IStoreItem,
    val listener: PurchaseClickListener
) : BindingDialog<DialogStoreItemApplyBinding>(activity) {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Shown in titleText whenever no price is fetched: billing not ready, no network, or a failed
     * or empty query.
     */
    private val placeholderText = "--/--"
    /**
     * Built on first use in onCreate with no locking (NONE), so it must only be touched from the
     * UI thread.
     */
    private val spinAnimation by lazy(LazyThreadSafetyMode.NONE) {
        // quay quanh tâm
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Linear speed and a 1000 ms duration give a steady one turn per second. INFINITE
            // repeat keeps it running until clearAnimation in the query callback.
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = Animation.INFINITE
        }
    }

    /**
     * titleText triggers onApply, subtitleText triggers onPurchase, and cancel fires when the
     * dialog is canceled.
     */
    interface PurchaseClickListener {
        fun onApply()
        fun cancel()
        fun onPurchase()
    }

    override fun createBinding(): DialogStoreItemApplyBinding {
        return DialogStoreItemApplyBinding.inflate(layoutInflater)
    }

    override fun setupWindow() {
        super.setupWindow()
        // 40dp of left and right padding on the decor view keeps the dialog away from both screen
        // edges.
        val padding = getDimensionPixelSizeCompat(R.dimen.dimens_40dp)
        val window = window
        val decorView = window?.decorView
        decorView?.setPadding(padding, 0, padding, 0)
        setCanceledOnTouchOutside(true)
        // A back press or a touch outside cancels the dialog, and the cancel is reported to the
        // listener.
        setOnCancelListener { listener.cancel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        val binding = binding
        val item = this.item
        // states 1 and 3 show the coin badge instead of a price
        when (item.buyState) {
            1, 3 -> {
                binding.priceText.text = ""
                binding.priceText.setBackgroundResource(R.drawable.coin_icon)
                binding.titleText.setBackgroundResource(R.drawable.btx_selected_solid_4dp)
            }

            else -> {}
        }
        loadUrlImage(item.iconUrl, binding.ivIcon)
        binding.titleText.setOnClickListener { listener.onApply() }
        binding.subtitleText.setOnClickListener { listener.onPurchase() }
        binding.titleText.isClickable = false
        // The SKU query runs only when the network check passes and billing is initialized.
        // Otherwise the else branch shows the placeholder.
        if (NetworkUtils.checkNetwork(context, false) && BillingWrapper.initialized) {
            binding.iconImage.isVisible = true
            binding.iconImage.startAnimation(spinAnimation)
            // skuId must be non-null at this point, because !! throws otherwise. The spinner is
            // hidden in the callback for every result, success or failure.
            BillingManager.getInstance().querySkuDetailsAsync(item.skuId!!) { responseCode, skus ->
                binding.iconImage.isVisible = false
                binding.iconImage.clearAnimation()
                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK
                    && skus.isNotEmpty()
                ) {
                    binding.titleText.text = skus.first().price
                    // buyState 0 shows your_choice and disables the button. Any other state shows
                    // your_unselected and enables it.
                    val selectedText = if (item.buyState == 0) {
                        R.string.your_choice
                    } else {
                        R.string.your_unselected
                    }
                    binding.titleText.isEnabled = item.buyState != 0
                    binding.titleText.text = context.getText(selectedText)
                } else {
                    binding.titleText.text = placeholderText
                    showToast(R.string.purchase_error, 0)
                }
            }
        } else {
            // When billing is not initialized, this message wins even if the network is also down,
            // and not_support_iap is logged with no properties.
            if (!BillingWrapper.initialized) {
                binding.titleText.text = placeholderText
                showToast(R.string.buy_in_app_not_support, 0)
                UserPropertyTracker.logEvent("not_support_iap", null)
            } else {
                binding.titleText.text = placeholderText
                showToast(R.string.network_not_available, 0)
            }
        }
    }
}
