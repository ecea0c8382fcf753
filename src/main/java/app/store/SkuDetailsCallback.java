package app.store;

import android.util.Log;

import app.billing.SkuDetailsListener;
import app.util.Continuation;
import app.util.Intrinsics;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d;

import java.util.List;

/**
 * Resumes with the list on response code 0 and with null otherwise. Null marks failure, distinct
 * from an empty list.
 */
public final class SkuDetailsCallback implements SkuDetailsListener {
    public final Continuation<List<d>> continuation;

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<d> list) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The debug message is logged for every response, success or not.
        Log.d("Billing sku List", result.b);
        if (result.a == 0) {
            this.continuation.resume(list);
        } else {
            this.continuation.resume(null);
        }
    }

    public SkuDetailsCallback(Continuation<? super List<d>> continuation) {
        this.continuation = (Continuation<List<d>>) continuation;
    }
}
