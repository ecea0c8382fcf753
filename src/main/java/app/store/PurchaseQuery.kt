package app.store

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l1.i_2
import l1.k_2

class PurchaseQuery(private val manager: BillingService) {
    suspend operator fun invoke(): Any? {
        // Connects before querying; the connection state is ignored.
        withContext(Dispatchers.IO) { PurchaseListFetch(manager)() }
        val params = k_2.a_2().run {
            a = "subs"
            k_2(this)
        }
        val result: i_2 = withContext(Dispatchers.IO) { PurchaseHistoryQuery(manager, params).invoke() }
        Log.d("Billing purchase List", result.a.b)
        // Any non-zero response code yields null instead of the purchase data.
        if (result.a.a != 0) {
            return null
        }
        return result.b
    }
}
