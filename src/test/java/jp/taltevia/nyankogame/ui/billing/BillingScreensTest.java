/*
 * Runs the bill confirm and billing screens of MainActivity against the API server, with
 * BillingManager replaced by a new instance before each test. start marks the app initialized and
 * navigates from login to bill confirm. openBilling continues to the billing screen and waits for
 * its first query to finish. showProduct then puts a product into the view model by hand.
 * Purchases are fed straight into BillingManager.onPurchasesUpdated, and dialogs are read back
 * through DialogHost.
 */
package jp.taltevia.nyankogame.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.login.LoginViewModel;
import app.screens.BillConfirmBindingImpl;
import app.screens.SubscribeBindingImpl;
import app.store.BillingManager;
import app.store.StoreApi;
import app.ui.DialogHost;
import billing.BillingViewModel;
import jp.taltevia.nyankogame.MainActivity;
import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ContractModel;
import jp.taltevia.nyankogame.models.PlayPurchaseModel;
import jp.taltevia.nyankogame.ui.ScreenTestBase;

/**
 * The bill confirm and billing screens as the app joins them. The real billing library finds no
 * Play Store here (billing unavailable); products and purchases come only from these tests.
 */
public class BillingScreensTest extends ScreenTestBase {
    /**
     * One monthly pricing phase of ¥500. priceAmountMicros is the price in millionths, so 500 ×
     * 1,000,000 = 500000000.
     */
    private static final String PHASE = "\"pricingPhases\":[{\"formattedPrice\":\"¥500\",\"priceAmountMicros\":500000000,"
            + "\"priceCurrencyCode\":\"JPY\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]";
    /**
     * A subscription with two offers on the same base plan, the base offer and the spring offer,
     * each with its own token.
     */
    private static final String PRODUCT = "{\"productId\":\"monthly\",\"type\":\"subs\",\"title\":\"月額プラン\","
            + "\"description\":\"すべての機能\",\"subscriptionOfferDetails\":["
            + "{\"basePlanId\":\"monthly\",\"offerIdToken\":\"tok-base\"," + PHASE + "},"
            + "{\"basePlanId\":\"monthly\",\"offerId\":\"spring\",\"offerIdToken\":\"tok-spring\"," + PHASE + "}]}";

    private SubscribeBindingImpl b;
    private BillingViewModel vm;

    @Before
    public void setUp() {
        // A fresh manager for each test, so no callback or client is left over from an earlier
        // test.
        BillingManager.instance = new BillingManager();
    }

    private void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the same initialized flag in both storage contexts, committed at once so the
        // activity built next sees it.
        for (Context c : new Context[] {app, app.createDeviceProtectedStorageContext()})
            c.getSharedPreferences(c.getPackageName() + "_preferences", 0).edit().putBoolean("app_initialized", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Goes straight from login to bill confirm using the graph's action.
        nav().navigate(R.id.action_navigation_login_to_billConfirmFragment);
        idle();
    }

    /** Bill confirm's next button, then the billing screen's first query (unavailable here). */
    private void openBilling() throws Exception {
        start();
        ((BillConfirmBindingImpl) binding()).mboundView4.performClick();
        idle();
        b = binding();
        vm = b.viewModel;
        // The query finishes on another thread, so the busy flag is polled until it drops.
        await(() -> !vm.isBusy().getValue());
    }

