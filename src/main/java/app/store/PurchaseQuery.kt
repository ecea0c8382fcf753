/*
 * Fetches subscription purchase history after first running the connection step, both on the IO
 * dispatcher, and returns records only on billing success.
 */
package app.store

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams

class PurchaseQuery(private val manager: BillingService) {
    suspend operator fun invoke(): List<PurchaseHistoryRecord>? {
        // The result is discarded; this call runs only for its effect before the query.
        withContext(Dispatchers.IO) { PurchaseListFetch(manager)() }
        val params = QueryPurchaseHistoryParams.newBuilder().run {
            setProductType("subs")
            build()
        }
        val result: Pair<BillingResult, List<PurchaseHistoryRecord>?> = withContext(Dispatchers.IO) { PurchaseHistoryQuery(manager, params).invoke() }
        Log.d("Billing purchase List", result.first.debugMessage)
        // Code 0 is the billing OK code; any other code gives null, and success may still yield a
        // null list.
        if (result.first.responseCode != 0) {
            return null
        }
        return result.second
    }
}
