/*
 * Fragment that inflates the billing layout and binds its SubscribeBindingBase to a
 * BillingViewModel from the host activity's ViewModelProvider. The same model instance therefore
 * survives fragment recreation and is shared across that activity.
 */
package jp.taltevia.nyankogame.ui.billing;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import billing.BillingViewModel;

import app.screens.SubscribeBindingBase;

import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

public final class BillingFragment extends BaseFragment {
    @Override
    public final ViewModel createViewModel() {
        // A missing activity raises an exception, which is rethrown through sneakyThrow without
        // being wrapped.
        try {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ViewModel viewModel = (new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory())).get(BillingViewModel.class);
                if (viewModel != null) {
                    ((SubscribeBindingBase)this.binding).setViewModel((BillingViewModel)viewModel);
                    return viewModel;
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
        super(R.layout.fragment_billing);
    }

    // 検査例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op, letting any Throwable escape while the return
        // type allows callers to write throw.
        throw (T) thrown;
    }
}
