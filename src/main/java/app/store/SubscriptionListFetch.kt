/*
 * Delegates to the billing service's connectAndGetState, returning that result unchanged.
 */
package app.store

class SubscriptionListFetch(private val manager: BillingService) {

    suspend operator fun invoke() = manager.connectAndGetState()
}
