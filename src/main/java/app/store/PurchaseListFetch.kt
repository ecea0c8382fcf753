/*
 * Suspends on the billing service's connectAndGetState and returns its result unchanged.
 */
package app.store

class PurchaseListFetch(private val manager: BillingService) {
    suspend operator fun invoke() = manager.connectAndGetState()
}
