/*
 * Suspends the caller until the billing client's asynchronous product-details query reports back,
 * and returns the list the callback resumes with, which may be null.
 */
package app.store

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine

class ProductDetailsQuery(private val manager: BillingService, private val params: QueryProductDetailsParams) {

    suspend operator fun invoke(): List<ProductDetails>? {
        // Cancelling the calling coroutine ends this suspension with a CancellationException.
        val products: List<ProductDetails>? = suspendCancellableCoroutine { continuation ->
            val client = manager.getBillingClient()
            SkuDetailsCallback(continuation).also {
                // Every outcome, failures included, reaches the callback, which resumes the
                // suspended call.
                client.queryProductDetailsAsync(params, it)
            }
        }
        return products
    }
}
