/*
 * Fragment that inflates the bill confirmation layout and binds it to a BillConfirmViewModel
 * scoped to its host activity. Because of that scope, the model outlives the fragment and is
 * shared with other fragments of that activity.
 */
package jp.taltevia.nyankogame.ui.billing;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import billing.BillConfirmViewModel;

import app.screens.BillConfirmBindingBase;

import jp.taltevia.nyankogame.R;
import jp.taltevia.nyankogame.models.ViewModel;

public final class BillConfirmFragment extends BaseFragment {
    @Override
    public final ViewModel createViewModel() {
        // Throws when the fragment has no activity. Checked exceptions go through sneakyThrow, so
        // the override needs no throws clause.
        try {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ViewModel viewModel = (new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory())).get(BillConfirmViewModel.class);
                if (viewModel != null) {
                    ((BillConfirmBindingBase)this.binding).setViewModel((BillConfirmViewModel)viewModel);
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

    public BillConfirmFragment() {
        super(R.layout.fragment_bill_confirm);
    }

    // 検査例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
