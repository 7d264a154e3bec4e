/*
 * Routes two unrelated callbacks, a swipe-to-refresh and a billing SKU details response, to static
 * handlers on two different fragments, passing along the binding and fragment it holds. Each
 * callback casts the shared pair to its own concrete types, so one instance is only usable for the
 * callback matching the pair it was built with.
 */
package locket.live.ui.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renrafen.lib.billing.callback.ISkuDetailsResponseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

import locket.live.base.LocketBackPressDispatcherFragment;
import locket.live.databinding.FragmentWidgetManageStoreBinding;
import locket.live.databinding.FragmnetImagePagerBinding;
import locket.live.ui.widget.manage.WidgetManageStoreFragment;

public final class FragmentRefreshSkuListener implements SwipeRefreshLayout.OnRefreshListener, ISkuDetailsResponseListener {
    /**
     * Shared by both callbacks and cast differently by each; it must be a
     * FragmnetImagePagerBinding for refresh or a FragmentWidgetManageStoreBinding for SKU
     * responses.
     */
    public final ViewBinding binding;
    public final LocketBackPressDispatcherFragment fragment;

    public FragmentRefreshSkuListener(ViewBinding viewBinding, LocketBackPressDispatcherFragment locketBackPressDispatcherFragment) {
        this.binding = viewBinding;
        this.fragment = locketBackPressDispatcherFragment;
    }

    @Override
    public final void onRefresh() {
        // Both casts throw ClassCastException if this listener was built with the store binding
        // and fragment instead.
        ImagePagerFragment.onRefreshRequested((FragmnetImagePagerBinding) this.binding, (ImagePagerFragment) this.fragment);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetails) {
        // The raw skuDetails list and billing result are passed through unchanged, so the
        // fragment's handler does any result-code checks.
        WidgetManageStoreFragment.onBillingResult((FragmentWidgetManageStoreBinding) this.binding, (WidgetManageStoreFragment) this.fragment, billingResult, skuDetails);
    }
}
