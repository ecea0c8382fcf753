/*
 * Asks the view model to restore purchases, shows an error through Navigator if that throws, and
 * clears the busy flag whatever the outcome.
 */
package billing

import app.ui.Navigator
import jp.taltevia.nyankogame.R
import kotlinx.coroutines.CoroutineScope

class RestoreTask(
    private val viewModel: BillingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                viewModel.restorePurchase()
            } catch (e: Exception) {
                Navigator.showError(scope, R.string.billing_error_restore)
            }
        } finally {
            viewModel.isBusy().value = false
        }
    }
}
