/*
 * Keeps a subscription screen in step with six LiveData values of a BillingViewModel, and turns
 * its button clicks and pull-to-refresh into view model, billing and navigation calls. LiveData
 * observers, setViewModel and invalidateAll set bits in dirtyFlags under this object's lock and
 * request a rebind. executeBindings takes and clears the bits and re-reads only the values whose
 * masks are hit. From those it derives visibility, enablement and the term text, and it writes
 * only the affected views. Listeners attached on the first pass call handleCallback with ids 2 to
 * 8, or onRefresh; each reads the view model at that moment and does nothing while it is null.
 */
package app.screens;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.core.text.HtmlCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.MessageBus;
import app.api.MessageHandler;

import app.store.BillingManager;

import app.ui.Navigator;

import billing.BillingViewModel;
import billing.CodeEntryCallback;
import billing.PrivacyCallback;
import billing.PurchaseContinuation;
import billing.RestoreTask;
import billing.TermsCallback;

import callback.ClickListener;
import callback.RefreshListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.taltevia.nyankogame.MyApplication;
import jp.taltevia.nyankogame.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import kotlin.collections.CollectionsKt;

public final class SubscribeBindingImpl extends SubscribeBindingBase implements ClickListener.ClickCallback, RefreshListener.RefreshHandler {
    /**
     * Ids of the two views that carry no binding expression, mapped to slots 18 and 19 of the
     * array mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 errorMessage, 2 productAvailable, 4 isBusy, 8 busy, 16 productDetails, 32
     * statusMessage, 64 view model, 128 first pass. Each mask in executeBindings is 0xc0 plus the
     * bits of the values it reads.
     */
    public long dirtyFlags;
    public final Button mboundView10;
    public final Button mboundView11;
    public final Button mboundView12;
    public final Button mboundView13;
    public final Button mboundView14;
    public final Button mboundView17;
    public final LinearLayout mboundView2;
    public final Button mboundView9;
    /**
     * The seven click listeners and the refresh listener are built once in the constructor and
     * attached on every pass that carries bit 0x80.
     */
    public final ClickListener mCallback11;
    public final ClickListener mCallback12;
    public final ClickListener mCallback13;
    public final ClickListener mCallback14;
    public final ClickListener mCallback15;
    public final ClickListener mCallback16;
    public final ClickListener mCallback17;
    public final RefreshListener mCallback18;
    public final SwipeRefreshLayout mboundView1;
    public final LinearLayout mboundView15;
    public final TextView mboundView16;
    public final TextView mboundView3;
    public final LinearLayout mboundView4;
    public final LinearLayout mboundView5;
    public final TextView mboundView6;
    public final TextView mboundView7;
    public final TextView mboundView8;

    static {
        // termview and termScroll are found only by id; handleCallback case 8 addresses them by these ids
        // in its messages.
        sViewsWithIds.put(R.id.termview, 18);
        sViewsWithIds.put(R.id.termScroll, 19);
    }

