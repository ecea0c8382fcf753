package app.store

import com.android.billingclient.api.d
import com.android.billingclient.api.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import n1.b4_2

class SubscriptionQuery(private val mainProductIds: List<String>, private val manager: BillingService) {

    suspend operator fun invoke(): List<d?> {
        // Each id becomes a product of type "subs"; a null id throws before any request.
        val productList = mainProductIds.map {
            e_2.b_2.a_2().run {
                a = it
                b = "subs"
                if (a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                e_2.b_2(this)
            }
        }.toList()
        val params = e_2(e_2.a_2().apply {
            // An empty id list throws here, before the billing client is touched.
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val productTypes = HashSet<String>()
            for (product in productList) {
                // play_pass_subs is left out of the same-type check.
                if ("play_pass_subs" != product.b) {
                    productTypes.add(product.b)
                }
            }
            if (productTypes.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            a = b4_2.p(productList)
        })
        // Connects first; the returned connection state is ignored.
        withContext(Dispatchers.IO) { SubscriptionListFetch(manager)() }
        return withContext(Dispatchers.IO) { ProductDetailsQuery(manager, params)() }
    }
}
