/*
 * Turns the callback-based purchase-history query into a suspending call that returns the billing
 * result paired with the record list, which may be null.
 */
package app.store

import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import kotlinx.coroutines.CompletableDeferred

class PurchaseHistoryQuery(private val manager: BillingService, private val params: QueryPurchaseHistoryParams) {
    suspend operator fun invoke(): Pair<BillingResult, List<PurchaseHistoryRecord>?> {
        val client = manager.getBillingClient()
        // The null parent keeps this deferred out of the caller's job; only the first complete
        // call counts, so a repeated listener call is ignored.
        val deferred = CompletableDeferred<Pair<BillingResult, List<PurchaseHistoryRecord>?>>(null)
        val listener = PurchaseHistoryResponseListener { result, list -> deferred.complete(Pair(result, list)) }
        client.queryPurchaseHistoryAsync(params, listener)
        return deferred.await()
    }
}
