package jp.taltevia.nyankogame.ui.billing;

import androidx.fragment.app.o_2;
import androidx.lifecycle.i0_2;

import base.BaseFragment;

import billing.BillingViewModel;

import app.screens.SubscribeBindingBase;

import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

public final class BillingFragment extends BaseFragment {
    @Override
    public final ViewModel createViewModel() {
        // As in BillConfirmFragment, a missing activity or view model surfaces as an unwrapped
        // checked Exception.
        try {
            o_2 activity = this.e();
            if (activity != null) {
                // Bound to SubscribeBindingBase before returning, so the billing layout sees this
                // view model.
                ViewModel viewModel = (new i0_2(activity, new i0_2.c_2())).a(BillingViewModel.class);
                if (viewModel != null) {
                    ((SubscribeBindingBase)this.binding).setViewModel((BillingViewModel)viewModel);
                    return (ViewModel)viewModel;
                } else {
                    throw new Exception("Invalid Activity");
                }
            } else {
                throw new Exception("Invalid Activity");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BillingFragment() {
        // The layout is handed to the base class, which owns the binding cast in createViewModel.
        super(R.layout.fragment_billing);
    }

    // 検査例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
