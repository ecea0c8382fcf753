package app.store;

import android.util.Log;

import app.api.ApiClient;
import app.util.Intrinsics;

import jp.taltevia.nyankogame.models.AppDeviceModel;
import jp.taltevia.nyankogame.models.ContractModel;
import jp.taltevia.nyankogame.models.PlayPurchaseModel;

import app.http.ApiResponse;
import app.http.ResponseBody;

import app.json.Gson;

/**
 * Single shared client for store-service calls. All paths go through one ApiClient with a fixed
 * base URL.
 */
public final class StoreApi {
    public static final Companion Companion = new Companion();
    public static StoreApi instance = new StoreApi();
    public final ApiClient api;
    
    public static final class Companion {
    }
    
    public StoreApi() {
        this.api = new ApiClient();
        api.baseUrl = "https://stg01.api.example/v1/";
    }

    /**
     * Returns null when the response is not successful, so callers must handle null as well as a
     * parsed model.
     */
    public final ContractModel fetchContract(PlayPurchaseModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        ApiResponse response = ApiClient.postJson(api, "/api/storeservice/PlayStore/", model);
        
        if(response.isSuccessful()) {
            Gson gson = new Gson();
            ResponseBody responseBody = response.body;
            String body = responseBody != null ? Intrinsics.stringOf(responseBody.content()) : null;
                ContractModel contractModel = gson.fromJson(body, ContractModel.class);
                return contractModel;
            } else {
                return null;
            }
    }

    /**
     * Returns normally only on success. A 401 throws IllegalAccessException carrying the body; any
     * other status throws UnsupportedOperationException.
     */
    public final void logout() {
        try {
            try {
                AppDeviceModel model = new AppDeviceModel();
                model.setDeviceUniqueID("");
                ApiResponse response = ApiClient.postJson(api, "/api/appservice/logout", model);

                if (response.isSuccessful()) {
                    return;

                } else if (response.statusCode == 401) {
                    final ResponseBody responseBody = response.body;
                    String body = responseBody != null ? Intrinsics.stringOf(responseBody.content()) : null;
                    throw new IllegalAccessException(body);

                } else {
                    throw new UnsupportedOperationException();
                }

            } catch (Exception e) {
                // Every exception is logged here and then rethrown unchanged.
                Log.d(e.getMessage(), e.toString());
                throw e;
            }
        } catch (Throwable thrown) {
            // Lets the checked IllegalAccessException escape without a throws clause or wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
