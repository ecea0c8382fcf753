package billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MessageBus
import app.store.BillingManager
import app.store.PurchaseQuery
import app.store.StoreApi
import app.store.SubscriptionQuery
import app.ui.Navigator
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import jp.taltevia.nyankogame.MyApplication
import jp.taltevia.nyankogame.models.ContractModel
import jp.taltevia.nyankogame.models.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The subscribe screen: the monthly subscription and its offers, the purchase state, and the
 * terms and privacy texts. busy shows the status message in place of the product; errorMessage
 * is the text of the term panel (null hides it).
 */
class BillingViewModel : ViewModel() {
    @JvmField val productDetails = MutableLiveData<ProductDetails?>()
    @JvmField val productAvailable = MutableLiveData(false)
    @JvmField val errorMessage = MutableLiveData<String?>()
    @JvmField val busy = MutableLiveData(false)
    @JvmField val statusMessage = MutableLiveData("")
    @JvmField var purchaseFlag = false
    @JvmField var needsReset = false
    /** The offer token to buy; null buys the product's first offer. */
    @JvmField var selectedProductId: String? = null
    /** Offer id (base plan id for the base offer) to offer token. */
    @JvmField var offerTokensByProduct: Map<String, String>? = null
    @JvmField var terms: String? = null
    @JvmField var privacy: String? = null

    override fun onViewModelAttached() {
        refresh()
    }

    /**
     * On opening and on swipe: connects and queries the subscription (none coming back shows the
     * unavailable panel) and puts the product back in place of the status message.
     */
    fun refresh() = viewModelScope.launch {
        isBusy().value = true
        busy.value = false
        val details = SubscriptionQuery(listOf("monthly"), BillingManager.instance)()?.firstOrNull()
        offerTokensByProduct = details?.subscriptionOfferDetails?.associate { (it.offerId ?: it.basePlanId) to it.offerToken }
        productDetails.value = details
        productAvailable.value = details != null
        isBusy().value = false
    }

    /** Loads the terms and privacy texts from the server; on failure they stay null. */
    fun loadTerms(): Job = viewModelScope.launch {
        val model = try {
            withContext(Dispatchers.IO) { StoreApi.instance.fetchTerms() }
        } catch (e: Exception) {
            null
        }
        terms = model?.terms
        privacy = model?.privacy
    }

    /** Registers the latest subscription purchase again; throws when there is none to read. */
    suspend fun restorePurchase() {
        val record = PurchaseQuery(BillingManager.instance)()!!.first()
        val app = MyApplication.contextProvider.getContext() as MyApplication
        completePurchase(app, Purchase(record.originalJson, record.signature), StoreApi.instance)
    }

    suspend fun completePurchase(app: MyApplication, purchase: Purchase, api: StoreApi) =
        RegisterPurchaseTask(this, app, purchase, api)(viewModelScope)

    /** Back on the login screen, its auto-login logs the customer in with the activation key. */
    fun login(customer: ContractModel.Customer) {
        MessageBus.instance.send(this, "InitAutoLogin", customer.activationKey, null, null, null)
        Navigator.holder.navigateToHome(this)
    }
}

/** The coupon code entered in "ShowEditText": checked with the server, it selects its offer. */
class CodeEntryCallback(private val viewModel: BillingViewModel) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.viewModelScope.launch { checkCoupon(this, viewModel, StoreApi.instance, code) }
    }
}

/** When the terms have loaded: busy ends and the terms show in the term panel. */
class TermsCallback(private val viewModel: BillingViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = viewModel.showTerm(viewModel.terms)
}

/** As TermsCallback, for the privacy text. */
class PrivacyCallback(private val viewModel: BillingViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = viewModel.showTerm(viewModel.privacy)
}

private fun BillingViewModel.showTerm(text: String?) {
    isBusy().value = false
    if (text != null) {
        errorMessage.value = text
        val navigator: Navigator.Companion = Navigator.Companion
        navigator.showTermView(this)
    }
}