    public SubscribeBindingImpl(View root) {
        super(root);
        // dirtyFlags is -1 only while the views are mapped. The constructor then sets bit 0x80
        // alone, which every mask in executeBindings contains, so the first pass reads all six
        // values and attaches the listeners.
        this.dirtyFlags = -1L;
        // Twenty slots come back: tagged views at indexes 0 to 17, and the two id-only views at 18
        // and 19, which are cast here but not kept in fields. Each tag is cleared once its view is
        // taken.
        Object[] result = ViewDataBinding.mapBindings(null, root, 20, null, sViewsWithIds);
        NestedScrollView nestedScrollView = (NestedScrollView) result[19];
        LinearLayout linearLayout = (LinearLayout) result[18];
        FrameLayout frameLayout = (FrameLayout) result[0];
        frameLayout.setTag(null);
        this.mboundView1 = (SwipeRefreshLayout) result[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) result[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (Button) result[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) result[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (Button) result[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (Button) result[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) result[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) result[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (Button) result[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (LinearLayout) result[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) result[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) result[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) result[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) result[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) result[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) result[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) result[9];
        this.mboundView9.setTag(null);
        // Storing the binding under R.id.dataBinding lets the data binding library find this
        // object again from the root view.
        root.setTag(R.id.dataBinding, this);
        // A callback's field number is not its id: mCallback11 carries id 3. handleCallback
        // switches on the id.
        this.mCallback14 = new ClickListener(this, 5);
        this.mCallback15 = new ClickListener(this, 6);
        this.mCallback11 = new ClickListener(this, 3);
        this.mCallback16 = new ClickListener(this, 7);
        this.mCallback12 = new ClickListener(this, 2);
        this.mCallback17 = new ClickListener(this, 8);
        this.mCallback13 = new ClickListener(this, 4);
        this.mCallback18 = new RefreshListener(this);
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; the check holds the same lock the writers use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Runs in three stages. It first reads each value whose mask is hit, registering slots 0 to 5
     * on the current view model's LiveData. It then derives the term text, visibility and
     * enablement, and finally writes the views. Extra high bits ORed into the local copy of flags
     * record which branch a value took, and the middle stage tests three of them: 0x400000,
     * 0x88000 and 0x400.
     */
    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing the bits in one locked step means a change arriving during this
        // pass sets a fresh bit and gets its own pass rather than being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BillingViewModel viewModel = this.viewModel;
        String emptyText = null;
        String termText;
        int termTextMissing;
        int termVisibility;
        boolean available;
        boolean unavailable;
        boolean refreshing;
        Boolean busyValue;
        int busyVisibility;
        String productTitle;
        String statusText;
        String productDescription;
        LiveData busyData;
        String monthlyText;
        // 0xff is every value bit plus the view model and first-pass bits; when none is set, no
        // value is read and no view below is written.
        if ((0xffL & flags) != 0L) {
            long termFlags = flags & 0xc1L;
            if (termFlags != 0L) {
                LiveData termData;
                if (viewModel != null) {
                    termData = viewModel.errorMessage;
                } else {
                    termData = null;
                }
                // Slot 0 follows errorMessage, the text shown in the term panel; without a view
                // model the registration is dropped and the text is null.
                updateLiveDataRegistration(0, termData);
                if (termData != null) {
                    termText = (String) termData.getValue();
                } else {
                    termText = null;
                }
                int termTextPresent;
                if (termText != null) {
                    termTextPresent = 1;
                } else {
                    termTextPresent = 0;
                }
                if (termText == null) {
                    termTextMissing = 1;
                } else {
                    termTextMissing = 0;
                }
                if (termFlags != 0L) {
                    flags |= termTextPresent != 0 ? 8192L : 4096L;
                }
                // 0x400000 marks text present and 0x800000 text missing; only 0x400000 is tested
                // later, in the showEmpty check.
                if ((flags & 0xc1L) != 0L) {
                    if (termTextMissing != 0) {
                        flags |= 0x800000L;
                    } else {
                        flags |= 0x400000L;
                    }
                }
                // The term panel shows only while errorMessage holds a string.
                termVisibility = termTextPresent != 0 ? View.VISIBLE : View.GONE;
            } else {
                termVisibility = 0;
                termTextMissing = 0;
                termText = null;
            }
            long availableFlags = flags & 0xcaL;
            if (availableFlags != 0L) {
                LiveData availableData;
                if (viewModel != null) {
                    availableData = viewModel.productAvailable;
                } else {
                    availableData = null;
                }
                updateLiveDataRegistration(1, availableData);
                // safeUnbox turns a null Boolean into false, so an unset productAvailable counts
                // as unavailable.
                available = ViewDataBinding.safeUnbox(availableData != null ? (Boolean) availableData.getValue() : null);
                if (availableFlags != 0L) {
                    flags |= available ? 32768L : 16384L;
                }
                unavailable = !available;
                if ((flags & 0xcaL) != 0L) {
                    flags |= unavailable ? 524288L : 262144L;
                }
            } else {
                available = false;
                unavailable = false;
            }
            // isBusy drives only the pull-to-refresh spinner on mboundView1; busy, read next under
            // slot 3, drives the mboundView2 overlay and the button enablement.
            if ((flags & 0xc4L) != 0L) {
                LiveData isBusyData;
                if (viewModel != null) {
                    isBusyData = viewModel.isBusy();
                } else {
                    isBusyData = null;
                }
                updateLiveDataRegistration(2, isBusyData);
                refreshing = ViewDataBinding.safeUnbox(isBusyData != null ? (Boolean) isBusyData.getValue() : null);
            } else {
                refreshing = false;
            }
            long busyFlags = flags & 0xc8L;
            if (busyFlags != 0L) {
                if (viewModel != null) {
                    busyData = viewModel.busy;
                } else {
                    busyData = null;
                }
                updateLiveDataRegistration(3, busyData);
                if (busyData != null) {
                    busyValue = (Boolean) busyData.getValue();
                } else {
                    busyValue = null;
                }
                int busy;
                if (ViewDataBinding.safeUnbox(busyValue)) {
                    busy = 1;
                } else {
                    busy = 0;
                }
                if (busyFlags != 0L) {
                    flags |= busy != 0 ? 512L : 256L;
                }
                // Example: busy true gives VISIBLE for mboundView2; false or unset gives GONE.
                if (busy == 0) {
                    busyVisibility = View.GONE;
                } else {
                    busyVisibility = View.VISIBLE;
                }
            } else {
                busyData = null;
                busyValue = null;
                busyVisibility = 0;
            }
            // Only the first subscription offer and its first pricing phase are used. An empty or
            // missing list at any level leaves the price null, and billing_monthly is still
            // formatted with that value; title and description come from ProductDetails directly.
            if ((flags & 0xd0L) != 0L) {
                LiveData productData;
                if (viewModel != null) {
                    productData = viewModel.productDetails;
                } else {
                    productData = null;
                }
                updateLiveDataRegistration(4, productData);
                ProductDetails productDetails;
                if (productData != null) {
                    productDetails = (ProductDetails) productData.getValue();
                } else {
                    productDetails = null;
                }
                List offerDetails;
                if (productDetails != null) {
                    productDescription = productDetails.getDescription();
                    offerDetails = productDetails.getSubscriptionOfferDetails();
                    productTitle = productDetails.getTitle();
                } else {
                    productTitle = null;
                    productDescription = null;
                    offerDetails = null;
                }
                ProductDetails.SubscriptionOfferDetails offerDetail;
                if (offerDetails != null) {
                    // A list of size 0 gives null here rather than an index exception.
                    offerDetail = (ProductDetails.SubscriptionOfferDetails) (offerDetails.size() <= 0 ? null : offerDetails.get(0));
                } else {
                    offerDetail = null;
                }
                ProductDetails.PricingPhases pricingDetails;
                if (offerDetail != null) {
                    pricingDetails = offerDetail.getPricingPhases();
                } else {
                    pricingDetails = null;
                }
                List phases;
                if (pricingDetails != null) {
                    phases = pricingDetails.getPricingPhaseList();
                } else {
                    phases = null;
                }
                ProductDetails.PricingPhase firstPricingPhase;
                if (phases != null) {
                    firstPricingPhase = (ProductDetails.PricingPhase) (phases.size() <= 0 ? null : phases.get(0));
                } else {
                    firstPricingPhase = null;
                }
                String priceText = firstPricingPhase != null ? firstPricingPhase.getFormattedPrice() : null;
                monthlyText = mboundView8.getResources().getString(R.string.billing_monthly, priceText);
            } else {
                productTitle = null;
                monthlyText = null;
                productDescription = null;
            }
            if ((flags & 0xe0L) != 0L) {
                LiveData statusData;
                if (viewModel != null) {
                    statusData = viewModel.statusMessage;
                } else {
                    statusData = null;
                }
                // Slot 5 supplies the status line shown in mboundView3.
                updateLiveDataRegistration(5, statusData);
                if (statusData != null) {
                    statusText = (String) statusData.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
        } else {
            productTitle = null;
            monthlyText = null;
            busyData = null;
            busyValue = null;
            termText = null;
            statusText = null;
            productDescription = null;
            termVisibility = 0;
            available = false;
            unavailable = false;
            refreshing = false;
            busyVisibility = 0;
            termTextMissing = 0;
        }
        int showEmpty;
        // showEmpty starts from the present-text case here; a missing text is folded in further
        // down under mask 0xc1.
        if ((flags & 0x400000L) != 0L && termText == "") {
            showEmpty = 1;
        } else {
            showEmpty = 0;
        }
        boolean notBusy;
        // 0x88000 joins the available (0x8000) and unavailable (0x80000) markers, one of which is
        // set whenever the availability block ran. So busy is read again even when only
        // productAvailable changed and the busy block was skipped. Registering slot 3 again with
        // the same LiveData keeps its observer.
        if ((flags & 0x88000L) != 0L) {
            if (viewModel != null) {
                busyData = viewModel.busy;
            }
            updateLiveDataRegistration(3, busyData);
            // A null busy LiveData falls back to busyValue, and safeUnbox of null is false, so
            // without a view model notBusy is true.
            notBusy = !ViewDataBinding.safeUnbox(busyData != null ? (Boolean) busyData.getValue() : busyValue);
        } else {
            notBusy = false;
        }
        long enableFlags = flags & 0xcaL;
        boolean purchaseEnabled;
        int availableVisibility;
        int unavailableVisibility;
        // Example: available with busy false gives purchaseEnabled true and notBusy forced to
        // false, so mboundView5 shows and mboundView4 hides. Unavailable with busy false gives the
        // reverse, and busy true hides both panels.
        if (enableFlags != 0L) {
            if (available) {
                purchaseEnabled = notBusy;
            } else {
                purchaseEnabled = false;
            }
            // After this line, notBusy means unavailable and not busy, and it drives mboundView4.
            if (!unavailable) {
                notBusy = false;
            }
            if (enableFlags != 0L) {
                flags |= purchaseEnabled ? 2097152L : 1048576L;
            }
            if ((flags & 0xcaL) != 0L) {
                flags |= notBusy ? 131072L : 65536L;
            }
            availableVisibility = purchaseEnabled ? View.VISIBLE : View.GONE;
            unavailableVisibility = notBusy ? View.VISIBLE : View.GONE;
        } else {
            unavailableVisibility = 0;
            purchaseEnabled = false;
            availableVisibility = 0;
        }
        long emptyFlags = flags & 0xc1L;
        // A missing term text counts as empty too; 0x800 then marks the case shown as "" and 0x400
        // the case parsed as HTML.
        if (emptyFlags != 0L) {
            if (termTextMissing != 0) {
                showEmpty = 1;
            }
            if (emptyFlags != 0L) {
                if (showEmpty != 0) {
                    flags |= 0x800L;
                } else {
                    flags |= 0x400L;
                }
            }
        } else {
            showEmpty = 0;
        }
        // The term text is HTML; an empty or missing one is shown as "".
        CharSequence termSequence = (0x400L & flags) != 0L ? HtmlCompat.fromHtml(termText, HtmlCompat.FROM_HTML_MODE_COMPACT) : null;
        // 0x400 is set only when showEmpty is 0, and a null text forces showEmpty to 1, so
        // fromHtml above never receives null. Example: a non-empty errorMessage is parsed and the
        // panel is VISIBLE; null gives "" and GONE.
        long termTextFlags = 0xc1L & flags;
        if (termTextFlags != 0L) {
            if (showEmpty != 0) {
                emptyText = "";
                termSequence = emptyText;
            }
        } else {
            termSequence = emptyText;
        }
        // The spinner follows isBusy alone and is set on every pass that hits 0xc4.
        if ((flags & 0xc4L) != 0L) {
            SwipeRefreshLayout swipeRefreshLayout = this.mboundView1;
            Intrinsics.checkNotNullParameter(swipeRefreshLayout, "view");
            swipeRefreshLayout.setRefreshing(refreshing);
        }
        // Bit 0x80 marks the first binding: listeners and colors are set once.
        if ((0x80L & flags) != 0L) {
            SwipeRefreshLayout swipeRefreshLayout = this.mboundView1;
            RefreshListener listener = this.mCallback18;
            Intrinsics.checkNotNullParameter(swipeRefreshLayout, "view");
            Intrinsics.checkNotNullParameter(listener, "listener");
            swipeRefreshLayout.setOnRefreshListener(listener);
            SwipeRefreshLayout swipeRefreshLayout2 = this.mboundView1;
            Intrinsics.checkNotNullParameter(swipeRefreshLayout2, "view");
            swipeRefreshLayout2.setColorSchemeColors(Color.BLUE);
            // Click ids by button: mboundView9 sends 2, mboundView10 3, mboundView11 4,
            // mboundView12 5, mboundView13 6, mboundView14 7 and mboundView17 8.
            this.mboundView10.setOnClickListener(this.mCallback11);
            this.mboundView11.setOnClickListener(this.mCallback13);
            this.mboundView12.setOnClickListener(this.mCallback14);
            this.mboundView13.setOnClickListener(this.mCallback15);
            this.mboundView14.setOnClickListener(this.mCallback16);
            this.mboundView17.setOnClickListener(this.mCallback17);
            this.mboundView9.setOnClickListener(this.mCallback12);
        }
        // Only the buttons sending ids 2, 3 and 4 follow purchaseEnabled; the other buttons are
        // not enabled or disabled here.
        if ((0xcaL & flags) != 0L) {
            this.mboundView10.setEnabled(purchaseEnabled);
            this.mboundView11.setEnabled(purchaseEnabled);
            this.mboundView4.setVisibility(unavailableVisibility);
            this.mboundView5.setVisibility(availableVisibility);
            this.mboundView9.setEnabled(purchaseEnabled);
        }
        // The panel's visibility and its text in mboundView16 are written together, both under
        // errorMessage's mask 0xc1.
        if (termTextFlags != 0L) {
            this.mboundView15.setVisibility(termVisibility);
            TextViewBindingAdapter.setText(this.mboundView16, termSequence);
        }
        if ((flags & 0xc8L) != 0L) {
            this.mboundView2.setVisibility(busyVisibility);
        }
        if ((0xe0L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, statusText);
        }
        // Title, description and monthly price are written together under the productDetails mask
        // 0xd0.
        if ((flags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView6, productTitle);
            TextViewBindingAdapter.setText(this.mboundView7, productDescription);
            TextViewBindingAdapter.setText(this.mboundView8, monthlyText);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots must match the updateLiveDataRegistration calls in executeBindings: 0 errorMessage,
        // 1 productAvailable, 2 isBusy, 3 busy, 4 productDetails, 5 statusMessage.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelErrorMessage((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelProductAvailable((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelIsBusy((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelBusy((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelProductDetails((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelStatusMessage((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each of the six handlers sets its own bit when the change arrives with fieldId 0, as
     * LiveData changes do, and returns true so the base class schedules a rebind; other ids return
     * false and set nothing.
     */
    private boolean onChangeViewModelErrorMessage(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProductAvailable(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsBusy(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBusy(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProductDetails(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatusMessage(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bits with 0x80 alone instead of ORing. That suffices because every mask
     * contains 0x80, so all values are re-read and the listeners attached again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * variableId is not checked: any value is cast to BillingViewModel, so another type throws
     * ClassCastException, and true is returned every time.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((BillingViewModel) variable);
        return true;
    }

    /**
     * Swipe refresh: the product is queried again.
     */
    @Override
    public final void onRefresh() {
        // A swipe before a view model is set is ignored.
        if (this.viewModel != null) {
            this.viewModel.refresh();
        }
    }

    /**
     * Bit 64 lies in every value mask, so the next pass re-reads all six values from the new
     * object and moves every registration to it; notifyChange tells property listeners the binding
     * changed.
     */
    @Override
    public final void setViewModel(BillingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * Dispatches on the id a listener was built with; unknown ids do nothing.
     */
    @Override
    public final void handleCallback(int sourceId) {
        ProductDetails.SubscriptionOfferDetails offerDetail = null;
        switch (sourceId) {
            case 2: {
                BillingViewModel billingViewModel = this.viewModel;
                // Needs product details with at least one subscription offer; otherwise the click
                // does nothing. It then sends a ShowEditText message whose title and prompt ask
                // for a coupon code, passing a CodeEntryCallback built on the view model.
                if (billingViewModel != null && billingViewModel.productDetails.getValue() != null) {
                    Object productDetailsGet = billingViewModel.productDetails.getValue();
                    Intrinsics.checkNotNull(productDetailsGet);
                    List offerDetails = ((ProductDetails) productDetailsGet).getSubscriptionOfferDetails();
                    if (offerDetails != null) {
                        offerDetail = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(offerDetails);
                    }
                    if (offerDetail != null) {
                        List offerTags = offerDetail.getOfferTags();
                        // checkNotNullExpressionValue throws if getOfferTags returned null, before
                        // any message is sent.
                        Intrinsics.checkNotNullExpressionValue(offerTags, "test.offerTags");
                        String.join(", ", offerTags);
                        CodeEntryCallback codeEntryCallback = new CodeEntryCallback(billingViewModel);
                        MessageHandler.DefaultImpls.send$default(MessageBus.instance, billingViewModel, "ShowEditText",
                                "クーポンコードの入力",
                                "お手持ちのクーポンコードを入力してください。",
                                codeEntryCallback, null, 32, null);
                    }
                }
                break;
            }
            case 3: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    Objects.requireNonNull(billingViewModel);
                    MyApplication application = (MyApplication) MyApplication.contextProvider.getContext();
                    // isBusy true turns the spinner on, while busy false hides the overlay and
                    // makes notBusy true for enablement. purchaseFlag is set to true here and set
                    // back to false in the catch.
                    MutableLiveData<Boolean> busy = billingViewModel.isBusy();
                    Boolean bTrue = Boolean.TRUE;
                    busy.setValue(bTrue);
                    billingViewModel.busy.setValue(Boolean.FALSE);
                    billingViewModel.purchaseFlag = bTrue;
                    // A product id chosen earlier is kept; otherwise the entry for key freetrial
                    // is taken. checkNotNull throws if offerTokensByProduct is null, and a map
                    // without that key leaves the id null.
                    if (billingViewModel.selectedProductId == null) {
                        Map<String, String> offers = billingViewModel.offerTokensByProduct;
                        Intrinsics.checkNotNull(offers);
                        billingViewModel.selectedProductId = offers.get("freetrial");
                    }
                    // launch returns once the coroutine is scheduled, so the catch sees only
                    // failures in getting the scope or starting it; exceptions inside
                    // PurchaseContinuation never reach it. On such a failure purchaseFlag,
                    // needsReset and isBusy are cleared.
                    try {
                        CoroutineScope scope = ViewModelKt.getViewModelScope(billingViewModel);
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PurchaseContinuation(application, billingViewModel));
                    } catch (Exception e) {
                        Boolean bFalse = Boolean.FALSE;
                        billingViewModel.purchaseFlag = bFalse;
                        billingViewModel.needsReset = false;
                        billingViewModel.isBusy().setValue(bFalse);
                    }
                }
                break;
            }
            case 4: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    // Turns the spinner on, then runs RestoreTask in the view model's scope on the
                    // main dispatcher.
                    billingViewModel.isBusy().setValue(Boolean.TRUE);
                    CoroutineScope scope = ViewModelKt.getViewModelScope(billingViewModel);
                    BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RestoreTask(billingViewModel));
                }
                break;
            }
            // Close: ends the billing connection only while connecting or connected. In every case it
            // then clears the manager's callback and client and goes back.
            case 5: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    Objects.requireNonNull(billingViewModel);
                    BillingManager billingManager = BillingManager.instance;
                    int connectionState = billingManager.getBillingClient().getConnectionState();
                    if (connectionState == BillingClient.ConnectionState.CONNECTING || connectionState == BillingClient.ConnectionState.CONNECTED) {
                        billingManager.getBillingClient().endConnection();
                    }
                    billingManager.purchaseCallback = null;
                    billingManager.billingClient = null;
                    Navigator.Companion.goBack(billingViewModel);
                }
                break;
            }
            case 6: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    // Cached terms go straight into errorMessage, so the next pass shows the term
                    // panel with them parsed as HTML, and showTermView follows. Otherwise isBusy
                    // turns the spinner on, and TermsCallback runs when the loadTerms job
                    // completes, whether it finishes, fails or is cancelled.
                    String terms = billingViewModel.terms;
                    if (terms != null) {
                        billingViewModel.errorMessage.setValue(terms);
                        Navigator.Companion.showTermView(billingViewModel);
                        break;
                    }
                    billingViewModel.isBusy().setValue(Boolean.TRUE);
                    Job termsJob = billingViewModel.loadTerms();
                    TermsCallback termsCallback = new TermsCallback(billingViewModel);
                    termsJob.invokeOnCompletion(termsCallback);
                }
                break;
            }
            case 7: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    // Same flow as case 6 but with the privacy text; the same loadTerms job is
                    // started, and PrivacyCallback runs on its completion.
                    String privacy = billingViewModel.privacy;
                    if (privacy != null) {
                        billingViewModel.errorMessage.setValue(privacy);
                        Navigator.Companion.showTermView(billingViewModel);
                        break;
                    }
                    billingViewModel.isBusy().setValue(Boolean.TRUE);
                    Job privacyJob = billingViewModel.loadTerms();
                    PrivacyCallback privacyCallback = new PrivacyCallback(billingViewModel);
                    privacyJob.invokeOnCompletion(privacyCallback);
                }
                break;
            }
            case 8: {
                BillingViewModel billingViewModel = this.viewModel;
                if (billingViewModel != null) {
                    Objects.requireNonNull(billingViewModel);
                    // Reverses cases 6 and 7. The SlideDown message for termview goes out first;
                    // clearing errorMessage then makes the next pass hide mboundView15 and blank
                    // its text, and a ResetScroll message goes to termScroll.
                    MessageBus messageBus = MessageBus.instance;
                    MessageHandler.DefaultImpls.send$default(messageBus, billingViewModel, "SlideDown", R.id.termview, 300L, null, null, 32, null);
                    billingViewModel.errorMessage.setValue(null);
                    MessageHandler.DefaultImpls.send$default(messageBus, billingViewModel, "ResetScroll", R.id.termScroll, null, null, null, 56,
                            null);
                }
                break;
            }
            default:
                break;
        }
    }
}