    /** The product as the billing library would report it, made here from its JSON. */
    private void showProduct() throws Exception {
        // The JSON-taking constructor is not accessible, hence the reflection and setAccessible.
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        vm.productDetails.setValue(c.newInstance(PRODUCT));
        // Maps both the product id and the offer id to offer tokens; the coupon test expects
        // tok-spring once its coupon applies.
        vm.offerTokensByProduct = Map.of("monthly", "tok-base", "spring", "tok-spring");
        vm.productAvailable.setValue(true);
        idle();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /**
     * Dialogs are recorded in order, so the last entry is the newest.
     */
    private static AlertDialog lastDialog() {
        return (AlertDialog) DialogHost.dialogs.get(DialogHost.dialogs.size() - 1);
    }

    /** Any dialog on screen: the billing library's "NG" alert may come before or after it. */
    private static boolean alertShows(String text) {
        for (Object dialog : DialogHost.dialogs) {
            // Dialogs without the standard message view return null here and are skipped.
            TextView message = ((AlertDialog) dialog).findViewById(android.R.id.message);
            if (message != null && message.getText().toString().startsWith(text)) return true;
        }
        return false;
    }

    private String text(int resId) {
        return activity.getString(resId);
    }

    @Test
    public void billConfirm() {
        start();
        BillConfirmBindingImpl c = binding();
        assertEquals(text(R.string.billconfirm_title), c.mboundView1.getText().toString());
        assertEquals(text(R.string.billconfirm_message), c.mboundView2.getText().toString());
        c.mboundView3.performClick();
        idle();
        assertEquals(R.id.navigation_login, destination());
        nav().navigate(R.id.action_navigation_login_to_billConfirmFragment);
        idle();
        ((BillConfirmBindingImpl) binding()).mboundView4.performClick();
        idle();
        assertEquals(R.id.billingFragment, destination());
    }

    @Test
    public void billingOpensUnavailableAndShowsAProduct() throws Exception {
        openBilling();
        // The prefix with its trailing space matches the billing library's failure alert.
        await(() -> alertShows("NG "));
        assertEquals(Boolean.FALSE, vm.productAvailable.getValue());
        // With no product, the unavailable panel is shown and the product panel hidden;
        // showProduct hides the first.
        assertEquals(View.VISIBLE, b.mboundView4.getVisibility());
        assertEquals(View.GONE, b.mboundView5.getVisibility());
        showProduct();
        assertEquals(View.GONE, b.mboundView4.getVisibility());
        assertEquals("月額プラン", b.mboundView6.getText().toString());
        // The price line joins a monthly label with the phase's formattedPrice.
        assertEquals("月額 ¥500", b.mboundView8.getText().toString());
        assertTrue(b.mboundView10.isEnabled());
        // Swipe: queried again, nothing comes back here, and the spinner stops.
        b.mCallback18.onRefresh();
        await(() -> b.mboundView4.getVisibility() == View.VISIBLE);
        assertFalse(b.mboundView1.isRefreshing());
    }

    private void enterCoupon(String code) {
        // Opens the coupon dialog; the first child of its custom area is the text field filled
        // below.
        b.mboundView9.performClick();
        idle();
        ViewGroup custom = lastDialog().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(code);
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void couponSelectsItsOffer() throws Exception {
        openBilling();
        showProduct();
        // The server maps SPRING10 to the spring offer id, which offerTokensByProduct turns into
        // tok-spring.
        server.addCoupon("SPRING10", "spring");
        enterCoupon("SPRING10");
        // selectedProductId ends up holding the offer token, not the product id.
        await(() -> "tok-spring".equals(vm.selectedProductId));
        enterCoupon("NOSUCH");
        await(() -> alertShows("クーポンコードが無効です。"));
    }

    private static Purchase purchase(String token, boolean acknowledged) throws Exception {
        // Builds a Purchase from JSON and a signature; only the token and acknowledged flag vary
        // between calls.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"jp.taltevia.nyankogame\",\"productId\":\"monthly\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\","
                + "\"acknowledged\":" + acknowledged + ",\"autoRenewing\":true}", "sig");
    }

    private static void report(int code, Purchase purchase) {
        // Calls the manager's purchase listener directly, as the library would after a flow.
        BillingResult result = BillingResult.newBuilder().setResponseCode(code).build();
        BillingManager.instance.onPurchasesUpdated(result, Collections.singletonList(purchase));
    }

    /**
     * Purchase button, up to the launch of the flow: the purchase callback is armed, and the
     * library's report of the failed launch (no Play Store) is still queued.
     */
    private void purchaseLaunched() throws Exception {
        b.mboundView10.performClick();
        // Runs one main-thread task at a time and stops once the callback is set, leaving the
        // library's failure report queued. Sleeping while idle lets background work post more
        // tasks. Gives up after 300 rounds.
        for (int i = 0; i < 300 && BillingManager.instance.purchaseCallback == null; i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(10);
        }
    }

    @Test
    public void purchaseRegistersAndLogsTheCustomerIn() throws Exception {
        openBilling();
        showProduct();
        purchaseLaunched();
        // Idling now delivers the queued failure, which puts the billing error in the visible
        // status panel.
        idle();
        assertEquals(text(R.string.billing_error), b.mboundView3.getText().toString());
        assertEquals(View.VISIBLE, b.mboundView2.getVisibility());
        purchaseLaunched();
        // Response code 7 is the library's item-already-owned code; 0 below is OK.
        report(7, purchase("t0", true));
        assertEquals(text(R.string.billing_alreadyOwned), vm.statusMessage.getValue());
        purchaseLaunched();
        vm.busy.setValue(false); // the status panel hidden, as a launch that reached Play leaves it
        report(0, purchase("t1", false));
        // An OK report of an unacknowledged purchase shows the unacknowledged message.
        await(() -> text(R.string.billing_unacknowledge).equals(b.mboundView3.getText().toString()));
        assertEquals(View.VISIBLE, b.mboundView2.getVisibility());
        purchaseLaunched();
        // An OK, acknowledged purchase goes to the server, and the test fetches the same contract
        // itself to learn the expected activation key.
        report(0, purchase("t2", true));
        PlayPurchaseModel model = new PlayPurchaseModel();
        model.setPurchaseToken("t2");
        model.setPurchaseState(1);
        ContractModel.Customer customer = new StoreApi().fetchContract(model).getCustomers()[0];
        // Back on the login screen, the bought account logs in (a first login: the API holds its token).
        await(() -> StoreApi.instance.api.authToken != null);
        LoginViewModel login = new ViewModelProvider(activity).get(LoginViewModel.class);
        // The login screen's serial key holds the customer's activation key.
        assertEquals(customer.getActivationKey(), login.serialKey.getValue());
    }

    @Test
    public void restoreFailureShowsItsMessage() throws Exception {
        openBilling();
        showProduct();
        // The restore fails here and shows the restore error, leaving the screen not busy.
        b.mboundView11.performClick();
        await(() -> alertShows(text(R.string.billing_error_restore)));
        assertEquals(Boolean.FALSE, vm.isBusy().getValue());
    }

    @Test
    public void termsAndPrivacyLoadOnceAndClose() throws Exception {
        // Makes the terms text long, 200 extra paragraphs, so the scroll view can actually scroll.
        server.terms = "<p>利用規約</p>" + "<p>…</p>".repeat(200);
        openBilling();
        b.mboundView13.performClick();
        // Busy rises at once, before the load returns.
        assertTrue(vm.isBusy().getValue());
        await(() -> b.mboundView15.getVisibility() == View.VISIBLE);
        idle();
        assertTrue(b.mboundView16.getText().toString().startsWith("利用規約"));
        View scroll = activity.findViewById(R.id.termScroll);
        scroll.scrollTo(0, 10);
        assertEquals(10, scroll.getScrollY());
        // Closing hides the panel and resets the scroll to the top.
        b.mboundView17.performClick();
        idle();
        assertEquals(View.GONE, b.mboundView15.getVisibility());
        assertEquals(0, scroll.getScrollY());
        // The privacy text came with the terms: shown at once, without a second load.
        b.mboundView14.performClick();
        assertEquals(Boolean.FALSE, vm.isBusy().getValue());
        assertTrue(vm.errorMessage.getValue().contains("プライバシーポリシー"));
    }

    @Test
    public void closeForgetsTheClientAndGoesBack() throws Exception {
        openBilling();
        showProduct();
        purchaseLaunched();
        // Close releases the purchase callback and the billing client, then returns to bill
        // confirm.
        b.mboundView12.performClick();
        idle();
        assertNull(BillingManager.instance.purchaseCallback);
        assertNull(BillingManager.instance.billingClient);
        assertEquals(R.id.billConfirmFragment, destination());
    }
}
