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

import androidx.appcompat.widget.m_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.util.Continuation;
import app.util.DialogHelper;
import app.util.Intrinsics;

import java.util.List;
import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;

import app.billing.AcknowledgeListener;
import app.billing.AcknowledgeParams;
import app.billing.BillingServiceConnection;
import app.billing.BillingStateListener;
import app.billing.BillingTask;
import app.billing.PurchasesReceiver;
import app.billing.PurchasesUpdateListener;
import app.billing.TimeoutTask;

import app.coroutines.Resumable;
import app.coroutines.SuspendResult;

import app.dialog.AlertHelper;

import app.logging.BillingLog;

import app.navigation.ActivityNavigator;

import app.types.UnitValue;

import app.functions.BiCallback;

/**
 * Shared billing coordinator. It owns one lazily created client and forwards purchase updates to a
 * one-shot callback.
 */
public final class BillingManager implements PurchasesUpdateListener, BillingStateListener {
    public static final Companion companion = new Companion();
    public static BillingManager instance = new BillingManager();
    public BiCallback<? super BillingResult, ? super List<Purchase>, UnitValue> purchaseCallback;
    public final MyApplication application;
    public com.android.billingclient.api.a_2 billingClient;

    public static final class Companion {
    }

    /**
     * Creates the client on first use with the application as context. Throws if the application
     * was null when this manager was built.
     */
    public final androidx.activity.result.c_2 getBillingClient() {
        if (this.billingClient == null) {
            MyApplication application = this.application;
            if (application == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = new com.android.billingclient.api.a_2(true, application, this);
        }
        com.android.billingclient.api.a_2 client = this.billingClient;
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
        int code = result.a;
        String debugMessage = result.b;
        Intrinsics.checkNotNullExpressionValue(debugMessage, "result.debugMessage");
        Log.d("Debug", "Connected");
        Log.d("Debug", code + "  " + debugMessage);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        Intrinsics.checkNotNullParameter(result, "result");

        try {
            BiCallback<? super BillingResult, ? super List<Purchase>, UnitValue> biCallback = this.purchaseCallback;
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
    public static final class SetupResultCallback implements AcknowledgeListener {
        public final Resumable<Boolean> continuation;

        @Override
        public final void onBillingSetupFinished(BillingResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            this.continuation.resume(Boolean.valueOf(result.a == 0));
        }

        public SetupResultCallback(Resumable<? super Boolean> continuation) {
            this.continuation = (Resumable<Boolean>) continuation;
        }
    }

    /**
     * Suspend-style: returns either the result or a suspended marker from getResult. An already
     * acknowledged purchase resumes false without calling the client. A null token throws.
     */
    public final Object acknowledgePurchase(Purchase purchase, Resumable<? super Boolean> continuation) {
        SuspendResult cancellableContinuationImpl = new SuspendResult(ActivityNavigator.intercepted(continuation));
        if (purchase.b()) {
            cancellableContinuationImpl.resume(Boolean.FALSE);
        } else {
            String token = purchase.a();
            if (token != null) {
                AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
                acknowledgePurchaseParams.purchaseToken = token;
                androidx.activity.result.c_2 client = this.getBillingClient();
                SetupResultCallback callback = new SetupResultCallback(cancellableContinuationImpl);
                com.android.billingclient.api.a_2 clientImpl = (com.android.billingclient.api.a_2) client;
                BillingResult billingResult;
                // Each failed precondition reports straight to the callback, so the continuation
                // is always resumed with false.
                if (!clientImpl.P()) {
                    billingResult = com.android.billingclient.api.f_2.j;
                    callback.onBillingSetupFinished(billingResult);
                } else if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                    BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                    billingResult = com.android.billingclient.api.f_2.g;
                    callback.onBillingSetupFinished(billingResult);
                } else if (!clientImpl.r) {
                    billingResult = com.android.billingclient.api.f_2.b;
                    callback.onBillingSetupFinished(billingResult);
                } else if (clientImpl.U(new BillingTask(clientImpl, acknowledgePurchaseParams, callback, 1), 30000L, new TimeoutTask(callback, 0), clientImpl.Q()) == null) {
                    billingResult = clientImpl.S();
                    callback.onBillingSetupFinished(billingResult);
                }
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
    public final Object connectAndGetState(Resumable<? super Integer> continuation) {
        DialogHelper dialogHelper = new DialogHelper(ActivityNavigator.intercepted(continuation));
        dialogHelper.initCancellability();
        if (dialogHelper.isCancelled()) {
            dialogHelper.resume(0);
        }
        int billingClientState = ((com.android.billingclient.api.a_2) this.getBillingClient()).h;
        // Only start a connection when the client is neither connecting (1) nor connected (2).
        if (billingClientState != 2 && billingClientState != 1) {
            androidx.activity.result.c_2 client = this.getBillingClient();
            ConnectionCallback callback = new ConnectionCallback(dialogHelper, this);
            com.android.billingclient.api.a_2 clientImpl = (com.android.billingclient.api.a_2) client;
            BillingResult setupResult;
            if (clientImpl.P()) {
                BillingLog.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = com.android.billingclient.api.f_2.i;
            } else if (clientImpl.h == 1) {
                BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = com.android.billingclient.api.f_2.d;
            } else if (clientImpl.h == 3) {
                BillingLog.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupResult = com.android.billingclient.api.f_2.j;
            } else {
                // Marked connecting before binding so overlapping calls see state 1. Every path
                // that fails to bind resets it to 0.
                clientImpl.h = 1;
                m_2 receiverHolder = clientImpl.k;
                Objects.requireNonNull(receiverHolder);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                ((PurchasesReceiver) receiverHolder.b).register((Context) receiverHolder.a, filter);
                BillingLog.debug("BillingClient", "Starting in-app billing setup.");
                clientImpl.n = new BillingServiceConnection(clientImpl, callback);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // The package restriction and the later package and class check both require the
                // resolved service to be the Play Store.
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.l.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.i);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On a successful bind no result
                            // is reported here; completion is left to the service connection
                            // holding the callback.
                            if (clientImpl.l.bindService(explicitIntent, clientImpl.n, 1)) {
                                BillingLog.debug("BillingClient", "Service was bonded successfully.");
                                return dialogHelper.getResult();
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        BillingLog.warn("BillingClient", message);
                    }
                }
                // Reached when no service resolves, the package does not match, or the bind is
                // refused.
                clientImpl.h = 0;
                BillingLog.debug("BillingClient", "Billing service unavailable on device.");
                setupResult = com.android.billingclient.api.f_2.c;
            }
            callback.onBillingSetupFinished(setupResult);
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
    public static final class ConnectionCallback implements BillingStateListener {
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
            MyApplication app = (MyApplication) MyApplication.Companion.getInstance();
            if (result.a == 0) {
                this.continuation.resume(2);
            } else {
                Activity resumedActivity = app.resumedActivity;
                if (resumedActivity != null) {
                    // The alert is shown only when an activity is resumed, and on its UI thread.
                    // The continuation is resumed either way.
                    resumedActivity.runOnUiThread((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                            AlertHelper.INSTANCE.show(ConnectionCallback.this, android.support.v4.media.b_2.d("NG ").append(result.b).toString(), null);
                        }
                    });
                }
                // On failure, resumes with the client's current state rather than a fixed code.
                this.continuation.resume(((com.android.billingclient.api.a_2) manager.getBillingClient()).h);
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
        this.application = ((MyApplication) MyApplication.Companion.getInstance());
    }
}
