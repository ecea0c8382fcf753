/*
 * Abstract binding holding a BillConfirmViewModel; the 2 passed to the superclass is the number of
 * LiveData slots observed.
 */
package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import billing.BillConfirmViewModel;

public abstract class BillConfirmBindingBase extends ViewDataBinding {
    public BillConfirmViewModel viewModel;

    public BillConfirmBindingBase(View view) {
        super(null, view, 2);
    }

    public abstract void setViewModel(BillConfirmViewModel viewModel);
}
