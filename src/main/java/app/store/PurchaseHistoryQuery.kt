package app.store

import android.text.TextUtils
import com.android.billingclient.api.a_2
import com.android.billingclient.api.f_2
import kotlinx.coroutines.CompletableDeferred
import l1.e_2
import l1.i_2
import l1.k_2
import l1.n_2
import l1.o_2
import n1.b_2
import n1.u

class PurchaseHistoryQuery(private val manager: BillingService, private val params: k_2) {
    suspend operator fun invoke(): i_2 {
        val client = manager.getBillingClient()
        // Completed by the listener, so await returns only after one branch or the query reports.
        val deferred = CompletableDeferred<i_2>(null)
        val listener = e_2(deferred)
        (client as a_2).run {
            val productType = params.a
            if (!P()) {
                listener.a(f_2.j, b_2.k)
            } else if (TextUtils.isEmpty(productType)) {
                u.e("BillingClient", "Please provide a valid product type.")
                listener.a(f_2.e, b_2.k)
            } else if (U(n_2(this@run, productType, listener, 1), 30000L, o_2(listener), Q()) == null) {
                listener.a(S(), b_2.k)
            }
        }
        return deferred.await()
    }
}
