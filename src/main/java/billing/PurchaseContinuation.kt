/*
 * Runs a subscription purchase. It connects the BillingManager on IO, installs a callback for the
 * billing result, chooses an offer token and launches the billing flow from the resumed activity.
 * Every failure path sets purchaseFlag, clears isBusy, sets a status message and sets busy to
 * true.
 */
package billing

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.store.BillingManager
import app.store.StoreApi
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The purchase as a coroutine block, launched by the subscribe screen's purchase button.
 */
class PurchaseContinuation(private val application: MyApplication, private val viewModel: BillingViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.purchase(application)
}

/**
 * Throws before any billing work if there is no resumed activity or productDetails is empty.
 */
suspend fun BillingViewModel.purchase( application: MyApplication) {
    withContext(Dispatchers.IO) {
        BillingManager.instance.connectAndGetState()
    }
    val bm = BillingManager.instance
    val activity = application.resumedActivity!!
    val details = productDetails.value!!
    // Handles the result of the billing flow
    bm.purchaseCallback = { result, purchases ->
        if (result.responseCode == BillingResponseCode.OK) {
            // Only the first purchase is completed. It runs in viewModelScope on Main because the
            // callback is not itself a coroutine.
            if (purchases != null && purchases.isNotEmpty()) {
                val purchase = purchases[0]
                val storeApi = StoreApi.instance
                val app = MyApplication.contextProvider.getContext() as MyApplication
                viewModelScope.launch(Dispatchers.Main) {
                    completePurchase(app, purchase, storeApi)
                }
            } else {
                // An OK result with no purchases is still treated as an error.
                purchaseFlag = true
                isBusy().value = false
                statusMessage.value = application.resources.getString(R.string.billing_error)
                busy.value = true
            }
        } else {
            purchaseFlag = true
            isBusy().value = false
            if (result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                statusMessage.value = application.resources.getString(R.string.billing_alreadyOwned)
            } else {
                statusMessage.value = application.resources.getString(R.string.billing_error)
            }
            busy.value = true
        }
    }
    // Stays false unless the flow launches with OK. Any exception, including a missing offer
    // token, is swallowed here and handled by the failure block below.
    var success = false
    try {
        var offerToken: String? = null
        // A token from checkCoupon takes priority. Otherwise the first subscription offer token is
        // used.
        if (selectedProductId == null) {
            if (details.subscriptionOfferDetails != null) {
                val tokens = ArrayList<String>(details.subscriptionOfferDetails!!
                    .map { obj -> obj.offerToken })
                offerToken = tokens.firstOrNull()
            }
        } else
            offerToken = selectedProductId
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParams.setProductDetails(details)
        productParams.setOfferToken(offerToken!!)
        val builder  = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
        // OK only means the flow started. The purchase outcome arrives later through
        // purchaseCallback.
        val result = bm.billingClient.launchBillingFlow(activity, builder.build())
        Log.d("Billing purchase", result.debugMessage)
        if (result.responseCode == BillingResponseCode.OK) {
            success = true
        }
    } catch (e: Exception) {
    }
    if (!success) {
        purchaseFlag = true
        isBusy().value = false
        statusMessage.value = application.resources.getString(R.string.billing_error)
        busy.value = true
    }
}
