package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.store.StoreApi;
import datetime.DateTime;
import jp.taltevia.nyankogame.models.AppLoginModel;
import jp.taltevia.nyankogame.models.AuthenticCodeModel;
import jp.taltevia.nyankogame.models.ContractModel;
import jp.taltevia.nyankogame.models.LoginResult;
import jp.taltevia.nyankogame.models.PlayPurchaseModel;
import jp.taltevia.nyankogame.models.TermModel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the app's web API server (StoreApi's base URL) on loopback; OkHttp's
 * MockWebServer does the HTTP part. It keeps its own accounts, sessions, invites, coupons and
 * contracts, and computes every answer from the request and that state:
 * POST/PUT /api/appservice/login (PUT takes the ID over from another session),
 * POST /api/appservice/login/invite/rev2, POST /api/appservice/Coupon/1,
 * POST /api/storeservice/PlayStore/, POST /api/appservice/logout (bearer token),
 * GET /api/appservice/Term. Unknown login ID or invite, unknown token: 401; expired invite: 406;
 * unknown coupon or path: 404; a purchase not in the purchased state: 406.
 *
 * Use: {@code ApiServer server = ApiServer.start();} (sets the system property
 * "storeapi.baseUrl" and re-creates StoreApi.instance pointing here), {@code server.createAccount()}
 * for a login ID, {@code server.stop()} at the end.
 */
public final class ApiServer extends Dispatcher {
    static final String ID_ALPHABET = "NPKXUEVBSHJ0Y912W7ZRM35FTG8C6DA4";

    static final class Account {
        int id;
        String loginId;
        boolean loggedInBefore;
    }

    static final class Invite {
        Account account;
        long expiresAt;
    }

    private final MockWebServer web = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Invite> invites = new HashMap<>();
    private final Map<String, String> coupons = new HashMap<>();
    private final Map<String, ContractModel> contracts = new HashMap<>();
    private int lastId;
    public String terms = "<h3>利用規約</h3><p>本サービスの利用条件を定めます。</p>";
    public String privacy = "<h3>プライバシーポリシー</h3><p>個人情報の取扱いについて定めます。</p>";

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.web.setDispatcher(server);
        server.web.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("storeapi.baseUrl", server.web.url("/v1/").toString());
        StoreApi.instance = new StoreApi();
        return server;
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    /** A new account; returns its login ID (16 characters, last one the check character the app expects). */
    public synchronized String createAccount() {
        return newAccount().loginId;
    }

    /** An invite code for the account of loginId, valid for validMillis (negative: already expired). */
    public synchronized String createInvite(String loginId, long validMillis) {
        StringBuilder code = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            char c = (char) ('A' + random.nextInt(26));
            code.append(c);
            sum += c;
        }
        code.append(Integer.toString(sum & 0xF, 16));
        Invite invite = new Invite();
        invite.account = accounts.get(loginId);
        invite.expiresAt = System.currentTimeMillis() + validMillis;
        invites.put(code.toString(), invite);
        return code.toString();
    }

    /** A coupon code that answers offerId. */
    public synchronized void addCoupon(String code, String offerId) {
        coupons.put(code, offerId);
    }

    private Account newAccount() {
        char[] id = new char[16];
        int check = 0;
        for (int i = 0; i < 15; i++) {
            id[i] = ID_ALPHABET.charAt(random.nextInt(32));
            if (i >= 2) check ^= ID_ALPHABET.indexOf(id[i]);
        }
        id[15] = ID_ALPHABET.charAt(check & 31);
        Account account = new Account();
        account.id = ++lastId;
        account.loginId = new String(id);
        accounts.put(account.loginId, account);
        return account;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replaceFirst("^/v1", "");
        String method = request.getMethod();
        String body = request.getBody().readUtf8();
        switch (method + " " + path) {
            case "POST /api/appservice/login":
            case "PUT /api/appservice/login": {
                AppLoginModel model = gson.fromJson(body, AppLoginModel.class);
                Account account = accounts.get(String.valueOf(model.getAppSerialKey()).toUpperCase());
                return account == null ? answer(401, "unknown login ID") : login(account, method.equals("PUT"));
            }
            case "POST /api/appservice/login/invite/rev2": {
                Invite invite = invites.get(gson.fromJson(body, AppLoginModel.class).getAppSerialKey());
                if (invite == null || invite.account == null) return answer(401, "unknown invite");
                if (System.currentTimeMillis() > invite.expiresAt) return answer(406, "invite expired");
                return login(invite.account, false);
            }
            case "POST /api/appservice/Coupon/1": {
                String offer = coupons.get(gson.fromJson(body, AuthenticCodeModel.class).getAuthenticCode());
                return offer == null ? answer(404, "unknown coupon") : answer(200, gson.toJson(offer));
            }
            case "POST /api/storeservice/PlayStore/":
                return contract(gson.fromJson(body, PlayPurchaseModel.class));
            case "POST /api/appservice/logout": {
                String auth = request.getHeader("Authorization");
                Account account = auth == null ? null : sessions.remove(auth.replaceFirst("^Bearer ", ""));
                return account == null ? answer(401, "not logged in") : answer(200, "");
            }
            case "GET /api/appservice/Term": {
                TermModel model = new TermModel();
                model.setTerms(terms);
                model.setPrivacy(privacy);
                return answer(200, gson.toJson(model));
            }
            default:
                return answer(404, "no such call");
        }
    }

    /** Without force, an ID another session holds answers IsLogined and no token. */
    private MockResponse login(Account account, boolean force) {
        LoginResult result = new LoginResult();
        result.setIsValid(true);
        result.setUserID(account.id);
        result.setLoginType((short) 1);
        if (sessions.containsValue(account) && !force) {
            result.setIsLogined(true);
            return answer(200, gson.toJson(result));
        }
        sessions.values().remove(account);
        result.setIsFirstLogin(!account.loggedInBefore);
        account.loggedInBefore = true;
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        result.setSecurityToken(token);
        return answer(200, gson.toJson(result));
    }

    /** A purchased purchase gets a one-month contract with a new customer account; the same token gets the same contract. */
    private MockResponse contract(PlayPurchaseModel purchase) {
        String token = purchase.getPurchaseToken();
        if (token == null || token.isEmpty() || purchase.getPurchaseState() != 1) {
            return answer(406, "purchase not completed");
        }
        ContractModel contract = contracts.get(token);
        if (contract == null) {
            long now = System.currentTimeMillis();
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(purchase.getPurchaseTime() > 0 ? purchase.getPurchaseTime() : now);
            contract = new ContractModel();
            contract.setContractID(contracts.size() + 1);
            contract.setApplyDate(new DateTime(now));
            contract.setActivateDate(new DateTime(now));
            contract.setServiceStartDate(new DateTime(end.getTimeInMillis()));
            end.add(Calendar.MONTH, 1);
            contract.setServiceEndDate(new DateTime(end.getTimeInMillis()));
            Account account = newAccount();
            ContractModel.Customer customer = new ContractModel.Customer();
            customer.setCustomerID(account.id);
            customer.setActivationKey(account.loginId);
            customer.setAccountType(1);
            customer.setLoginType((short) 1);
            customer.setDeviceType((short) 1);
            contract.setCustomers(new ContractModel.Customer[]{customer});
            contracts.put(token, contract);
        }
        return answer(200, gson.toJson(contract));
    }

    private static MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
