/*
 * Wraps the Play Billing client and turns its callbacks into results that Kotlin coroutines can
 * wait on. A single shared BillingManager builds a BillingClient on the application context the
 * first time it is needed, and registers itself as the purchase listener. connectAndGetState
 * resolves to a connection state and starts a connection through ConnectionCallback when one is
 * needed. acknowledgePurchase resolves to whether the acknowledgement succeeded, through
 * AcknowledgeCallback. Results of a purchase flow go to purchaseCallback, which is cleared after
 * every update.
 */
package app.store;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;

import kotlinx.coroutines.DispatchedTaskKt;

import app.ui.Navigator;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, BillingService {
    public static final Companion companion = new Companion();
    /**
     * Created when the class loads, so the constructor reads MyApplication.contextProvider at that
     * moment; if that gives no context, application stays null and the first getBillingClient call
     * throws.
     */
    public static BillingManager instance = new BillingManager();
    /**
     * One-shot receiver for the next onPurchasesUpdated result; set it before starting a purchase,
     * because it is cleared once that update arrives.
     */
    public Function2<? super BillingResult, ? super List<Purchase>, Unit> purchaseCallback;
    public final MyApplication application;
    public BillingClient billingClient;

    public static final class Companion {
    }

    /**
     * Builds the client on the first call and returns the same instance afterwards; passing this
     * as listener is what routes purchase updates to onPurchasesUpdated.
     */
    public final BillingClient getBillingClient() {
        if (this.billingClient == null) {
            MyApplication application = this.application;
            if (application == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        }
        BillingClient client = this.billingClient;
        Intrinsics.checkNotNull(client);
        return client;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.d("Debug", "Disconnected!!");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        int code = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "result.debugMessage");
        Log.d("Debug", "Connected");
        Log.d("Debug", code + "  " + debugMessage);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(result, "result");

        // The finally block clears the callback even when it throws, so a callback never receives
        // the result of a later purchase.
        try {
            Function2<? super BillingResult, ? super List<Purchase>, Unit> callback = this.purchaseCallback;
            if (callback != null) {
                callback.invoke(result, list);
            }
        } finally {
            this.purchaseCallback = null;
        }
    }

    /**
     * Adapts the acknowledge listener to a continuation; it resumes with true only for response
     * code 0 (OK) and with false for every other code.
     */
    public static final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
        public final CancellableContinuation<Boolean> continuation;

        @Override
        public final void onAcknowledgePurchaseResponse(BillingResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            this.continuation.resumeWith(Boolean.valueOf(result.getResponseCode() == 0));
        }

        public AcknowledgeCallback(CancellableContinuation<? super Boolean> continuation) {
            this.continuation = (CancellableContinuation<Boolean>) continuation;
        }
    }

    /**
     * Returns the suspension marker from getResult until the listener resumes, or the value itself
     * when it was resumed synchronously. An already acknowledged purchase gives false without any
     * billing call, so false means "already acknowledged" as well as "failed". A missing token
     * throws before anything is sent.
     */
    public final Object acknowledgePurchase(Purchase purchase, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        if (purchase.isAcknowledged()) {
            cancellableContinuationImpl.resumeWith(Boolean.FALSE);
        } else {
            String token = purchase.getPurchaseToken();
            if (token != null) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                BillingClient client = this.getBillingClient();
                AcknowledgeCallback callback = new AcknowledgeCallback(cancellableContinuationImpl);
                client.acknowledgePurchase(acknowledgePurchaseParams, callback);
            } else {
                throw new IllegalArgumentException("Purchase token must be set");
            }
        }

        return cancellableContinuationImpl.getResult();
    }

    /**
     * Resolves to a BillingClient.ConnectionState value. A client that is connecting is reported
     * at once as CONNECTING, without waiting for setup to finish; otherwise a new connection is
     * started and ConnectionCallback supplies the result.
     */
    public final Object connectAndGetState(kotlin.coroutines.Continuation<? super Integer> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        // Links the continuation to the caller's job so that isCancelled can report a
        // cancellation.
        cancellableContinuationImpl.initCancellability();
        if (cancellableContinuationImpl.isCancelled()) {
            cancellableContinuationImpl.resumeWith(BillingClient.ConnectionState.DISCONNECTED);
        }
        int billingClientState = this.getBillingClient().getConnectionState();
        // Only start a connection when the client is neither connecting (1) nor connected (2).
        if (billingClientState != BillingClient.ConnectionState.CONNECTED && billingClientState != BillingClient.ConnectionState.CONNECTING) {
            BillingClient client = this.getBillingClient();
            ConnectionCallback callback = new ConnectionCallback(cancellableContinuationImpl, this);
            client.startConnection(callback);
        } else {
            cancellableContinuationImpl.resumeWith(billingClientState);
        }
        return cancellableContinuationImpl.getResult();
    }

    /**
     * Each instance resumes its continuation at most once; the isCompleted checks make later
     * callbacks (e.g. a disconnect after setup finished) do nothing.
     */
    public static final class ConnectionCallback implements BillingClientStateListener {
        public final CancellableContinuation<Integer> continuation;
        public final BillingManager manager;

        @Override
        public final void onBillingServiceDisconnected() {
            if (this.continuation.isCompleted()) {
                return;
            }
            this.continuation.resumeWith(BillingClient.ConnectionState.DISCONNECTED);
        }

        @Override
        public final void onBillingSetupFinished(BillingResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            if (this.continuation.isCompleted()) {
                return;
            }
            MyApplication app = (MyApplication) MyApplication.contextProvider.getContext();
            // Code 0 is OK, so the result is CONNECTED; any other code reports whatever state the
            // client has after the failure.
            if (result.getResponseCode() == 0) {
                this.continuation.resumeWith(BillingClient.ConnectionState.CONNECTED);
            } else {
                Activity resumedActivity = app.resumedActivity;
                // The alert is shown only while some activity is resumed, and it is posted to that
                // activity's UI thread because it is a UI change; with no resumed activity the
                // failure goes unshown, but the continuation still resumes.
                if (resumedActivity != null) {
                    resumedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Navigator.holder.showAlert(ConnectionCallback.this, "NG " + result.getDebugMessage(), null);
                        }
                    });
                }
                this.continuation.resumeWith(manager.getBillingClient().getConnectionState());
            }
        }

        public ConnectionCallback(CancellableContinuation<? super Integer> continuation, BillingManager billingManager) {
            this.continuation = (CancellableContinuation<Integer>) continuation;
            this.manager = billingManager;
        }
    }

    /**
     * Caches the application context that getBillingClient builds the client on.
     */
    public BillingManager() {
        this.application = ((MyApplication) MyApplication.contextProvider.getContext());
    }
}
