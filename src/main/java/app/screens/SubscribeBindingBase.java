/*
 * Abstract binding holding a BillingViewModel; the 6 passed to the superclass is the number of
 * LiveData slots observed.
 */
package app.screens;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import billing.BillingViewModel;

public abstract class SubscribeBindingBase extends ViewDataBinding {
    public BillingViewModel viewModel;

    public SubscribeBindingBase(View view) {
        super(null, view, 6);
    }

    public abstract void setViewModel(BillingViewModel viewModel);
}
