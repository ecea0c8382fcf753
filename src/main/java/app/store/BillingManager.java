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

import app.util.Continuation;
import app.util.DialogHelper;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;

import app.coroutines.Resumable;
import app.coroutines.SuspendResult;

import app.ui.Navigator;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Shared billing coordinator. It owns one lazily created client and forwards purchase updates to a
 * one-shot callback.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, BillingService {
    public static final Companion companion = new Companion();
    public static BillingManager instance = new BillingManager();
    public Function2<? super BillingResult, ? super List<Purchase>, Unit> purchaseCallback;
    public final MyApplication application;
    public BillingClient billingClient;

    public static final class Companion {
    }

    /**
     * Creates the client on first use with the application as context. Throws if the application
     * was null when this manager was built.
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

        try {
            Function2<? super BillingResult, ? super List<Purchase>, Unit> biCallback = this.purchaseCallback;
            if (biCallback != null) {
                biCallback.invoke(result, list);
            }
        } finally {
            // Cleared in finally, even if the callback throws. Each callback therefore sees at
            // most one update.
            this.purchaseCallback = null;
        }
    }

    /**
     * Turns a billing result into a Boolean continuation: true only for response code 0.
     */
    public static final class SetupResultCallback implements AcknowledgePurchaseResponseListener {
        public final Resumable<Boolean> continuation;

        @Override
        public final void onAcknowledgePurchaseResponse(BillingResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            this.continuation.resume(Boolean.valueOf(result.getResponseCode() == 0));
        }

        public SetupResultCallback(Resumable<? super Boolean> continuation) {
            this.continuation = (Resumable<Boolean>) continuation;
        }
    }

    /**
     * Suspend-style: returns either the result or a suspended marker from getResult. An already
     * acknowledged purchase resumes false without calling the client. A null token throws.
     */
    public final Object acknowledgePurchase(Purchase purchase, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        SuspendResult cancellableContinuationImpl = new SuspendResult(IntrinsicsKt.intercepted(continuation));
        if (purchase.isAcknowledged()) {
            cancellableContinuationImpl.resume(Boolean.FALSE);
        } else {
            String token = purchase.getPurchaseToken();
            if (token != null) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                BillingClient client = this.getBillingClient();
                SetupResultCallback callback = new SetupResultCallback(cancellableContinuationImpl);
                client.acknowledgePurchase(acknowledgePurchaseParams, callback);
            } else {
                throw new IllegalArgumentException("Purchase token must be set");
            }
        }

        return cancellableContinuationImpl.getResult();
    }

    /**
     * Resumes with the client state: 2 after a successful setup, otherwise the state current at
     * that moment.
     */
    public final Object connectAndGetState(kotlin.coroutines.Continuation<? super Integer> continuation) {
        DialogHelper dialogHelper = new DialogHelper(IntrinsicsKt.intercepted(continuation));
        dialogHelper.initCancellability();
        if (dialogHelper.isCancelled()) {
            dialogHelper.resume(0);
        }
        int billingClientState = this.getBillingClient().getConnectionState();
        // Only start a connection when the client is neither connecting (1) nor connected (2).
        if (billingClientState != 2 && billingClientState != 1) {
            BillingClient client = this.getBillingClient();
            ConnectionCallback callback = new ConnectionCallback(dialogHelper, this);
            client.startConnection(callback);
        } else {
            // Already connecting or connected: resumes at once with that state instead of starting
            // another connection.
            dialogHelper.resume(billingClientState);
        }
        return dialogHelper.getResult();
    }

    /**
     * Resumes its continuation at most once. Later calls are ignored once it is completed.
     */
    public static final class ConnectionCallback implements BillingClientStateListener {
        public final Continuation<Integer> continuation;
        public final BillingManager manager;

        @Override
        public final void onBillingServiceDisconnected() {
            if (this.continuation.isCompleted()) {
                return;
            }
            this.continuation.resume(0);
        }

        @Override
        public final void onBillingSetupFinished(BillingResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            if (this.continuation.isCompleted()) {
                return;
            }
            MyApplication app = (MyApplication) MyApplication.contextProvider.getContext();
            if (result.getResponseCode() == 0) {
                this.continuation.resume(2);
            } else {
                Activity resumedActivity = app.resumedActivity;
                if (resumedActivity != null) {
                    // The alert is shown only when an activity is resumed, and on its UI thread.
                    // The continuation is resumed either way.
                    resumedActivity.runOnUiThread((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                            Navigator.holder.showAlert(ConnectionCallback.this, "NG " + result.getDebugMessage(), null);
                        }
                    });
                }
                // On failure, resumes with the client's current state rather than a fixed code.
                this.continuation.resume(manager.getBillingClient().getConnectionState());
            }
        }

        public ConnectionCallback(Continuation<? super Integer> continuation, BillingManager billingManager) {
            this.continuation = (Continuation<Integer>) continuation;
            this.manager = billingManager;
        }
    }

    /**
     * Reads the application once, when the shared instance is created at class initialization.
     */
    public BillingManager() {
        this.application = ((MyApplication) MyApplication.contextProvider.getContext());
    }
}
