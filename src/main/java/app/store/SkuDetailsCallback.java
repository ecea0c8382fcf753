/*
 * Bridges a product-details query into a coroutine. After logging the debug message, it resumes
 * with the returned list when the response code is OK and with null for any other code. A failed
 * query therefore reaches the caller as null rather than as an exception.
 */
package app.store;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class SkuDetailsCallback implements ProductDetailsResponseListener {
    public final Continuation<List<ProductDetails>> continuation;

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("Billing sku List", result.getDebugMessage());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.continuation.resumeWith(list);
        } else {
            this.continuation.resumeWith(null);
        }
    }

    public SkuDetailsCallback(Continuation<? super List<ProductDetails>> continuation) {
        this.continuation = (Continuation<List<ProductDetails>>) continuation;
    }
}
