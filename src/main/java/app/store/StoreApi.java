/*
 * Calls the store and app-service HTTP endpoints through one shared ApiClient: it posts a Play
 * purchase to get a contract, logs the device out and fetches the terms, and Gson turns response
 * bodies into models. Failures surface differently: fetchContract and fetchTerms return null on an
 * unsuccessful status, while logout throws. Checked I/O exceptions pass through sneakyThrow
 * unchanged, so no method declares them. seedDefaultData only touches local SecureStorage.
 */
package app.store;

import android.media.RingtoneManager;
import android.util.Log;

import app.api.ApiClient;
import app.api.SecureStorage;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import jp.taltevia.nyankogame.models.AppDeviceModel;
import jp.taltevia.nyankogame.models.ContractModel;
import jp.taltevia.nyankogame.models.PlayPurchaseModel;
import jp.taltevia.nyankogame.models.TermModel;

import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.Gson;

import java.net.HttpURLConnection;

public final class StoreApi {
    public static final Companion Companion = new Companion();
    public static StoreApi instance = new StoreApi();
    public final ApiClient api;
    public volatile boolean isSeeded;
    
    public static final class Companion {
    }
    
    public StoreApi() {
        this.api = new ApiClient();
        // The system property "storeapi.baseUrl" points the client elsewhere (e.g. a local stand-in).
        api.baseUrl = System.getProperty("storeapi.baseUrl", "https://stg01.api.example/v1/");
    }

    /**
     * Returns null for an unsuccessful status. A successful response with no body also gives null,
     * because Gson.fromJson returns null for a null string.
     */
    public final ContractModel fetchContract(PlayPurchaseModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        Response response = ApiClient.postJson(api, "/api/storeservice/PlayStore/", model);
        
        if(response.isSuccessful()) {
            Gson gson = new Gson();
            ResponseBody responseBody = response.body();
            String body = responseBody != null ? TextStreamsKt.readText(responseBody.charStream()) : null;
                ContractModel contractModel = gson.fromJson(body, ContractModel.class);
                return contractModel;
            } else {
                return null;
            }
    }

    /**
     * Sends an empty device ID and returns normally only for a successful status. A 401 throws
     * IllegalAccessException with the response body as its message, and any other status throws
     * UnsupportedOperationException.
     */
    public final void logout() {
        try {
            try {
                AppDeviceModel model = new AppDeviceModel();
                model.setDeviceUniqueID("");
                Response response = ApiClient.postJson(api, "/api/appservice/logout", model);

                if (response.isSuccessful()) {
                    return;

                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    final ResponseBody responseBody = response.body();
                    String body = responseBody != null ? responseBody.string() : null;
                    throw new IllegalAccessException(body);

                } else {
                    throw new UnsupportedOperationException();
                }

            } catch (Exception e) {
                // Logs every failure, including the two thrown just above, before rethrowing it;
                // the outer catch then lets checked exceptions leave undeclared.
                Log.d(e.getMessage(), e.toString());
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Seeds what a first login skips: the default alarm tone, when no tone is chosen yet (a
     * returning user gets it in LoginUtils).
     */
    public final void seedDefaultData() {
        // Writes only when no tone is stored, so an existing choice is never overwritten. The
        // system default alarm URI is stored as a string under "selected_ring_tone".
        if (SecureStorage.INSTANCE.loadSelectedRingTone() == null) {
            SecureStorage.INSTANCE.encryptAndStore("selected_ring_tone",
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
        }
    }

    /**
     * The terms and privacy texts; null when the response is not successful.
     */
    public final TermModel fetchTerms() {
        try {
            Response response = api.executeWithRetry(api.client, api.buildRequest("/api/appservice/Term").build(), false, false);
            // On success the body is read without a null check, so a successful response must
            // carry a body.
            return response.isSuccessful() ? new Gson().fromJson(response.body().string(), TermModel.class) : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
