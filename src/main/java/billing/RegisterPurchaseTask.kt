/*
 * Turns a Play Billing purchase into a store purchase model, fetches the matching contract on the
 * IO dispatcher, acknowledges the purchase if it is not yet acknowledged, and then logs in with a
 * customer taken from the contract. Each step runs only after the previous one succeeded. A
 * missing contract or a failed acknowledgement sets a status message on the view model and leaves
 * invoke early. A thrown exception is shown as a toast, and the finally block clears the busy flag
 * on every path.
 */
package billing

import android.widget.Toast
import app.store.BillingManager
import app.store.StoreApi
import com.android.billingclient.api.Purchase
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.R
import jp.taltevia.nyankogame.models.PlayPurchaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class RegisterPurchaseTask(
    private val viewModel: BillingViewModel,
    private val application: MyApplication,
    private val purchase: Purchase,
    private val repository: StoreApi,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val purchaseModel = PlayPurchaseModel()
            purchaseModel.purchaseState = purchase.purchaseState
            purchaseModel.quantity = purchase.quantity
            purchaseModel.purchaseTime = purchase.purchaseTime
            purchaseModel.developerPayload = purchase.developerPayload
            purchaseModel.orderId = purchase.orderId
            purchaseModel.packageName = purchase.packageName
            purchaseModel.purchaseToken = purchase.purchaseToken
            purchaseModel.isAcknowledged = purchase.isAcknowledged
            purchaseModel.isAutoRenewing = purchase.isAutoRenewing
            // Any exception from fetchContract becomes null here, so a network failure and an
            // absent contract both end in the billing_invalid branch below.
            scope.async(Dispatchers.IO) {
                try {
                    repository.fetchContract(purchaseModel)
                } catch (inventoryException: Exception) {
                    null
                }
            }.await().also {
                if (it == null) {
                    viewModel.statusMessage.value = application.resources.getString(R.string.billing_invalid)
                    viewModel.busy.value = true
                    viewModel.needsReset = true
                    viewModel.isBusy().value = false
                    // This return leaves invoke itself, not just the lambda, so the later steps
                    // are skipped; the finally block still runs.
                    return
                }
            }?.also {
                // An already acknowledged purchase goes straight on to login. Otherwise
                // acknowledgePurchase runs on IO, and a false result stops with the
                // billing_unacknowledge message.
                if (purchase.isAcknowledged) {
                    it
                } else {
                    val result =  withContext(Dispatchers.IO) {
                        BillingManager.instance.acknowledgePurchase(purchase)
                    }
                    if (result) {
                        it
                    } else {
                        viewModel.statusMessage.value = application.resources.getString(R.string.billing_unacknowledge)
                        viewModel.busy.value = true
                        viewModel.isBusy().value = false
                        return
                    }
                }
            }?.also { contractModel ->
                // Prefer a customer with account type flag 1 or login type 2, else take the first one
                val account = contractModel.customers!!.find {
                    (it.accountType and 1) > 0 || it.loginType.toInt() == 2
                }?: contractModel.customers!!.first()
                // Attributes of the selected customer; the map is not used further
                mapOf(
                    "ContractID" to contractModel.contractID,
                    "CustomerID" to account.customerID,
                    "CustomerType" to account.loginType,
                )
                // The reset flag is set and busy is cleared before login is called.
                viewModel.needsReset = true
                viewModel.isBusy().value = false
                viewModel.login(account)
            }
        } catch (e: Exception) {
            // The toast is posted only when an activity is resumed; with none, the error is
            // dropped.
            application.resumedActivity?.runOnUiThread {
                Toast.makeText(application, e.message, Toast.LENGTH_LONG).show()
            }
        } finally {
            viewModel.isBusy().value = false
        }
    }
}
