package app.billing

import androidx.lifecycle.MutableLiveData
import api.LocalSkinsLoader
import com.android.billingclient.api.Purchase
import com.renrafen.lib.billing.BillingManager
import com.renrafen.lib.billing.callback.CallBackInfo
import com.renrafen.lib.billing.callback.IBillingCallback
import com.renrafen.lib.billing.function.BillingFunction
import locket.live.data.api.bean.LocalSkin
import locket.live.data.api.bean.LocalSkinData

/**
 * The app's side of Play billing: the local skins on sale, the purchases Play reports and the
 * results of purchase flows. Until Play billing connects, [initialized] stays false and nothing
 * counts as bought.
 */
object BillingWrapper : IBillingCallback {
    val skinsLiveData = MutableLiveData<MutableList<LocalSkin>>()
    val purchasesLiveData = MutableLiveData<List<Purchase>>()
    val callbackLiveData = MutableLiveData<CallBackInfo>()

    /** True while the last billing setup ended with response code 0. */
    @Volatile
    var initialized = false
        private set

    @Volatile
    var hasPurchases = false
        private set

    private var started = false

    /** Loads the local skins, then connects billing once with their SKUs. */
    suspend fun init() {
        val skins = loadSkins()
        if (started) return
        started = true
        // The app's Play public key is not in the tree, so no purchase signature verifies.
        BillingManager.getInstance()
            .addFunction(BillingFunction("widget_skin", skins.skuIds, null))
            .addProcessCallback(this)
            .init("")
    }

    /** After the skins were unpacked again: reloads them and asks billing for the purchases. */
    suspend fun init2() {
        loadSkins()
        if (started) {
            BillingManager.getInstance().queryPurchases { code, purchases -> if (code == 0) postPurchases(purchases) }
        }
    }

    fun postCallback(info: CallBackInfo) = callbackLiveData.postValue(info)

    private suspend fun loadSkins(): LocalSkinData {
        val data = LocalSkinsLoader().load()
        skinsLiveData.postValue(data.skins.toMutableList())
        return data
    }

    private fun postPurchases(purchases: List<Purchase>) {
        hasPurchases = purchases.isNotEmpty()
        purchasesLiveData.postValue(purchases)
    }

    override fun onSetUpFinished(subscriptionSupported: Boolean, responseCode: Int) {
        initialized = responseCode == 0
    }

    override fun onFirstQueryResponse(responseCode: Int, purchases: List<Purchase>) {
        if (responseCode == 0) postPurchases(purchases)
    }

    override fun onBeginSetUp() {}

    override fun onRetrySetUp() {}

    override fun startPurchaseFlow(callBackInfo: CallBackInfo) {}

    override fun onPurchaseSuccess(callBackInfo: CallBackInfo) {}

    override fun onPurchaseFailure(callBackInfo: CallBackInfo) {}
}
