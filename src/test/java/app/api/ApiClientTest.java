/*
 * Runs ApiClient and StoreApi against a local ApiServer that is started before each test and
 * stopped after it. The login tests send an AppLoginModel to one login path by POST or PUT and
 * parse the LoginResult with Gson. Other tests cover the contract lookup from a purchase and the
 * Gson date types. The rest check request building and the status rules of executeWithRetry
 * against a MockWebServer, which answers from a queue.
 */
package app.api;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import java.util.concurrent.TimeoutException;

import app.store.StoreApi;
import datetime.CallTimestamp;
import datetime.ExpiryTime;
import jp.taltevia.nyankogame.models.ActivateRequestResultModel;
import jp.taltevia.nyankogame.models.AppLoginModel;
import jp.taltevia.nyankogame.models.ContractModel;
import jp.taltevia.nyankogame.models.LoginResult;
import jp.taltevia.nyankogame.models.PlayPurchaseModel;
import jp.taltevia.nyankogame.models.RegistrationWithTimeModel;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;

/** ApiClient and StoreApi against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiServer server;
    private ApiClient api;

    @Before
    public void start() throws Exception {
        server = ApiServer.start();
        // Tests use the client held by StoreApi, so the authToken set below is the token that
        // StoreApi.logout is expected to use.
        api = StoreApi.instance.api;
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * put chooses PUT, otherwise POST, to the same path; any status but 200 fails the test before
     * the body is parsed, so callers only ever get a successful LoginResult.
     */
    private LoginResult send(boolean put, String id) throws Exception {
        AppLoginModel model = new AppLoginModel();
        model.setAppSerialKey(id);
        Response response = put ? ApiClient.putJson(api, "/api/appservice/login", model)
                : ApiClient.postJson(api, "/api/appservice/login", model);
        assertEquals(200, response.code());
        return new Gson().fromJson(response.body().string(), LoginResult.class);
    }

    /**
     * A first POST for a new account reports a first login and carries a token. A second POST with
     * the same key reports the id as logged in and brings no new token. An unknown serial key gets
     * 401.
     */
    @Test
    public void postJsonLogsInAndReportsFirstLoginThenHeldId() throws Exception {
        String id = server.createAccount();
        LoginResult first = send(false, id);
        assertTrue(first.getIsFirstLogin());
        assertNotNull(first.getSecurityToken());
        LoginResult again = send(false, id);
        assertTrue(again.getIsLogined());
        assertNull(again.getSecurityToken());
        AppLoginModel unknown = new AppLoginModel();
        unknown.setAppSerialKey("NOSUCHID");
        assertEquals(401, ApiClient.postJson(api, "/api/appservice/login", unknown).code());
    }

    /**
     * A PUT on an id already logged in takes it over: the answer is neither logged in nor a first
     * login, and it carries a new token.
     */
    @Test
    public void putJsonTakesTheIdOverAndLogoutEndsTheSession() throws Exception {
        String id = server.createAccount();
        String oldToken = send(false, id).getSecurityToken();
        LoginResult taken = send(true, id);
        assertFalse(taken.getIsLogined());
        assertFalse(taken.getIsFirstLogin());
        // The old token no longer works after the takeover, so logout with it throws
        // IllegalAccessException. The new token logs out once, and a second logout with it is
        // refused the same way.
        api.authToken = oldToken;
        assertThrows(IllegalAccessException.class, () -> StoreApi.instance.logout());
        api.authToken = taken.getSecurityToken();
        StoreApi.instance.logout();
        assertThrows(IllegalAccessException.class, () -> StoreApi.instance.logout());
    }

    /**
     * Without purchase state 1 no contract comes back. With state 1 a contract comes back with a
     * 16-character activation key and an end after its start, and asking again returns the same
     * contract id.
     */
    @Test
    public void fetchContractRegistersAPurchaseAndIsNullOtherwise() {
        PlayPurchaseModel purchase = new PlayPurchaseModel();
        purchase.setPurchaseToken("token-1");
        assertNull(StoreApi.instance.fetchContract(purchase));
        purchase.setPurchaseState(1);
        ContractModel contract = StoreApi.instance.fetchContract(purchase);
        assertEquals(16, contract.getCustomers()[0].getActivationKey().length());
        assertTrue(contract.getServiceEndDate().after(contract.getServiceStartDate()));
        assertEquals(contract.getContractID(), StoreApi.instance.fetchContract(purchase).getContractID());
    }

    @Test
    public void createGsonWritesAndReadsTheDateTypes() {
        Gson gson = api.createGson().gson;
        RegistrationWithTimeModel model = new RegistrationWithTimeModel();
        model.setCallTime(new CallTimestamp(0));
        String json = gson.toJson(model);
        // CallTimestamp(0) must be written as a yyyy-MM-ddTHH:mm:ss string with no zone or
        // fraction.
        assertTrue(json, json.matches(".*\"CallTime\":\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\".*"));
        // Reading back must keep the exact subclass for each field: CallTime comes back as
        // CallTimestamp, and LimitTime is read as ExpiryTime.
        assertEquals(CallTimestamp.class, gson.fromJson(json, RegistrationWithTimeModel.class).getCallTime().getClass());
        ActivateRequestResultModel result = gson.fromJson("{\"LimitTime\":\"2030-01-02T03:04:05\"}", ActivateRequestResultModel.class);
        assertEquals(ExpiryTime.class, result.getLimitTime().getClass());
    }

    /**
     * A base ending in a slash and a path starting with one join with a single slash, and the
     * token becomes a Bearer header.
     */
    @Test
    public void buildRequestJoinsUrlsAndSetsHeaders() {
        ApiClient client = new ApiClient();
        client.baseUrl = "http://host.test/v1/";
        client.authToken = "abc";
        Request request = client.buildRequest("/api/x").build();
        assertEquals("http://host.test/v1/api/x", request.url().toString());
        assertEquals("application/json", request.header("Content-Type"));
        assertEquals("application/json", request.header("Accept"));
        assertEquals("no-cache, no-store, max-age=0", request.header("Cache-Control"));
        assertEquals("Bearer abc", request.header("Authorization"));
        client.baseUrl = null;
        client.authToken = null;
        // With no base URL, ws and wss map to http and https, and with no token no Authorization
        // header is sent.
        assertEquals("http://host.test/a", client.buildRequest("ws://host.test/a").build().url().toString());
        assertEquals("https://host.test/a", client.buildRequest("wss://host.test/a").build().url().toString());
        assertNull(client.buildRequest("wss://host.test/a").build().header("Authorization"));
    }

    /**
     * Six queued answers are used by six calls, in order. 404, 406 and a 401 with the last flag
     * false are returned as they are. A 401 with the last flag true throws SecurityException, and
     * a 500 with both flags false throws TimeoutException. A 502 with the third argument true is
     * returned.
     */
    @Test
    public void executeWithRetryStatusRules() throws Exception {
        MockWebServer web = new MockWebServer();
        int[] codes = {404, 406, 401, 401, 500, 502};
        for (int i = 0; i < codes.length; i++)
            web.enqueue(new MockResponse().setResponseCode(codes[i]).setBody(i == 3 || i == 4 ? "dropped" : ""));
        web.start();
        try {
            ApiClient client = new ApiClient();
            Request request = new Request.Builder().url(web.url("/")).build();
            assertEquals(404, client.executeWithRetry(client.client, request, false, false).code());
            assertEquals(406, client.executeWithRetry(client.client, request, false, false).code());
            assertEquals(401, client.executeWithRetry(client.client, request, false, false).code());
            assertThrows(SecurityException.class, () -> client.executeWithRetry(client.client, request, false, true));
            assertThrows(TimeoutException.class, () -> client.executeWithRetry(client.client, request, false, false));
            assertEquals(502, client.executeWithRetry(client.client, request, true, false).code());
            // Six requests for six calls shows that none of these answers made the client send the
            // request again.
            assertEquals(6, web.getRequestCount());
            // The dropped 401 and 500 answers are closed, so one connection carries all six.
            assertEquals(1, client.client.connectionPool().connectionCount());
        } finally {
            web.shutdown();
        }
    }
}
