/*
 * Looks up product details for the given ids as subscriptions: it builds the query, runs the
 * connection step, then the details query, both on the IO dispatcher.
 */
package app.store

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionQuery(private val mainProductIds: List<String>, private val manager: BillingService) {

    suspend operator fun invoke(): List<ProductDetails>? {
        // One Product entry per id, in list order, each typed subs; duplicate ids are kept.
        val productList = mainProductIds.map {
            QueryProductDetailsParams.Product.newBuilder().run {
                setProductId(it)
                setProductType("subs")
                build()
            }
        }.toList()
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        withContext(Dispatchers.IO) { SubscriptionListFetch(manager)() }
        return withContext(Dispatchers.IO) { ProductDetailsQuery(manager, params)() }
    }
}
