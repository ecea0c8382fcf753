/*
 * Sends a coupon code to the store API on the IO dispatcher and, back on the caller's context,
 * either shows an alert or picks the offer token mapped to the returned code.
 */
package billing

import app.api.ApiClient
import app.store.StoreApi
import app.ui.Navigator
import jp.taltevia.nyankogame.models.AuthenticCodeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkCoupon(scope: CoroutineScope, viewModel: BillingViewModel, storeApi: StoreApi, couponCode: String ) {
    val code = withContext(Dispatchers.IO) {
        val model = AuthenticCodeModel()
        model.setAuthenticCode(couponCode)

        val response = ApiClient.postJson(storeApi.api, "/api/appservice/Coupon/1", model)
        if (response.isSuccessful) {
            var body = response.body?.string()
            // Strips JSON string quotes, so "ABC" in quotes becomes ABC, and a body with only a
            // leading quote loses just that one.
            if (body != null && body.isNotEmpty() && body[0] == '\"') {
                if (body.length > 1 && body[body.length - 1] == '\"')
                    body = body.substring(1, body.length - 1)
                else
                    body = body.substring(1)
            }
            body
        } else
            null
    }

    // Null only for an unsuccessful response or a missing body. An empty body still passes through
    // as an empty key for the lookup.
    if (code == null) {
        Navigator.instance.showAlert(scope, "クーポンコードが無効です。", null)
    } else
        viewModel.selectedProductId = viewModel.offerTokensByProduct!!.get(code)
}
