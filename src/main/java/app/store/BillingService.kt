package app.store

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * What the store queries need from the billing coordinator (BillingManager implements it; its
 * continuation-passing methods are these suspend functions).
 */
interface BillingService {
    fun getBillingClient(): BillingClient
    suspend fun connectAndGetState(): Int
    suspend fun acknowledgePurchase(purchase: Purchase): Boolean
}
