package app.store

import com.android.billingclient.api.a_2
import com.android.billingclient.api.d
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import kotlinx.coroutines.suspendCancellableCoroutine
import l1.l_2
import l1.w
import n1.u

class ProductDetailsQuery(private val manager: BillingService, private val params: e_2) {

    suspend operator fun invoke(): List<d?> {
        val products: List<d?> = suspendCancellableCoroutine { continuation ->
            val client = manager.getBillingClient()
            SkuDetailsCallback(continuation).also {
                (client as a_2).apply {
                    // Every path that returns early reports an empty list, which resumes the
                    // suspended call.
                    if (!P()) {
                        it.a(f_2.j, ArrayList<d>())
                    } else if (!v) {
                        u.e("BillingClient", "Querying product details is not supported.")
                        it.a(f_2.o, ArrayList<d>())
                    } else {
                        // Requests time out after 30000 ms; a null result means the request was
                        // not scheduled, so S() is reported instead.
                        if (U(w(this@apply, params, it, 0), 30000L, l_2(it, 2), Q()) == null) {
                            it.a(S(), ArrayList<d>())
                        }
                    }
                }
            }
        }
        return products
    }
}
